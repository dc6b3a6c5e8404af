/*
 * Mediates between the wallet screen and GMGRestAPI: each load method starts a request with this
 * presenter as the listener, and each callback forwards its result to the view. After detach() the
 * view is null, so responses that arrive later are dropped, though onSuccessUserInfo still records
 * the credit, currency and cloud nine id in preferences.
 */
package com.selrilio.gmg.presenter;

import com.obvetix.gmgapi.commons.PrefManagerAPI;
import com.obvetix.gmgapi.retrofit.GMGRestAPI;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.Credit;
import com.obvetix.gmgapi.retrofit.beans.GiftCardCode;
import com.obvetix.gmgapi.retrofit.beans.GiftCardHistory;
import com.obvetix.gmgapi.retrofit.beans.RedemptionHistory;
import com.obvetix.gmgapi.retrofit.beans.UserInfoResult;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.view.fragment.views.WalletView;

public class WalletPresenter implements GMGRestAPI.RedemptionHistoryListener, GMGRestAPI.ReedemGiftCardListener, GMGRestAPI.UserInfoListener {

    private WalletView view;


    public WalletPresenter(WalletView view) {
        this.view = view;

    }

    /**
     * Call this when the screen goes away; every callback null-checks view, so late responses no
     * longer touch it.
     */
    public void detach() {
        this.view = null;
    }

    public void hideLoading() {
        if (view != null) view.hideLoading();
    }


    public void loadUserInfo() {

        GMGRestAPI.getUserInfo(this);
    }

    public void loadRedemptionHistory(RedemptionHistory redemptionHistory) {
        GMGRestAPI.getRedemptionHistory(redemptionHistory, this);
    }

    public void redeemGiftCard(GiftCardCode value) {

        GMGRestAPI.getReedemGiftCard(value, this);
    }


    @Override
    public void onSuccessUserInfo(UserInfoResult result) {

        // A missing credit is stored as 0.0; these writes happen before the view check, so they
        // occur even after detach.
        PreferenceStore.setCreditInfo(result.getCredit() != null ? result.getCredit().doubleValue() : 0.0);
        PreferenceStore.setCurrencyInfo(result.getCurrency());
        PrefManagerAPI.setInfoCloudNineId(result.getCloudNineId());

        if (view != null)
            view.showUserInfo(result);
    }

    @Override
    public void onSuccessRedemptionHistory(GiftCardHistory result) {

        if (view != null)
            view.showHistory(result);
    }

    @Override
    public void onSuccessReedemGiftCard(Credit result) {
        if (view != null)
            view.showCreditResult(result);
    }

    @Override
    public void onError(APIError error) {
        // Loading is hidden before the error is shown, so an error never leaves the spinner up.
        hideLoading();
        if (view != null)
            view.showError(error);
    }

}
