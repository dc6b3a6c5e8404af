/*
 * Callbacks that WalletPresenter drives: showUserInfo after the balance is stored, hideLoading
 * followed by showError on failure, and the history and redeemed credit as they arrive.
 */
package com.selrilio.gmg.view.fragment.views;

import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.Credit;
import com.obvetix.gmgapi.retrofit.beans.GiftCardHistory;
import com.obvetix.gmgapi.retrofit.beans.UserInfoResult;

/**
 * Wallet contract: balance, gift card history, a redeemed card's credit, loading state and errors.
 */
public interface WalletView {

    void showHistory(GiftCardHistory history);
    void showUserInfo(UserInfoResult userInfo);
    void showCreditResult(Credit result);
    void showLoading();
    void hideLoading();
    void showError(APIError error);
}
