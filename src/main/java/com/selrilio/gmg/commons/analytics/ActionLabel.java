/*
 * Enumerates user actions reported as analytics events, each holding a readable label fixed at
 * construction. getLabel returns that text; name() still returns the constant's own identifier,
 * such as buyNow.
 */
package com.selrilio.gmg.commons.analytics;

public enum ActionLabel {

    buyNow("Buy now"),
    payPal("Pay Pal"),
    creditCard("Credit card"),
    creditBalance("Credit Balance"),
    paymentSuccess("Payment success"),
    imageSwiped("Swiped"),
    reset("Reset"),
    apply("Apply"),
    signIn("Sign in"),
    signOut("Sign out"),
    facebook("Connect with Facebook"),
    register("Register"),
    skip("Skip"),
    next("Next"),
    search("Search"), profile("Profile"),
    games("Games"), wallet("Wallet"),
    cancelEditing("Cancel editing"),
    saveEmailChanged("Save email changed"),
    savePasswordChanged("Save password changed"),
    saveBillingAddressChanged("Save billing address changed"),
    editDetails("Edit details"),
    editBillingAddress("Edit billing address");


    private final String label;

    ActionLabel(String label) {
        this.label = label;
    }

    /**
     * Returns the readable text, for example "Credit card" for creditCard, not the constant name.
     */
    public String getLabel() {
        return label;
    }
}
