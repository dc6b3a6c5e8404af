/*
 * Fetches the signed-in user's info, profile and mobile menu through GMGRestAPI, and receives each
 * result through its own listener callbacks. Each success callback first copies values into
 * PreferenceStore and PrefManagerAPI, then passes the result to the view if one is still attached.
 * After detach clears the view, late responses still update storage but nothing on screen. Only
 * reloadAccount shows the progress indicator, and only when a menu is requested; the menu or error
 * callback hides it.
 */
package com.selrilio.gmg.presenter;

import com.obvetix.gmgapi.commons.PrefManagerAPI;
import com.obvetix.gmgapi.retrofit.GMGRestAPI;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.MenuItem;
import com.obvetix.gmgapi.retrofit.beans.UserInfoResult;
import com.obvetix.gmgapi.retrofit.beans.UserProfileResult;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.view.activity.views.AccountView;

import java.util.List;

public class AccountPresenter implements GMGRestAPI.MobileMenuListener, GMGRestAPI.UserInfoListener,
    GMGRestAPI.UserProfileListener {

  private AccountView view;

  /**
   * Requests user info as soon as the presenter is built, so a caller that also calls loadAccount
   * sends that request twice.
   */
  public AccountPresenter(AccountView view) {
    this.view = view;
    GMGRestAPI.getUserInfo(this);
  }

  public void loadAccount() {
    GMGRestAPI.getUserInfo(this);
    GMGRestAPI.getUserProfile(this);
    GMGRestAPI.getMobileMenu(this);
  }

  /**
   * The menu request and its progress indicator are skipped when showMenu is false or no view is
   * attached; info and profile are fetched again either way.
   */
  public void reloadAccount(boolean showMenu) {
    GMGRestAPI.getUserInfo(this);
    GMGRestAPI.getUserProfile(this);

    if (showMenu && null != view) {
      view.showProgress();
      GMGRestAPI.getMobileMenu(this);
    }

  }

  public void detach() {
    view = null;
  }

  private void hideLoading() {
    if (null != view) {
      view.hideProgress();
    }
  }

  @Override
  public void onSuccessUserProfile(UserProfileResult userProfileResult) {
    //save profile data to pernament storage
    PreferenceStore.setProfileEmail(userProfileResult.getEmailAddress());
    // The address is stored only when the profile has a billing address; username, date of birth
    // and newsletter choice are stored either way.
    if (userProfileResult.getBillingAddress() != null) {
      PreferenceStore.setFirstName(userProfileResult.getBillingAddress().getFirstName());
      PreferenceStore.setLastName(userProfileResult.getBillingAddress().getLastName());
      PreferenceStore.setTownName(userProfileResult.getBillingAddress().getTown());
      PreferenceStore.setPostcode(userProfileResult.getBillingAddress().getPostcode());
      PreferenceStore.setAddressLine1(userProfileResult.getBillingAddress().getAddressLine1());
      PreferenceStore.setAddressLine2(userProfileResult.getBillingAddress().getAddressLine2());
      PreferenceStore.setCountryName(userProfileResult.getBillingAddress().getCountryName());
      PreferenceStore.setCountryCode(userProfileResult.getBillingAddress().getCountryCode());
      PreferenceStore.setStateName(userProfileResult.getBillingAddress().getStateName());
      PreferenceStore.setRegionName(userProfileResult.getBillingAddress().getStateCode());
    }
    PreferenceStore.setUsernameProfile(userProfileResult.getUserName());
    PreferenceStore.setDateOfBirth(userProfileResult.getDateOfBirth());
    // A missing opt-in value is stored as false. Unboxing a null Boolean would throw instead.
    PreferenceStore.setNewsletterOptIn(
        null != userProfileResult.getNewsletterOptIn() && userProfileResult.getNewsletterOptIn());

    PrefManagerAPI.setProfileUsername(userProfileResult.getUserName());

    if (null != view) {
      view.showUserProfile(userProfileResult);
    }
  }

  @Override
  public void onSuccessUserInfo(UserInfoResult userInfoResult) {
    // A null credit is stored as 0.0, so the stored credit is always a number.
    PreferenceStore
        .setCreditInfo(null != userInfoResult.getCredit() ? userInfoResult.getCredit().doubleValue() : 0d);
    PreferenceStore.setCurrencyInfo(userInfoResult.getCurrency());
    PrefManagerAPI.setInfoCloudNineId(userInfoResult.getCloudNineId());

    if (null != view) {
      view.showUserInfo(userInfoResult);
    }
  }

  @Override
  public void onSuccessMobileMenu(List<MenuItem> menuItems) {
    hideLoading();

    if (null != view) {
      view.showMenuItems(menuItems);
    }
  }

  /**
   * All three requests share this handler, so a failed info or profile call also hides progress
   * that was started for the menu request.
   */
  @Override
  public void onError(APIError error) {
    hideLoading();

    if (null != view) {
      view.showError(error);
    }
  }
}
