/*
 * Wraps the single string found under the JSON key "RedirectUrl" so that Gson can fill it, callers
 * can set it directly, and it can pass through a Parcel as one string.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedirectUrl implements Parcelable {
    @Expose
    @SerializedName("RedirectUrl")
    private String redirectUrl;

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so an unset URL comes back as null from readString in the
        // constructor below.
        dest.writeString(this.redirectUrl);
    }

    public RedirectUrl() {
    }

    protected RedirectUrl(Parcel in) {
        this.redirectUrl = in.readString();
    }

    public static final Parcelable.Creator<RedirectUrl> CREATOR = new Parcelable.Creator<RedirectUrl>() {
        @Override
        public RedirectUrl createFromParcel(Parcel source) {
            return new RedirectUrl(source);
        }

        @Override
        public RedirectUrl[] newArray(int size) {
            return new RedirectUrl[size];
        }
    };
}
