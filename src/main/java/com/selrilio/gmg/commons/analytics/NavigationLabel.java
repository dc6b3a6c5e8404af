/*
 * Enumerates navigation targets reported to analytics, each with a readable label returned by
 * getLabel.
 */
package com.selrilio.gmg.commons.analytics;

public enum NavigationLabel {
    product("Product"),
    explore("Explore"),
    filter("Filter"),
    login("Login"),
    interests("Interests"),
    search("Search"),
    myAccount("My account");


    private final String label;

    NavigationLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
