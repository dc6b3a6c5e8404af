/*
 * Holds a secret-offer push message read from JSON: voucher URL, message type, title, message
 * text, user id and voucher, all as strings. Unlike the other beans shown, it is not Parcelable
 * and has only getters, so its values come from deserialisation.
 */
package com.obvetix.gmgapi.retrofit.beans.enums;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SecretOfferNotification {

    @SerializedName("secretVoucherUrl")
    @Expose
    private String secretVoucherUrl;

    public String getSecretVoucherUrl() {
        return secretVoucherUrl;
    }

    @SerializedName("messageType")
    @Expose
    private String messageType;

    public String getMessageType() {
        return messageType;
    }

    @SerializedName("title")
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

    @SerializedName("userId")
    @Expose
    private String userId;

    /**
     * The user id is kept as a string, not a number.
     */
    public String getUserId() {
        return userId;
    }

    @SerializedName("secretVoucher")
    @Expose
    private String secretVoucher;

    public String getSecretVoucher() {
        return secretVoucher;
    }


}
