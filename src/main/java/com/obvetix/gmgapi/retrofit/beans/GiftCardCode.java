/*
 * Holds one code under the lowercase JSON key "code", set only through a constructor and parcelled
 * as a single string. CREATOR rebuilds it through the protected Parcel constructor.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftCardCode implements Parcelable {

    /**
     * This key is lowercase, unlike the capitalised keys of the other beans here, so JSON mapping
     * depends on the exact case.
     */
    @Expose
    @SerializedName("code")
    private String code;

    public GiftCardCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
    }

    protected GiftCardCode(Parcel in) {
        this.code = in.readString();
    }

    public static final Parcelable.Creator<GiftCardCode> CREATOR = new Parcelable.Creator<GiftCardCode>() {
        public GiftCardCode createFromParcel(Parcel source) {
            return new GiftCardCode(source);
        }

        public GiftCardCode[] newArray(int size) {
            return new GiftCardCode[size];
        }
    };
}
