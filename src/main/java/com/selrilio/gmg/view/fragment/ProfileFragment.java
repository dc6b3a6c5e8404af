/*
 * Shows the signed-in user's account details and billing address, and lets the user edit email,
 * password and billing address, toggle the newsletter and link an Xbox account. Display values are
 * read from PreferenceStore by populateViews, while network work goes through a ProfilePresenter
 * that calls back through the ProfileView methods. Each save button only records a pendingAction
 * and asks the presenter for user info. The real update request is sent from onUserInfoResult,
 * based on that pending action, so a save always takes two round trips. Validation runs in
 * TextWatchers added by attachValidation, which show error views and enable or disable the three
 * save buttons.
 */
package com.selrilio.gmg.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvetix.gmgapi.heartbeat.HeartbeatManager;
import com.obvetix.gmgapi.heartbeat.HeartbeatService;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.BillingAddress;
import com.obvetix.gmgapi.retrofit.beans.Country;
import com.obvetix.gmgapi.retrofit.beans.State;
import com.obvetix.gmgapi.retrofit.beans.User;
import com.obvetix.gmgapi.retrofit.beans.UserInfoResult;
import com.obvetix.gmgapi.retrofit.beans.UserProfileResult;
import com.obvetix.gmgapi.retrofit.beans.xbox.Properties;
import com.obvetix.gmgapi.retrofit.beans.xbox.XboxLogin;
import com.greenmangaming.android.R;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.commons.analytics.ActionLabel;
import com.selrilio.gmg.commons.analytics.AnalyticsTracker;
import com.selrilio.gmg.commons.analytics.NavigationLabel;
import com.selrilio.gmg.commons.analytics.ScreenName;
import com.selrilio.gmg.commons.helpers.AppUtils;
import com.selrilio.gmg.commons.helpers.ValidationError;
import com.selrilio.gmg.commons.helpers.ViewUtils;
import com.selrilio.gmg.presenter.ProfilePresenter;
import com.selrilio.gmg.view.activity.TermsConditionsActivity;
import com.selrilio.gmg.view.activity.WebPageActivity;
import com.selrilio.gmg.view.controls.CustomButton;
import com.selrilio.gmg.view.controls.CustomEditText;
import com.selrilio.gmg.view.controls.CustomTextView;
import com.selrilio.gmg.view.dialog.DialogHelper;
import com.selrilio.gmg.view.fragment.views.ProfileView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fragment that acts as the ProfileView for ProfilePresenter. It swaps read-only containers for
 * edit containers and writes results back into the views when presenter callbacks arrive.
 */
public class ProfileFragment extends BaseFragment implements ProfileView {

    /**
     * Views bound by ButterKnife in onCreateView. They are valid only between bind and unbind in
     * onDestroyView, and every listener and callback below reads them directly.
     */
    @BindView(R.id.name)
    CustomTextView name;
    @BindView(R.id.date)
    CustomTextView date;
    @BindView(R.id.email)
    CustomTextView email;
    @BindView(R.id.address_line1)
    CustomTextView address1;
    @BindView(R.id.address_line2)
    CustomTextView address2;
    @BindView(R.id.zip)
    CustomTextView zip;
    @BindView(R.id.country)
    CustomTextView country;
    @BindView(R.id.state)
    CustomTextView state;
    @BindView(R.id.notif)
    CheckBox notif;
    @BindView(R.id.details_container)
    LinearLayout details;
    @BindView(R.id.edit_details_container)
    LinearLayout editDetails;
    @BindView(R.id.address_container)
    LinearLayout addressContainer;
    @BindView(R.id.address_edit_container)
    LinearLayout editAddressContainer;
    @BindView(R.id.edit_button)
    CustomButton editDetailsButton;
    @BindView(R.id.cancel_edit)
    CustomButton cancelButton;
    @BindView(R.id.edit_button_address)
    CustomButton editAddressButton;
    @BindView(R.id.cancel_address_edit)
    CustomButton cancelAddressButton;
    @BindView(R.id.first_name)
    CustomEditText first_name;
    @BindView(R.id.last_name)
    CustomEditText last_name;
    @BindView(R.id.address_line1_edit)
    CustomEditText address_line1_edit;
    @BindView(R.id.address_line2_edit)
    CustomEditText address_line2_edit;
    @BindView(R.id.town)
    CustomEditText town_edit;
    @BindView(R.id.zip_edit)
    CustomEditText zip_edit;
    @BindView(R.id.country_edit)
    Spinner countryEdit;
    @BindView(R.id.state_edit)
    Spinner stateEdit;
    @BindView(R.id.xbox_image)
    ImageView btnXbox;
    @BindView(R.id.new_email_address)
    CustomEditText new_email_address;
    @BindView(R.id.pass_confirm_email)
    CustomEditText pass_confirm_email;
    @BindView(R.id.new_pass)
    CustomEditText new_pass;
    @BindView(R.id.old_pass)
    CustomEditText old_pass;
    @BindView(R.id.pass_confirm)
    CustomEditText pass_confirm;
    @BindView(R.id.save_pass_button)
    CustomButton savePassButton;
    @BindView(R.id.save_email_button)
    CustomButton saveEmailButton;
    @BindView(R.id.save_address_button)
    CustomButton saveAddressButton;

    /**
     * Label views, paired with the inputs and error views below. attachValidation and
     * ViewUtils.showInvalidEmail or hideInvalidEmail take each triple of label, input and error
     * together.
     */
    @BindView(R.id.first_name_label)
    CustomTextView first_name_label;
    @BindView(R.id.last_name_label)
    CustomTextView last_name_label;
    @BindView(R.id.address_line1_edit_label)
    CustomTextView address_line1_edit_label;
    @BindView(R.id.town_label)
    CustomTextView town_label;
    @BindView(R.id.zip_edit_label)
    CustomTextView zip_edit_label;

    /**
     * Error views whose visibility doubles as validation state. The save handlers refuse to
     * continue while any matching error view is VISIBLE.
     */
    @BindView(R.id.first_name_error)
    CustomTextView first_name_error;
    @BindView(R.id.last_name_error)
    CustomTextView last_name_error;
    @BindView(R.id.address_line1_edit_error)
    CustomTextView address_line1_edit_error;
    @BindView(R.id.town_error)
    CustomTextView town_error;
    @BindView(R.id.zip_edit_error)
    CustomTextView zip_edit_error;

    @BindView(R.id.new_email_address_label)
    CustomTextView new_email_address_label;
    @BindView(R.id.pass_confirm_email_label)
    CustomTextView pass_confirm_email_label;
    @BindView(R.id.new_email_address_error)
    CustomTextView new_email_address_error;
    @BindView(R.id.pass_confirm_email_error)
    CustomTextView pass_confirm_email_error;
    @BindView(R.id.old_pass_label)
    CustomTextView old_pass_label;
    @BindView(R.id.new_pass_label)
    CustomTextView new_pass_label;
    @BindView(R.id.pass_confirm_label)
    CustomTextView pass_confirm_label;
    @BindView(R.id.old_pass_error)
    CustomTextView old_pass_error;
    @BindView(R.id.new_pass_error)
    CustomTextView new_pass_error;
    @BindView(R.id.pass_confirm_error)
    CustomTextView pass_confirm_error;
    @BindView(R.id.state_layout)
    LinearLayout state_layout;
    @BindView(R.id.link_terms)
    CustomTextView link_terms;

    /**
     * Created in onCreateView after the listeners are set. The listeners only dereference it when
     * clicked, so that order is fine.
     */
    private ProfilePresenter presenter;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    private Unbinder unbinder;
    // Save action to run once the user info has been refreshed
    private ActionLabel pendingAction;

    /**
     * Factory with no arguments; the fragment reads all of its state from PreferenceStore instead
     * of from arguments.
     */
    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, as the fragment framework attaches the
        // returned view itself.
        final View view = inflater.inflate(R.layout.fragment_profile, container, false);
        unbinder = ButterKnife.bind(ProfileFragment.this, view);
        AnalyticsTracker.trackScreen(ScreenName.myAccount.getLabel());
        AnalyticsTracker.sendEvent(NavigationLabel.myAccount.getLabel(), ActionLabel.profile.getLabel());
        HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatScreen(HeartbeatManager.SCREEN.Profile, "", "", ""));
        // Opens the terms screen with VIEW_ONLY set. The null check avoids building an Intent when
        // the fragment is no longer attached.
        link_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    final Intent intent = new Intent(getActivity(), TermsConditionsActivity.class);
                    intent.putExtra("VIEW_ONLY", true);
                    startActivity(intent);
                }
            }
        });
        // The selected state of the Xbox image marks an already linked account, set from
        // PreferenceStore and in onXboxLinked. Clicks only start the login flow while it is
        // unselected.
        btnXbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!btnXbox.isSelected()) {
                    final Intent i = new Intent(ProfileFragment.this.getActivity(), WebPageActivity.class);
                    final Bundle b = new Bundle();
                    // Login page URL passed to WebPageActivity. That activity is expected to
                    // return a token extra, which onActivityResult reads.
                    b.putString("extra_data_URL",
                            "https://login.live.com/oauth20_authorize.srf?client_id=YOUR_CLIENT_ID&redirect_uri=https://login.live.com/oauth20_desktop.srf&response_type=token&display=touch&scope=service::user.auth.xboxlive.com::MBI_SSL");
                    i.putExtras(b);
                    // Request code 1 must match the check in onActivityResult.
                    startActivityForResult(i, 1);
                }
            }
        });
        // Switches the account section into edit mode. It clears the password inputs so old
        // secrets are not shown again, and prefills the new email with the stored one.
        editDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatEvent(HeartbeatManager.EVENT.Edit_profile, "", "", "", ""));
                AnalyticsTracker.sendEvent(NavigationLabel.myAccount.getLabel(), ActionLabel.editDetails.getLabel());
                details.setVisibility(View.GONE);
                editDetails.setVisibility(View.VISIBLE);
                pass_confirm_email.setText("");
                old_pass.setText("");
                new_pass.setText("");
                pass_confirm.setText("");
                new_email_address.setText(PreferenceStore.getProfileEmail());
                editDetailsButton.setVisibility(View.GONE);
                // Validators are attached each time edit mode opens. The email field must be a
                // valid address, the confirm fields must be non-empty, and the new password needs
                // at least 8 characters.
                attachValidation(ValidationError.MAIL, new_email_address_label, new_email_address, new_email_address_error);
                attachValidation(ValidationError.EMPTY, pass_confirm_email_label, pass_confirm_email, pass_confirm_email_error);
                attachValidation(ValidationError.EMPTY, old_pass_label, old_pass, old_pass_error);
                attachValidation(ValidationError.MINLENGTH, new_pass_label, new_pass, new_pass_error);
                attachValidation(ValidationError.EMPTY, pass_confirm_label, pass_confirm, pass_confirm_error);
            }
        });
        // Email save. The guard rejects the click when either field is empty or an error view is
        // showing. Otherwise it collapses the edit panel and starts the user-info fetch, and
        // onUserInfoResult then sends updateEmail.
        saveEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = ActionLabel.saveEmailChanged;
                AnalyticsTracker.sendEvent(NavigationLabel.myAccount.getLabel(), ActionLabel.saveEmailChanged.getLabel());
                if (new_email_address.getText().toString().isEmpty() || pass_confirm_email.getText().toString().isEmpty() ||
                        new_email_address_error.getVisibility() == View.VISIBLE || pass_confirm_email_error.getVisibility() == View.VISIBLE) {
                    return;
                }
                AppUtils.hideKeyboard(v);
                details.setVisibility(View.VISIBLE);
                editDetails.setVisibility(View.GONE);
                editDetailsButton.setVisibility(View.VISIBLE);
                showProgress();
                presenter.loadUserInfo();
            }
        });

        // Password save. It first compares the new password with its confirmation and shows or
        // clears the mismatch error on the confirm field. That error then takes part in the guard
        // that follows.
        savePassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = ActionLabel.savePasswordChanged;
                AnalyticsTracker.sendEvent(NavigationLabel.myAccount.getLabel(), ActionLabel.savePasswordChanged.getLabel());
                if (!new_pass.getText().toString().equals(pass_confirm.getText().toString())) {
                    ViewUtils.showInvalidEmail(pass_confirm_label, pass_confirm, pass_confirm_error);
                    // Replaces the generic error text set by showInvalidEmail with the mismatch
                    // message. The guard below therefore stops the save when the two passwords
                    // differ.
                    pass_confirm_error.setText(com.obvetix.gmgapi.R.string.passwords_dont_match);
                } else {
                    ViewUtils.hideInvalidEmail(pass_confirm_label, pass_confirm, pass_confirm_error);
                }
                if (old_pass.getText().toString().isEmpty() || new_pass.getText().toString().isEmpty() || pass_confirm.getText().toString().isEmpty() ||
                        old_pass_error.getVisibility() == View.VISIBLE || new_pass_error.getVisibility() == View.VISIBLE || pass_confirm_error.getVisibility() == View.VISIBLE) {
                    return;
                }
                AppUtils.hideKeyboard(v);
                showProgress();
                presenter.loadUserInfo();
            }
        });
        // Billing address save. It checks that the five required fields are filled and show no
        // errors, then defers the actual update to onUserInfoResult through pendingAction.
        saveAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = ActionLabel.saveBillingAddressChanged;
                AnalyticsTracker.sendEvent(NavigationLabel.myAccount.getLabel(), ActionLabel.saveBillingAddressChanged.getLabel());
                // The keyboard is hidden before validation, so it also closes when the guard
                // rejects the click.
                AppUtils.hideKeyboard(v);
                if (first_name.getText().toString().isEmpty() || last_name.getText().toString().isEmpty() ||
                        address_line1_edit.getText().toString().isEmpty() || town_edit.getText().toString().isEmpty()
                        || zip_edit.getText().toString().isEmpty() ||
                        first_name_error.getVisibility() == View.VISIBLE || last_name_error.getVisibility() == View.VISIBLE
                        || address_line1_edit_error.getVisibility() == View.VISIBLE || town_error.getVisibility() == View.VISIBLE
                        || zip_edit_error.getVisibility() == View.VISIBLE) {
                    return;
                }
                showProgress();
                presenter.loadUserInfo();
            }
        });
        // Opens the billing address editor and prefills every field from PreferenceStore. The
        // country spinner is selected by name, and the state row is shown only for US or CA.
        editAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatEvent(HeartbeatManager.EVENT.Edit_billing, "", "", "", ""));
                AnalyticsTracker.sendEvent(NavigationLabel.myAccount.getLabel(), ActionLabel.editBillingAddress.getLabel());
                addressContainer.setVisibility(View.GONE);
                editAddressContainer.setVisibility(View.VISIBLE);
                first_name.setText(PreferenceStore.getFirstName());
                last_name.setText(PreferenceStore.getLastName());
                town_edit.setText(PreferenceStore.getTownName());
                zip_edit.setText(PreferenceStore.getPostcode());
                address_line1_edit.setText(PreferenceStore.getAddressLine1());
                address_line2_edit.setText(PreferenceStore.getAddressLine2());
                if (!PreferenceStore.getCountryName().equals("")) {
                    // countryIndex returns 0 when no spinner item matches, so an unmatched or not
                    // yet loaded country leaves the first item selected.
                    countryEdit.setSelection(countryIndex(PreferenceStore.getCountryName()));
                    if (PreferenceStore.getCountryCode().equals("US") || PreferenceStore.getCountryCode().equals("CA")) {
                        state_layout.setVisibility(View.VISIBLE);
                        if (!PreferenceStore.getStateName().equals("")) {
                            // stateIndex falls back to 0 in the same way, for example when the
                            // state list has not arrived yet.
                            stateEdit.setSelection(stateIndex(PreferenceStore.getStateName()));
                        }
                    } else {
                        state_layout.setVisibility(View.GONE);
                    }
                }

                // allFilled is true only when all five required fields are filled. The first argument
                // to setButtonState is true when a field is missing, as in the watcher checks.
                boolean allFilled = !(first_name.getText().toString().isEmpty() || last_name.getText().toString().isEmpty() ||
                        address_line1_edit.getText().toString().isEmpty() || town_edit.getText().toString().isEmpty()
                        || zip_edit.getText().toString().isEmpty());
                // Sets the button state once on open, because the watchers only update it after
                // the next text change.
                ViewUtils.setButtonState(!allFilled, saveAddressButton);
                editAddressButton.setVisibility(View.GONE);
                // Each of the five address fields gets a REQUIRED watcher, which shows
                // required_error whenever the field becomes empty.
                attachValidation(ValidationError.REQUIRED, first_name_label, first_name, first_name_error);
                attachValidation(ValidationError.REQUIRED, last_name_label, last_name, last_name_error);
                attachValidation(ValidationError.REQUIRED, address_line1_edit_label, address_line1_edit, address_line1_edit_error);
                attachValidation(ValidationError.REQUIRED, town_label, town_edit, town_error);
                attachValidation(ValidationError.REQUIRED, zip_edit_label, zip_edit, zip_edit_error);

            }
        });
        // Leaves the address editor without saving. The edited text stays in the inputs until the
        // next open prefills them again.
        cancelAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.sendEvent(NavigationLabel.myAccount.getLabel(), ActionLabel.cancelEditing.getLabel());
                addressContainer.setVisibility(View.VISIBLE);
                editAddressContainer.setVisibility(View.GONE);
                editAddressButton.setVisibility(View.VISIBLE);
                AppUtils.hideKeyboard(v);
            }
        });
        // Leaves the account editor without saving and restores the read-only panel.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.sendEvent(NavigationLabel.myAccount.getLabel(), ActionLabel.cancelEditing.getLabel());
                details.setVisibility(View.VISIBLE);
                editDetails.setVisibility(View.GONE);
                editDetailsButton.setVisibility(View.VISIBLE);
                AppUtils.hideKeyboard(v);
            }
        });
        presenter = new ProfilePresenter(ProfileFragment.this);
        // Countries load asynchronously and arrive in showCountries, which fills the country
        // spinner.
        presenter.loadCountries();
        // States are fetched up front only for US and CA, the same two codes that show the state
        // row elsewhere.
        if (PreferenceStore.getCountryCode().equals("US") || PreferenceStore.getCountryCode().equals("CA")) {
            presenter.loadStates(String.format("%s%s", "list_country_states/", PreferenceStore.getCountryCode()));
        }
        // Fills the read-only panel right away from the stored values, before any network result
        // arrives.
        populateViews();


        return view;
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached first and the views are unbound last, since every view
        // callback here reads the bound fields.
        presenter.detach();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onUserInfoResult(UserInfoResult userInfoResult) {
        if (pendingAction != null) {
            switch (pendingAction) {
                case saveEmailChanged:
                    // Builds the User from the new email and the confirming password.
                    presenter.updateEmail(new User(new_email_address.getText().toString(), pass_confirm_email.getText().toString()));
                    break;
                case savePasswordChanged:
                    // Passes the new password, the old password and the confirmation, in that
                    // order, to the User constructor.
                    presenter.changePassword(new User(new_pass.getText().toString(), old_pass.getText().toString(), pass_confirm.getText().toString()));
                    break;
                case saveBillingAddressChanged:
                    BillingAddress billingAddress = new BillingAddress(first_name.getText().toString(), last_name.getText().toString(), address_line1_edit.getText().toString(),
                            address_line2_edit.getText().toString(), town_edit.getText().toString(), zip_edit.getText().toString(), false, false);
                    // Country and state come from the spinner selections, cast to the bean types
                    // the adapters were built with in showCountries and showStates.
                    billingAddress.setCountryCode(((Country) countryEdit.getSelectedItem()).getCountryCode());
                    billingAddress.setCountryName(((Country) countryEdit.getSelectedItem()).getCountryName());
                    // State fields are set only while the state row is visible, that is, for US or
                    // CA.
                    if (state_layout.getVisibility() == View.VISIBLE) {
                        billingAddress.setStateCode(((State) stateEdit.getSelectedItem()).getStateCode());
                        billingAddress.setStateName(((State) stateEdit.getSelectedItem()).getStateName());
                    }
                    presenter.updateBillingAddress(billingAddress);

                    break;

            }
            // Cleared after dispatch so a later user-info result does not send the same update
            // twice.
            pendingAction = null;
        }

    }

    @Override
    public void showActivationMessage(String msg) {
        if (getActivity() != null) {
            new DialogHelper(getActivity(), "activate your account by clicking", DialogHelper.DialogType.INFO_LOGOUT_TO_WELCOME, null).showDialog();
        }
    }

    @Override
    public void showPasswordChanged(String msg) {
        if (getActivity() != null) {
            details.setVisibility(View.VISIBLE);
            editDetails.setVisibility(View.GONE);
            editDetailsButton.setVisibility(View.VISIBLE);
            new DialogHelper(getActivity(), "Your password has been changed successfully.", DialogHelper.DialogType.INFO_LOGOUT_TO_WELCOME, null).showDialog();
        }
    }

    @Override
    public void showCountries(List<Country> countries) {
        if (getActivity() != null) {
            ArrayAdapter<Country> adapter = new ArrayAdapter<Country>(getActivity(),
                    R.layout.simple_spinner_item, countries);

            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            countryEdit.setAdapter(adapter);
            countryEdit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String countryCode = ((Country) parent.getItemAtPosition(position)).getCountryCode();
                    if (countryCode.equals("US") || countryCode.equals("CA")) {
                        // The resulting list arrives in showStates, which makes the state row
                        // visible.
                        presenter.loadStates(String.format("%s%s", "list_country_states/", countryCode));
                    } else {
                        state_layout.setVisibility(View.GONE);
                        state.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    state_layout.setVisibility(View.GONE);
                    state.setVisibility(View.GONE);
                }
            });
            if (!PreferenceStore.getCountryName().equals("")) {
                country.setText(PreferenceStore.getCountryName());
                // Selects the stored country by name, which can trigger onItemSelected and so load
                // that country's states.
                countryEdit.setSelection(countryIndex(PreferenceStore.getCountryName()));
                country.setVisibility(View.VISIBLE);
            } else {
                country.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showStates(List<State> states) {
        if (getActivity() != null) {
            ArrayAdapter<State> adapter = new ArrayAdapter<State>(getActivity(),
                    R.layout.simple_spinner_item, states);

            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            stateEdit.setAdapter(adapter);
            state_layout.setVisibility(View.VISIBLE);
            state.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUserProfileResult(UserProfileResult userProfileResult) {
        hideProgress();
        populateViews();
    }

    @Override
    public void onXboxLinked(String result) {
        // Xbox api
        hideProgress();
        // Stores the linked status so that populateViews marks the Xbox image as selected on later
        // visits, which also disables new link attempts.
        PreferenceStore.setXboxStatus(true);
        btnXbox.setSelected(true);
        new DialogHelper(getActivity(), "Your account has been successfully linked", DialogHelper.DialogType.INFO, null).showDialog();


    }

    /**
     * Copies stored profile values into the read-only views and hides each view whose value is
     * empty. The edit buttons are disabled while this runs and enabled again at the end.
     */
    private void populateViews() {
        editDetailsButton.setEnabled(false);
        editAddressButton.setEnabled(false);
        btnXbox.setSelected(PreferenceStore.isXboxStatus());
        name.setText(PreferenceStore.getUsernameProfile());
        name.setVisibility(!PreferenceStore.getUsernameProfile().equals("") ? View.VISIBLE : View.GONE);
        // Converts an ISO-like timestamp such as yyyy-MM-ddTHH:mm:ss into a long form with the
        // full month name, day and year. If parsing fails the date view is hidden; if the stored
        // value is empty the view is left as it was.
        if (!PreferenceStore.getDateOfBirth().equals("")) {
            SimpleDateFormat sourceDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            SimpleDateFormat destinationDateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
            try {
                Date date = sourceDateFormat.parse(PreferenceStore.getDateOfBirth());
                String formattedDate = destinationDateFormat.format(date);
                this.date.setText(formattedDate);
                this.date.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                this.date.setVisibility(View.GONE);
            }

        }
        email.setText(PreferenceStore.getProfileEmail());
        email.setVisibility(!PreferenceStore.getProfileEmail().equals("") ? View.VISIBLE : View.GONE);
        address1.setText(PreferenceStore.getAddressLine1());
        address1.setVisibility(!PreferenceStore.getAddressLine1().equals("") ? View.VISIBLE : View.GONE);
        address2.setText(PreferenceStore.getAddressLine2());
        address2.setVisibility(!PreferenceStore.getAddressLine2().equals("") ? View.VISIBLE : View.GONE);
        // Shows the town and postcode joined by a comma. The row stays visible when only one part
        // is set, so an empty town with postcode 12345 shows as ", 12345".
        zip.setText(String.format("%s, %s", PreferenceStore.getTownName(), PreferenceStore.getPostcode()));
        zip.setVisibility(!(PreferenceStore.getTownName().equals("") && PreferenceStore.getPostcode().equals("")) ? View.VISIBLE : View.GONE);
        country.setText(PreferenceStore.getCountryName());
        country.setVisibility(!PreferenceStore.getCountryName().equals("") ? View.VISIBLE : View.GONE);
        state.setText(PreferenceStore.getStateName());
        state.setVisibility(!PreferenceStore.getStateName().equals("") ? View.VISIBLE : View.GONE);
        // The listener is removed before setChecked, so restoring the stored value does not
        // trigger a newsletter update request. It is added again afterwards.
        notif.setOnCheckedChangeListener(null);
        notif.setChecked(PreferenceStore.isNewsletterOptIn());
        notif.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each user toggle sends updateNewsletter at once with a progress indicator
                // showing.
                showProgress();
                presenter.updateNewsletter(isChecked);
            }
        });
        editDetailsButton.setEnabled(true);
        editAddressButton.setEnabled(true);
    }


    /**
     * Adds a TextWatcher to one input that validates that field by rule type, using its own label
     * and error views. On every change it also recomputes the enabled state of all three save
     * buttons from the current text of all inputs, whichever field the watcher sits on.
     */
    private void attachValidation(final ValidationError validationError, final CustomTextView label, final CustomEditText edit, final CustomTextView error) {
        final TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before each edit, with the text from before the change, so the buttons
                // reflect the fields' previous contents until onTextChanged runs.
                ViewUtils.setButtonState(new_email_address.getText().toString().isEmpty() || pass_confirm_email.getText().toString().isEmpty(), saveEmailButton);
                // The password button needs all three password fields filled and a new password of
                // at least 8 characters.
                ViewUtils.setButtonState(old_pass.getText().toString().isEmpty() || new_pass.getText().toString().isEmpty() || new_pass.getText().toString().length() < 8 || pass_confirm.getText().toString().isEmpty(), savePassButton);
                ViewUtils.setButtonState(
                        first_name.getText().toString().isEmpty() || last_name.getText().toString().isEmpty() ||
                                address_line1_edit.getText().toString().isEmpty() || town_edit.getText().toString().isEmpty()
                                || zip_edit.getText().toString().isEmpty(), saveAddressButton);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // MAIL rule: shows invalid_email while the text fails AppUtils.isValidEmail.
                if (validationError == ValidationError.MAIL) {
                    if (!AppUtils.isValidEmail(s.toString())) {
                        ViewUtils.showInvalidEmail(label, edit, error);
                        error.setText(com.obvetix.gmgapi.R.string.invalid_email);
                    } else {
                        ViewUtils.hideInvalidEmail(label, edit, error);
                    }
                }
                // EMPTY rule: shows empty_field only when the text is exactly empty.
                if (validationError == ValidationError.EMPTY) {
                    if (s.toString().equals("")) {
                        ViewUtils.showInvalidEmail(label, edit, error);
                        error.setText(com.obvetix.gmgapi.R.string.empty_field);
                    } else {
                        ViewUtils.hideInvalidEmail(label, edit, error);
                    }
                }
                // MINLENGTH rule, used for the new password. It first clears any mismatch error on
                // the confirm field, since the comparison is only redone on save. A 7-character
                // entry then shows length_error and an 8-character one clears it.
                if (validationError == ValidationError.MINLENGTH) {
                    ViewUtils.hideInvalidEmail(pass_confirm_label, pass_confirm, pass_confirm_error);
                    if (s.length() < 8) {
                        ViewUtils.showInvalidEmail(label, edit, error);
                        error.setText(com.obvetix.gmgapi.R.string.length_error);
                    } else {
                        ViewUtils.hideInvalidEmail(label, edit, error);
                    }
                }
                // REQUIRED rule for the address fields: same empty check as EMPTY, with
                // required_error as the message.
                if (validationError == ValidationError.REQUIRED) {
                    if (s.toString().equals("")) {
                        ViewUtils.showInvalidEmail(label, edit, error);
                        error.setText(com.obvetix.gmgapi.R.string.required_error);
                    } else {
                        ViewUtils.hideInvalidEmail(label, edit, error);
                    }
                }
                // The email button is enabled only when the new address is non-empty and valid and
                // the confirming password is non-empty.
                ViewUtils.setButtonState(!(AppUtils.isValidEmail(new_email_address.getText().toString()) &&
                                !new_email_address.getText().toString().isEmpty() &&
                                !pass_confirm_email.getText().toString().isEmpty()
                        ), saveEmailButton);
                ViewUtils.setButtonState(old_pass.getText().toString().isEmpty() || new_pass.getText().toString().isEmpty() || new_pass.getText().toString().length() < 8 || pass_confirm.getText().toString().isEmpty(), savePassButton);
                ViewUtils.setButtonState(
                        first_name.getText().toString().isEmpty() || last_name.getText().toString().isEmpty() ||
                                address_line1_edit.getText().toString().isEmpty() || town_edit.getText().toString().isEmpty()
                                || zip_edit.getText().toString().isEmpty(), saveAddressButton);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // Errors start hidden when the watcher is attached, so opening the editor with prefilled
        // values shows no stale messages.
        ViewUtils.hideInvalidEmail(label, edit, error);
        edit.addTextChangedListener(tw);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            AppUtils.hideKeyboard(btnXbox);
            if (resultCode == Activity.RESULT_OK) {
                showProgress();
                String token = data.getStringExtra("token");
                Properties properties = new Properties("RPS", token, "user.auth.xboxlive.com");
                XboxLogin xboxlogin = new XboxLogin("http://auth.xboxlive.com", properties, "JWT");
                presenter.authenticateXbox(xboxlogin);
            } else {
                PreferenceStore.setXboxStatus(false);
                btnXbox.setSelected(false);
            }
        }
    }

    /**
     * Linear search of the country spinner for an item whose toString equals the name, ignoring
     * case. It returns the first match, so a stored "france" finds "France" at its position. With
     * no match or an empty spinner it returns 0.
     */
    private int countryIndex(String countryName) {
        int index = 0;
        for (int i = 0; i < countryEdit.getCount(); i++) {
            if (countryEdit.getItemAtPosition(i).toString().equalsIgnoreCase(countryName)) {
                index = i;
                break;
            }
        }

        return index;
    }


    /**
     * Same search over the state spinner, with a null name also giving 0.
     */
    private int stateIndex(String stateName) {
        int index = 0;
        if (stateName != null) {
            for (int i = 0; i < stateEdit.getCount(); i++) {
                if (stateEdit.getItemAtPosition(i).toString().equalsIgnoreCase(stateName)) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }


    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showApiError(APIError data) {
        if (getActivity() != null) {
            if (data.getMessage().contains("invalid password")) {
                ViewUtils.showInvalidEmail(old_pass_label, old_pass, old_pass_error);
                old_pass_error.setText(data.getMessage());
            } else {
                new DialogHelper(getActivity(), data, DialogHelper.DialogType.INFO, null).showDialog();
            }

        }
    }
}
