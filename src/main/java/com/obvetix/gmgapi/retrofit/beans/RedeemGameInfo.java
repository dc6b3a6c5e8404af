/*
 * Holds one redeemable game entry that Gson fills from JSON, with each field bound to the key in
 * its SerializedName, and carries it between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor move the four fields in the same order, and CREATOR is what Android calls
 * to rebuild instances. There are only getters, so values come from Gson or a Parcel.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedeemGameInfo implements Parcelable {

    @Expose
    @SerializedName("DisplayName")
    private String displayName;

    @Expose
    @SerializedName("Key")
    private String key;

    /**
     * Boxed, so a missing JSON key stays null, and the getters return it as is. A caller that
     * unboxes it must check for null first.
     */
    @Expose
    @SerializedName("IsHiddenKey")
    private Boolean isHiddenKey;

    @Expose
    @SerializedName("IsKeyActivated")
    private Boolean isKeyActivated;

    public String getDisplayName() {
        return displayName;
    }

    public String getKey() {
        return key;
    }

    public Boolean getHiddenKey() {
        return isHiddenKey;
    }

    public Boolean getKeyActivated() {
        return isKeyActivated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.displayName);
        dest.writeString(this.key);
        // writeValue tags the value's type, so a null Boolean survives the round trip, which a
        // primitive write could not do.
        dest.writeValue(this.isHiddenKey);
        dest.writeValue(this.isKeyActivated);
    }

    public RedeemGameInfo() {
    }

    protected RedeemGameInfo(Parcel in) {
        this.displayName = in.readString();
        this.key = in.readString();
        this.isHiddenKey = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isKeyActivated = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<RedeemGameInfo> CREATOR = new Parcelable.Creator<RedeemGameInfo>() {
        @Override
        public RedeemGameInfo createFromParcel(Parcel source) {
            return new RedeemGameInfo(source);
        }

        @Override
        public RedeemGameInfo[] newArray(int size) {
            return new RedeemGameInfo[size];
        }
    };
}
