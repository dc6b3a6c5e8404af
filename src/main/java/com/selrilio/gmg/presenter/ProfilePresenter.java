/*
 * Backs the profile screen by forwarding requests to the REST APIs and passing results to the
 * view. Country lists, state lists, user info, newsletter, email, password and billing-address
 * updates are each one request followed by one callback. User-info and profile results are also
 * cached in PreferenceStore. Saving a billing address chains into a profile fetch, so the stored
 * address fields are refreshed from the server. Linking an Xbox account is a three-step chain of
 * authenticate, then authorize with the returned token, then store the token details through
 * GMGRestAPI, and only the last step notifies the view. Every failure funnels into onError.
 */
package com.selrilio.gmg.presenter;

import com.obvetix.gmgapi.commons.PrefManagerAPI;
import com.obvetix.gmgapi.retrofit.GMGRestAPI;
import com.obvetix.gmgapi.retrofit.XboxRestAPI;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.BillingAddress;
import com.obvetix.gmgapi.retrofit.beans.Country;
import com.obvetix.gmgapi.retrofit.beans.State;
import com.obvetix.gmgapi.retrofit.beans.User;
import com.obvetix.gmgapi.retrofit.beans.UserInfoResult;
import com.obvetix.gmgapi.retrofit.beans.UserProfileResult;
import com.obvetix.gmgapi.retrofit.beans.xbox.Properties;
import com.obvetix.gmgapi.retrofit.beans.xbox.XboxLogin;
import com.obvetix.gmgapi.retrofit.beans.xbox.XboxLoginResponse;
import com.obvetix.gmgapi.retrofit.beans.xbox.XboxTokenDetails;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.view.fragment.views.ProfileView;

import java.util.ArrayList;
import java.util.List;

public class ProfilePresenter

        implements

        GMGRestAPI.CountryListener,

        GMGRestAPI.StateListener,

        GMGRestAPI.UserProfileListener,

        GMGRestAPI.UserInfoListener,

        GMGRestAPI.UpdateNewsLetterListener,

        GMGRestAPI.UpdateEmailListener,

        GMGRestAPI.ChangePasswordListener,

        GMGRestAPI.UpdateBillingAddressListener,

        XboxRestAPI.XboxAuthenticateListener,

        XboxRestAPI.XboxAuthorizeListener,

        GMGRestAPI.XboxStoreTokenListener {

    private ProfileView view;

    public ProfilePresenter(ProfileView profileView) {
        view = profileView;
    }

    public void detach() {
        view = null;
    }

    /**
     * Nothing in this class shows the indicator; the callbacks only hide it.
     */
    private void hideLoading() {
        if (view != null) {
            view.hideLoading();
        }
    }

    public void loadCountries() {
        GMGRestAPI.getCountries(this);
    }

    /**
     * The code selects the country whose states are requested, and the list arrives in
     * onSuccessStates.
     */
    public void loadStates(String code) {
        GMGRestAPI.getStates(code, this);

    }

    public void loadUserInfo() {
        GMGRestAPI.getUserInfo(this);
    }

    public void updateNewsletter(boolean optIn) {
        GMGRestAPI.updateNewsletter(optIn, this);
    }

    public void updateEmail(User user) {
        GMGRestAPI.updateEmail(user, this);
    }

    public void changePassword(User user) {
        GMGRestAPI.changePassword(user, this);
    }

    public void updateBillingAddress(BillingAddress address) {
        GMGRestAPI.updateBillingAddress(address, this);
    }

    @Override
    public void onSuccessStates(List<State> state) {
        if (view != null) {
            view.showStates(state);
        }
    }

    /**
     * Starts the Xbox linking chain. Each step's success triggers the next one, and a failure at
     * any step ends the chain in onError.
     */
    public void authenticateXbox(XboxLogin xboxLogin) {
        XboxRestAPI.xboxUserAuthenticate(xboxLogin, this);
    }

    @Override
    public void onSuccessCountry(List<Country> country) {
        if (view != null) {
            view.showCountries(country);
        }
    }

    @Override
    public void onSuccessUserInfo(UserInfoResult result) {
        // A null credit is stored as 0.0 rather than being left unset.
        PreferenceStore.setCreditInfo(result.getCredit() != null ? result.getCredit().doubleValue() : 0.0);
        PreferenceStore.setCurrencyInfo(result.getCurrency());
        PrefManagerAPI.setInfoCloudNineId(result.getCloudNineId());
        if (view != null) {
            view.onUserInfoResult(result);
        }
    }

    @Override
    public void onSuccessUpdateNewsLetter(String message) {
        // Newsletter success only hides loading, and the view receives no message.
        hideLoading();
    }

    @Override
    public void onSuccessUpdateEmail(String message) {
        hideLoading();
        if (view != null) {
            view.showActivationMessage(message);
        }
    }

    @Override
    public void onSuccessChangePassword(String message) {
        hideLoading();
        if (view != null) {
            view.showPasswordChanged(message);
        }
    }

    @Override
    public void onSuccessUpdateBillingAddress(BillingAddress result) {
        // The returned address itself is ignored. The profile fetched here feeds
        // onSuccessUserProfile, which rewrites the stored address fields.
        GMGRestAPI.getUserProfile(this);
    }

    @Override
    public void onSuccessUserProfile(UserProfileResult result) {
        PreferenceStore.setProfileEmail(result.getEmailAddress());
        // Address fields are written only when a billing address exists; otherwise the values
        // stored earlier stay as they were.
        if (result.getBillingAddress() != null) {
            PreferenceStore.setFirstName(result.getBillingAddress().getFirstName());
            PreferenceStore.setLastName(result.getBillingAddress().getLastName());
            PreferenceStore.setTownName(result.getBillingAddress().getTown());
            PreferenceStore.setPostcode(result.getBillingAddress().getPostcode());
            PreferenceStore.setAddressLine1(result.getBillingAddress().getAddressLine1());
            PreferenceStore.setAddressLine2(result.getBillingAddress().getAddressLine2());
            PreferenceStore.setCountryName(result.getBillingAddress().getCountryName());
            PreferenceStore.setCountryCode(result.getBillingAddress().getCountryCode());
            PreferenceStore.setStateName(result.getBillingAddress().getStateName());
            PreferenceStore.setRegionName(result.getBillingAddress().getStateCode());
        }
        PreferenceStore.setUsernameProfile(result.getUserName());
        PreferenceStore.setDateOfBirth(result.getDateOfBirth());
        // A null opt-in is stored as false.
        PreferenceStore.setNewsletterOptIn(result.getNewsletterOptIn() != null && result.getNewsletterOptIn());
        PrefManagerAPI.setProfileUsername(result.getUserName());
        if (view != null) {
            view.onUserProfileResult(result);
        }
    }

    @Override
    public void onSuccessXboxAuthorize(XboxLoginResponse xboxLoginResponse) {
        // Reads Xid, Uhs and Gtg from the first Xui entry of the display claims, so an empty Xui
        // list would throw.
        GMGRestAPI.xboxStoreToken(new XboxTokenDetails(xboxLoginResponse.getToken(), xboxLoginResponse.getToken(),
                xboxLoginResponse.getDisplayClaims().getXui().get(0).getXid(),
                xboxLoginResponse.getDisplayClaims().getXui().get(0).getUhs(),
                xboxLoginResponse.getDisplayClaims().getXui().get(0).getGtg()), this);
    }

    @Override
    public void onSuccessXboxAuthenticate(XboxLoginResponse xboxAuthenticate) {
        // The authenticate token becomes the only entry in the authorize request's token list. The
        // other request fields are fixed as written.
        ArrayList<String> tokens = new ArrayList<>();
        tokens.add(xboxAuthenticate.getToken());
        XboxLogin xboxAuthorized = new XboxLogin("http://xboxlive.com",
                new Properties(tokens, "RETAIL"),
                "JWT");
        XboxRestAPI.xboxUserAuthorize(xboxAuthorized, this);
    }

    @Override
    public void onSuccessXboxStoreToken(String response) {
        // Only this final step of the Xbox chain reaches the view.
        if (view != null) {
            view.onXboxLinked(response);
        }
    }

    @Override
    public void onError(APIError error) {
        // Hides loading for every failed request, including a failure at any step of the Xbox
        // chain.
        hideLoading();
        if (view != null) {
            view.showApiError(error);
        }
    }

}
