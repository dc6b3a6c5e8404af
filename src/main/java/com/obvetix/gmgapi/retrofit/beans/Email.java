/*
 * Wraps one address for requests that need only an e-mail. Gson writes the single field.
 */
package com.obvetix.gmgapi.retrofit.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body holding one e-mail address, sent as {"Email": "..."}.
 */
public class Email {

    @Expose
    @SerializedName("Email")
    private String email;

    public Email(String email) {
        this.email = email;
    }
}
