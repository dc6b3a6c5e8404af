/*
 * Gift card screen contract for redeem results, card details and card errors; it does not extend
 * BaseView.
 */
package com.selrilio.gmg.view.activity.views;

import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.GameGiftRedeem;
import com.obvetix.gmgapi.retrofit.beans.GiftCardDetails;

public interface GiftCardView {

    void showRedeemResult(GameGiftRedeem  gameGiftRedeem);
    void showGiftCardDetails(GiftCardDetails giftCardDetails);
    void showGiftCardError(APIError apiError);
}
