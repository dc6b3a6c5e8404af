/*
 * Registers a new account in two steps. register stores the form data and fetches user info first,
 * and the stored RegistrationInfo is sent to the register call only after that fetch succeeds. The
 * user-info step also refreshes the cached credit, currency and cloud-nine id. Progress shows at
 * the start and hides on either success or error.
 */
package com.selrilio.gmg.presenter;

import com.obvetix.gmgapi.commons.PrefManagerAPI;
import com.obvetix.gmgapi.retrofit.GMGRestAPI;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.RegisterResponse;
import com.obvetix.gmgapi.retrofit.beans.RegistrationInfo;
import com.obvetix.gmgapi.retrofit.beans.UserInfoResult;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.view.activity.views.RegisterView;

public class RegisterPresenter implements GMGRestAPI.RegisterListener, GMGRestAPI.UserInfoListener {

    private RegisterView view;
    /**
     * Held between the two requests, so a second register call made before the first finishes
     * replaces it.
     */
    private RegistrationInfo info;

    public RegisterPresenter(RegisterView registerView) {
        view = registerView;
    }

    public void register(RegistrationInfo registration) {
        showLoading();
        info = registration;
        GMGRestAPI.getUserInfo(this);
    }

    public void detach() {
        view = null;
    }

    private void showLoading() {
        if (view != null)
            view.showProgress();
    }

    private void hideLoading() {
        if (view != null)
            view.hideProgress();
    }

    @Override
    public void onSuccessRegister(RegisterResponse registration) {
        hideLoading();
        if (view != null)
            view.showRegistrationSuccess();
    }

    @Override
    public void onSuccessUserInfo(UserInfoResult result) {
        // A null credit is stored as 0.0.
        PreferenceStore.setCreditInfo(result.getCredit() != null ? result.getCredit().doubleValue() : 0.0);
        PreferenceStore.setCurrencyInfo(result.getCurrency());
        PrefManagerAPI.setInfoCloudNineId(result.getCloudNineId());
        GMGRestAPI.register(info, this);
    }

    @Override
    public void onError(APIError error) {
        hideLoading();
        if (view != null)
            view.showError(error);
    }

}
