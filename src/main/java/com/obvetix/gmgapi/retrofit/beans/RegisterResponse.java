/*
 * Holds account details (currency, username, credit and email) read from the JSON keys named in
 * each SerializedName or assigned by setters, and moves them across components as a Parcelable.
 * The Parcel constructor reads the fields back in exactly the order writeToParcel wrote them, so
 * adding or reordering a field means changing both.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterResponse implements Parcelable {
    @Expose
    @SerializedName("Currency")
    private String currency;

    @Expose
    @SerializedName("Username")
    private String username;

    /**
     * Boxed Double, so an absent credit stays null. It goes through writeValue and readValue
     * because writeDouble has no way to represent null.
     */
    @Expose
    @SerializedName("Credit")
    private Double credit;

    @Expose
    @SerializedName("Email")
    private String email;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Double getCredit() {
        return credit;
    }

    public void setCredit(Double credit) {
        this.credit = credit;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.currency);
        dest.writeString(this.username);
        dest.writeValue(this.credit);
        dest.writeString(this.email);
    }

    public RegisterResponse() {
    }

    protected RegisterResponse(Parcel in) {
        this.currency = in.readString();
        this.username = in.readString();
        // Cast back from the type-tagged value written by writeValue. A null written there reads
        // back as null.
        this.credit = (Double) in.readValue(Double.class.getClassLoader());
        this.email = in.readString();
    }

    public static final Parcelable.Creator<RegisterResponse> CREATOR = new Parcelable.Creator<RegisterResponse>() {
        @Override
        public RegisterResponse createFromParcel(Parcel source) {
            return new RegisterResponse(source);
        }

        @Override
        public RegisterResponse[] newArray(int size) {
            return new RegisterResponse[size];
        }
    };
}
