/*
 * Lists dialog messages as constants. Each ties a baseMessage text to a string resource id in
 * fixedMessage and to a title, which is empty for most constants. GREEN_GUARD is the only constant
 * whose resource depends on the build: its id is picked from the build flavor when the enum class
 * first loads. The enum has no lookup method of its own; its public final fields are read
 * directly.
 */
package com.obvetix.gmgapi.retrofit.beans.enums;

import com.obvetix.gmgapi.BuildConfig;
import com.obvetix.gmgapi.R;

/**
 * Pair of Strings that needs to be translated to any language.
 */

public enum DialogStringPair
{
    USERNAME_ALREADY_EXIST("Username already exist", R.string.username_already_exists, ""),
    EMAIL_ALREADY_EXIST("A username for that e-mail address already", R.string.username_for_email_already_exists, ""),
    PLEASE_TRY_LATER("API calls quota exceeded", R.string.please_try_later, ""),
    YOU_NEED_13_YEARS("13 years old", R.string.years_old, ""),
    ACC_NOT_ACTIVATED("resend-account-verification-email", R.string.signin_dialog, "Account not activated"),
    WE_HAVE_SENT_VERIFICATION("activate your account by clicking", R.string.new_email, "Activation mail resent"),
    NO_INTERNET("NoConnectionError", R.string.no_internet, ""),
    SOMETHING_WENT_WRONG("Unknow", R.string.unknow_error, ""),
    PASSWORD_CHANGED("Your password has been changed successfully.", R.string.password_changed, ""),
    INCORECT_PASSWORD("Incorrect password, try again", R.string.inccorect_password, ""),
    REGISTRATION_SUCC("Registration successful! We sent a confirmation email to the email address you used", R.string.registration_succ, ""),
    SIGN_IN_FAILED("Sign-in failed", R.string.failed_to_sign_in,""),
    DOCTYPE_HTML("DOCTYPE html", R.string.doctype_html, ""),
    INTERNET_OFFILINE("appears to be offline", R.string.offline, ""),
    /**
     * The flavor check runs once, at class initialisation. A "prod" build gets green_guard; any
     * other flavor gets green_guard_stage.
     */
    GREEN_GUARD("Green Guard Check", BuildConfig.FLAVOR.equals("prod") ? R.string.green_guard : R.string.green_guard_stage, "Is it really you?"),
    RATE_APP("RATE APP", R.string.rate_app, "Rate This App"),
    /**
     * Differs from DOCTYPE_HTML only in the case of its base text. Both point at the same
     * resource, so either spelling yields the same message.
     */
    DOCTYPE2("DOCTYPE HTML", R.string.doctype_html, ""),
    AUTHORIZATION_DENIED("Authorization has been denied", R.string.auth_denied, ""),
    MISSING_BILLING("Billing Address missing", R.string.billing_address_missing, "Billing Address missing"),
    XBOX_NOT_LINKED("https://start.ui.xboxlive.com/CreateAccount", R.string.xbox_error, ""),
    FROZEN("frozen", R.string.frozen_acc,"");

    /**
     * Base texts range from short fragments to full sentences. Some are a link or an error class
     * name such as "NoConnectionError" rather than user-facing wording.
     */
    public final String baseMessage;
    public final int fixedMessage;
    public final String title;

    DialogStringPair(String baseMessage, int fixedMessage, String title)
    {
        this.baseMessage = baseMessage;
        this.fixedMessage = fixedMessage;
        this.title = title;
    }
}
