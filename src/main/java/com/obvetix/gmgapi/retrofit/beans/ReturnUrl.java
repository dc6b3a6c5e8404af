/*
 * Wraps the one string under the JSON key "ReturnUrl" for Gson and passes it through a Parcel as a
 * single string.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReturnUrl implements Parcelable {
    @Expose
    @SerializedName("ReturnUrl")
    private String returnUrl;

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.returnUrl);
    }

    public ReturnUrl() {
    }

    /**
     * Private, so a Parcel-built instance comes only through CREATOR. Other code uses the public
     * no-arg constructor plus setReturnUrl.
     */
    private ReturnUrl(Parcel in) {
        this.returnUrl = in.readString();
    }

    public static final Parcelable.Creator<ReturnUrl> CREATOR = new Parcelable.Creator<ReturnUrl>() {
        @Override
        public ReturnUrl createFromParcel(Parcel source) {
            return new ReturnUrl(source);
        }

        @Override
        public ReturnUrl[] newArray(int size) {
            return new ReturnUrl[size];
        }
    };
}
