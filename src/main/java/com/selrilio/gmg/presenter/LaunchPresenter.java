/*
 * Drives the launch screen by firing a search-mode request and then, after a 500 ms delay,
 * deciding where the user goes. A logged-in user has headers and saved cookies reset. User info is
 * then fetched, and on success the stored username and password are replayed through sign-in
 * before the main screen opens with the code. Otherwise stored credentials are wiped, and the view
 * shows sign-in when a code was given or the welcome screen when it was not. detach nulls the
 * view, so every callback checks it before use.
 */
package com.selrilio.gmg.presenter;

import android.os.Handler;

import com.obvetix.gmgapi.commons.PrefManagerAPI;
import com.obvetix.gmgapi.retrofit.GMGRestAPI;
import com.obvetix.gmgapi.retrofit.ProxyRestAPI;
import com.obvetix.gmgapi.retrofit.base.HeaderManager;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.ReturnUrl;
import com.obvetix.gmgapi.retrofit.beans.SearchMode;
import com.obvetix.gmgapi.retrofit.beans.User;
import com.obvetix.gmgapi.retrofit.beans.UserInfoResult;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.commons.helpers.HtmlUtils;
import com.selrilio.gmg.view.activity.views.LaunchView;

public class LaunchPresenter implements GMGRestAPI.SignInListener, GMGRestAPI.UserInfoListener, ProxyRestAPI.SearchCodeListener {

    private LaunchView view;
    /**
     * Optional code handed on to the sign-in or main screen; on the logged-out path a null code
     * selects the welcome screen instead.
     */
    private String code;

    public LaunchPresenter(LaunchView launchView, String code) {
        this.code = code;
        view = launchView;
    }

    public void startLaunch() {

        // Runs alongside the delayed check below. Its result is only stored, but a failure reaches
        // the shared onError and can show an error on the view.
        ProxyRestAPI.getSearchCode(this);
        // new Handler() binds to the calling thread's Looper, so startLaunch must be called from a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Signed-in users get a fresh session, everyone else has stored credentials cleared
                if (HtmlUtils.isLoggedIn()) {
                    HeaderManager.getInstance().clearInstance();
                    PreferenceStore.clearCookiesSaved();
                    GMGRestAPI.getUserInfo(LaunchPresenter.this);
                } else {
                    HeaderManager.getInstance().clearInstance();
                    PreferenceStore.clearStoredCredentials();
                    if (code != null) {
                        if (view != null) {
                            view.showSignIn(code);
                        }
                    } else if (view != null) {
                        view.showWelcome();
                    }
                }
            }
        }, 500);

    }

    public void detach() {
        view = null;
    }

    @Override
    public void onSuccessUserInfo(UserInfoResult result) {
        PreferenceStore.setCreditInfo(result.getCredit() != null ? result.getCredit().doubleValue() : 0.0);
        PreferenceStore.setCurrencyInfo(result.getCurrency());
        PrefManagerAPI.setInfoCloudNineId(result.getCloudNineId());

        // Replays the username and password that SignInPresenter stores after a successful
        // sign-in; the false flag is passed as given.
        GMGRestAPI.signIn(new User(PreferenceStore.getStoredUsername(), PreferenceStore.getStoredPassword(), false), this);
    }

    @Override
    public void onSuccessSignIn(ReturnUrl returnUrl) {
        if (view != null) {
            view.showMain(code);
        }
    }

    @Override
    public void onSuccessSearchCode(SearchMode mode) {
        PreferenceStore.setSearchMode(mode);
    }

    @Override
    public void onError(APIError error) {
        if (view != null) {
            view.showError(error);
        }
    }

}
