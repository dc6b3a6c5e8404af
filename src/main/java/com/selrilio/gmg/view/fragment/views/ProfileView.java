/*
 * Callbacks for the profile screen. Most results arrive as beans, but activation, password change
 * and Xbox linking report back only a string, and all failures come through showApiError.
 */
package com.selrilio.gmg.view.fragment.views;

import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.Country;
import com.obvetix.gmgapi.retrofit.beans.State;
import com.obvetix.gmgapi.retrofit.beans.UserInfoResult;
import com.obvetix.gmgapi.retrofit.beans.UserProfileResult;

import java.util.List;

/**
 * Profile contract: account and billing data, the country and state lists, the results of edits and the Xbox link.
 */
public interface ProfileView {

    void onUserInfoResult(UserInfoResult userInfoResult);
    void showActivationMessage(String msg);
    void showPasswordChanged(String msg);
    void showCountries(List<Country> countries);
    void showStates(List<State> states);
    void onUserProfileResult(UserProfileResult userProfileResult);
    void onXboxLinked(String result);
    void showLoading();
    void hideLoading();
    void showApiError(APIError error);
}
