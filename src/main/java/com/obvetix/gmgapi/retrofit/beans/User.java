/*
 * Builds the JSON body for account requests, and each constructor sets only the fields its request
 * needs.
 */
package com.obvetix.gmgapi.retrofit.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for sign-in, forgotten password, e-mail change and password change. Each
 * constructor fills only the keys of its request; Gson leaves the null ones out.
 */
public class User {

    @Expose
    @SerializedName("Email")
    private String email;
    @Expose
    @SerializedName("Password")
    private String password;
    /**
     * A boxed Boolean, so it stays null and is left out of the body for every constructor except
     * the one that takes a boolean.
     */
    @Expose
    @SerializedName("RememberMe")
    private Boolean rememberMe;
    @Expose
    @SerializedName("NewPassword")
    private String newPassword;
    @Expose
    @SerializedName("OldPassword")
    private String oldPassword;
    @Expose
    @SerializedName("ConfirmPassword")
    private String confirmPassword;

    public User(String email) {
        this.email = email;
    }

    /**
     * The remember-me constructor also reaches this one and then sets rememberMe on top.
     */
    public User(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public User(String email, String password, boolean rememberMe) {
        this(email, password);
        this.rememberMe = rememberMe;
    }

    /**
     * All three parameters are Strings, so the compiler cannot check their order. They must be
     * passed as new, then old, then confirm.
     */
    public User(String newPassword, String oldPassword, String confirmPassword) {
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
        this.confirmPassword = confirmPassword;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
