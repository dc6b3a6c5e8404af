/*
 * Account screen contract: user info, user profile and menu items on top of the shared error and
 * progress callbacks.
 */
package com.selrilio.gmg.view.activity.views;

import com.obvetix.gmgapi.retrofit.beans.MenuItem;
import com.obvetix.gmgapi.retrofit.beans.UserInfoResult;
import com.obvetix.gmgapi.retrofit.beans.UserProfileResult;

import java.util.List;

public interface AccountView extends BaseView {
    void showUserInfo(UserInfoResult userInfoResult);
    void showUserProfile(UserProfileResult userProfileResult);
    void showMenuItems(List<MenuItem> items);
}
