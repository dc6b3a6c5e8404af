/*
 * Display name and value pair read from the JSON keys DisplayName and Value. It is parcelled as
 * two strings in a fixed order, and the Parcel constructor reads them back in that same order.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameKeys implements Parcelable {

    @Expose
    @SerializedName("DisplayName")
    private String displayName;
    @Expose
    @SerializedName("Value")
    private String value;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both fields are plain strings and a Parcel carries no field names. Reordering these
        // writes without reordering the reads would silently swap displayName and value.
        dest.writeString(this.displayName);
        dest.writeString(this.value);
    }

    public GameKeys() {
    }

    protected GameKeys(Parcel in) {
        this.displayName = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<GameKeys> CREATOR = new Parcelable.Creator<GameKeys>() {
        public GameKeys createFromParcel(Parcel source) {
            return new GameKeys(source);
        }

        public GameKeys[] newArray(int size) {
            return new GameKeys[size];
        }
    };
}
