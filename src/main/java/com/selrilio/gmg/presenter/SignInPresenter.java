/*
 * Signs a user in by first fetching user info, which caches credit, currency and cloud-nine id,
 * and then calling signIn with the user held from the request. Saved cookies are cleared before
 * the first call. The email and password are stored only after sign-in succeeds, and
 * LaunchPresenter replays these values on a later launch.
 */
package com.selrilio.gmg.presenter;

import com.obvetix.gmgapi.commons.PrefManagerAPI;
import com.obvetix.gmgapi.retrofit.GMGRestAPI;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.ReturnUrl;
import com.obvetix.gmgapi.retrofit.beans.User;
import com.obvetix.gmgapi.retrofit.beans.UserInfoResult;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.view.activity.views.SignInView;

public class SignInPresenter implements GMGRestAPI.SignInListener, GMGRestAPI.UserInfoListener {

    private SignInView view;
    /**
     * Set in signIn and read in both callbacks, so onSuccessSignIn needs it to be non-null.
     */
    private User user;

    public SignInPresenter(SignInView signInView) {
        view = signInView;
    }

    public void signIn(User user) {
        PreferenceStore.clearCookiesSaved();
        showLoading();
        this.user = user;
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
    public void onSuccessUserInfo(UserInfoResult result) {
        // A null credit is stored as 0.0.
        PreferenceStore.setCreditInfo(result.getCredit() != null ? result.getCredit().doubleValue() : 0.0);
        PreferenceStore.setCurrencyInfo(result.getCurrency());
        PrefManagerAPI.setInfoCloudNineId(result.getCloudNineId());
        GMGRestAPI.signIn(user, this);
    }

    @Override
    public void onSuccessSignIn(ReturnUrl signIn) {
        // The email is saved as the stored username, which LaunchPresenter later passes back into
        // a User.
        PreferenceStore.setStoredUsername(user.getEmail());
        PreferenceStore.setStoredPassword(user.getPassword());
        hideLoading();
        if (view != null)
            view.showMain();
    }

    @Override
    public void onError(APIError error) {
        hideLoading();
        if (view != null)
            view.showError(error);
    }

}
