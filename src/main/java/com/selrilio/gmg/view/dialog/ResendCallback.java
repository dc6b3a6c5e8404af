/*
 * Runs the resend requests started from dialog buttons and reports each outcome in a new
 * DialogHelper dialog on the same Context. One object serves as the callback for the user-info,
 * resend-verification and resend-code requests, and a single onError shows the API error for any
 * of them.
 */
package com.selrilio.gmg.view.dialog;

import android.content.Context;

import com.obvetix.gmgapi.R;
import com.obvetix.gmgapi.commons.PrefManagerAPI;
import com.obvetix.gmgapi.retrofit.GMGRestAPI;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.UserInfoResult;
import com.selrilio.gmg.commons.PreferenceStore;

public class ResendCallback implements GMGRestAPI.ResendGreenGuardCodeListener, GMGRestAPI.ResendVerificationListener,
        GMGRestAPI.UserInfoListener {

    private Context context;
    private Object extra;

    ResendCallback(Context context, Object extra) {
        this.context = context;
        this.extra = extra;
    }

    // Refreshes the user info first; the verification mail is resent once it arrives
    public void resendVerification() {
        GMGRestAPI.getUserInfo(this);
    }

    public void resendGreenGuardCode() {
        GMGRestAPI.resendGreenGuardCode(this);
    }

    @Override
    public void onSuccessUserInfo(UserInfoResult userInfoResult) {
        // A null credit is stored as 0. Within this class only resendVerification leads here. The
        // request then sends extra, which must be a String or null, or the cast throws.
        PreferenceStore.setCreditInfo(userInfoResult.getCredit() != null ? userInfoResult.getCredit() : 0);
        PreferenceStore.setCurrencyInfo(userInfoResult.getCurrency());
        PrefManagerAPI.setInfoCloudNineId(userInfoResult.getCloudNineId());
        GMGRestAPI.resendVerification((String) extra, this);
    }

    @Override
    public void onSuccessResendVerification(String apiResponse) {
        new DialogHelper(context, context.getResources().getString(R.string.we_resent_email), DialogHelper.DialogType
                .INFO, null).showDialog();
    }

    @Override
    public void onSuccessResendGreenGuardCode(String apiResponse) {
        // After a resent code the dialog type is INFO_LOGOUT_TO_WELCOME, so its button logs the
        // user out and opens the welcome screen through DialogButtonListener.
        new DialogHelper(context, context.getResources().getString(R.string.we_resent_email), DialogHelper.DialogType
                .INFO_LOGOUT_TO_WELCOME, null).showDialog();
    }

    @Override
    public void onError(APIError error) {
        new DialogHelper(context, error, DialogHelper.DialogType.INFO, null).showDialog();
    }
}
