/*
 * Looks up and redeems gift-card codes through GMGRestAPI and passes the details, the redeem
 * result or the error to the view. Once detach has cleared the view, these are dropped. No loading
 * state is handled here.
 */
package com.selrilio.gmg.presenter;

import com.obvetix.gmgapi.retrofit.GMGRestAPI;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.GameGiftCode;
import com.obvetix.gmgapi.retrofit.beans.GameGiftRedeem;
import com.obvetix.gmgapi.retrofit.beans.GiftCardDetails;
import com.selrilio.gmg.view.activity.views.GiftCardView;

public class GiftCardPresenter implements GMGRestAPI.GiftCardDetailsListener, GMGRestAPI.GiftCardRedeemListener {

  private GiftCardView view;

  public GiftCardPresenter(GiftCardView view) {
    this.view = view;
  }

  public void detach() {
    view = null;
  }

  public void loadGiftCard(String code) {
    GMGRestAPI.getGiftCardDetails(code, this);
  }

  public void redeemGiftCard(String code) {
    // Redeeming wraps the raw code in a GameGiftCode request object, while the lookup sends the
    // code string itself.
    GMGRestAPI.giftCardRedeem(new GameGiftCode(code), this);
  }

  @Override
  public void onSuccessGiftCardDetails(GiftCardDetails giftCardDetails) {
    if (null != view) {
      view.showGiftCardDetails(giftCardDetails);
    }
  }

  @Override
  public void onSuccessGiftCardRedeem(GameGiftRedeem giftCardRedeem) {
    if (null != view) {
      view.showRedeemResult(giftCardRedeem);
    }
  }

  /**
   * Both requests share this handler, so the callback alone does not tell the view whether the
   * lookup or the redeem failed.
   */
  @Override
  public void onError(APIError error) {
    if (null != view) {
      view.showGiftCardError(error);
    }
  }
}
