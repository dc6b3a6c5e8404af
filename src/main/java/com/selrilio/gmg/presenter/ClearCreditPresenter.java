/*
 * Clears the user's credit through GMGRestAPI. On success it hides progress, hands the product
 * from the constructor to PaymentManager to go on with card payment, and sets the view's toggle
 * on. On failure it hides progress and shows the error.
 */
package com.selrilio.gmg.presenter;

import android.content.Context;

import com.obvetix.gmgapi.retrofit.GMGRestAPI;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.Basket;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.selrilio.gmg.payment.CardPayment;
import com.selrilio.gmg.payment.PaymentManager;
import com.selrilio.gmg.view.activity.views.ClearCreditView;

public class ClearCreditPresenter implements GMGRestAPI.ClearCreditListener {

  private ClearCreditView view;
  private SKUEntity product;

  public ClearCreditPresenter(ClearCreditView view, SKUEntity product) {
    this.view = view;
    this.product = product;
  }

  public void clearCredit() {
    GMGRestAPI.clearCredit(this);
  }

  @Override
  public void onSuccessClearCredit(Basket basket) {
    if (null != view) {
      view.hideProgress();
      // The view is cast to Context, so the ClearCreditView given to the constructor must also be
      // a Context, or this line throws ClassCastException.
      PaymentManager.getInstance().routeToCallback((Context)view, product, CardPayment.getInstance());
      view.setToggleState(true);
    }
  }

  @Override
  public void onError(APIError error) {
    if (null != view) {
      view.hideProgress();
      view.showError(error);
    }
  }
}
