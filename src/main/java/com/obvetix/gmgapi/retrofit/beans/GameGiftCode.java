/*
 * Holds a single gift code under the JSON key GiftCode and parcels it as one string. There is no
 * setter, so the value is fixed once built, either by the public constructor or by the Parcel
 * constructor through CREATOR.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameGiftCode implements Parcelable {

    @Expose
    @SerializedName("GiftCode")
    private String giftCode;

    public GameGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }

    public String getGiftCode() {
        return giftCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.giftCode);
    }

    protected GameGiftCode(Parcel in) {
        this.giftCode = in.readString();
    }

    public static final Parcelable.Creator<GameGiftCode> CREATOR = new Parcelable.Creator<GameGiftCode>() {
        public GameGiftCode createFromParcel(Parcel source) {
            return new GameGiftCode(source);
        }

        public GameGiftCode[] newArray(int size) {
            return new GameGiftCode[size];
        }
    };
}
