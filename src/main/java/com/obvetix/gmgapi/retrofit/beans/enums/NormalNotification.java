/*
 * Immutable holder for a notification's text and link, set once through the constructor. It
 * carries no Gson annotations and exposes only getters.
 */
package com.obvetix.gmgapi.retrofit.beans.enums;

/**
 * A plain push notification: title, body and the deep link it opens.
 */
public class NormalNotification {

    private String title;
    private String body;
    private String deepLink;

    public NormalNotification(String title, String body, String deepLink) {
        this.title = title;
        this.body = body;
        this.deepLink = deepLink;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getDeepLink() {
        return deepLink;
    }
}
