/*
 * Enumerates app screens reported as analytics screen views. Each screen holds the readable label
 * given at construction, and AnalyticsTracker.trackScreen takes a plain string.
 */
package com.selrilio.gmg.commons.analytics;

public enum ScreenName {
    browse("Browse"),
    feed("Feed"),
    filter("Filter"),
    menu("Menu"),
    interests("Interests"),
    productInformation("Product information"),
    signIn("Sign in"),
    signUp("Sign up"),
    splash("Splash"),
    welcome("Welcome"),
    news("News"),
    newsDetails("News details"),
    myAccount("My account"),
    forgotPassword("Forgot password"),
    termsAndConditions("Terms and conditions"),
    payPal("Pay Pal"),
    creditBalance("Credit Balance"),
    search("Search"),
    xboxLogin("Xbox login"),
    creditCard("Credit card"), secretOffer("Secret Offer");
    private final String label;

    ScreenName(String label) {
        this.label = label;
    }


    /**
     * Returns the readable text, for example "Product information" for productInformation, rather
     * than name().
     */
    public String getLabel() {
        return label;
    }
}
