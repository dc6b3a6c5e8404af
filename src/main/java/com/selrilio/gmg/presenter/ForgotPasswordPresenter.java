/*
 * Sends a password-reset request for a user through GMGRestAPI and shows progress while it runs.
 * When it ends, progress is hidden and the view learns either that reset instructions were sent or
 * which error came back. detach drops the view, so a late response changes nothing on screen.
 */
package com.selrilio.gmg.presenter;

import com.obvetix.gmgapi.retrofit.GMGRestAPI;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.User;
import com.selrilio.gmg.view.activity.views.ForgotPasswordView;

public class ForgotPasswordPresenter implements GMGRestAPI.ForgotPasswordListener {

    private ForgotPasswordView view;

    public ForgotPasswordPresenter(ForgotPasswordView view) {
        this.view = view;
    }

    public void requestPasswordReset(User user) {
        showLoading();
        GMGRestAPI.forgotPassword(user, this);
    }

    public void detach() {
        this.view = null;
    }

    private void showLoading() {
        if (null != view) {
            view.showProgress();
        }
    }

    private void hideLoading() {
        if (null != view) {
            view.hideProgress();
        }
    }

    @Override
    public void onSuccessForgotPassword(String result) {
        hideLoading();

        if (null != view) {
            view.showResetInstructionsSent();
        }
    }

    @Override
    public void onError(APIError error) {
        hideLoading();

        if (null != view) {
            view.showError(error);
        }
    }
}
