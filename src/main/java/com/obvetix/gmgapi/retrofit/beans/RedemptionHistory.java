/*
 * Groups five values: a start document id, a username, a sort direction, a limit and a date. They
 * are set once through the constructor and exposed through getters only, with Gson annotations
 * naming the JSON keys. It is Parcelable, so writeToParcel and the Parcel constructor must keep
 * the same five-field order, and CREATOR rebuilds it on the receiving side.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedemptionHistory implements Parcelable {
    @Expose
    @SerializedName("StartKeyDocId")
    private String startKeyDocId;

    @Expose
    @SerializedName("Username")
    private String username;

    /**
     * Primitive, so it can never be null and defaults to false. It goes through the Parcel as one
     * byte.
     */
    @Expose
    @SerializedName("Descending")
    private boolean descending;

    @Expose
    @SerializedName("Limit")
    private Integer limit;

    @Expose
    @SerializedName("Date")
    private String date;

    public RedemptionHistory(String startKeyDocId, String username, boolean descending, Integer limit, String date) {
        this.startKeyDocId = startKeyDocId;
        this.username = username;
        this.descending = descending;
        this.limit = limit;
        this.date = date;
    }

    public String getStartKeyDocId() {
        return startKeyDocId;
    }

    public String getUsername() {
        return username;
    }

    public boolean isDescending() {
        return descending;
    }

    public Integer getLimit() {
        return limit;
    }

    public String getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.startKeyDocId);
        dest.writeString(this.username);
        // Encodes true as 1 and false as 0. The reader treats any non-zero byte as true.
        dest.writeByte(this.descending ? (byte) 1 : (byte) 0);
        // limit is a boxed Integer, so writeValue is used to keep a null limit null after
        // unparceling.
        dest.writeValue(this.limit);
        dest.writeString(this.date);
    }

    protected RedemptionHistory(Parcel in) {
        this.startKeyDocId = in.readString();
        this.username = in.readString();
        this.descending = in.readByte() != 0;
        this.limit = (Integer) in.readValue(Integer.class.getClassLoader());
        this.date = in.readString();
    }

    public static final Parcelable.Creator<RedemptionHistory> CREATOR = new Parcelable.Creator<RedemptionHistory>() {
        @Override
        public RedemptionHistory createFromParcel(Parcel source) {
            return new RedemptionHistory(source);
        }

        @Override
        public RedemptionHistory[] newArray(int size) {
            return new RedemptionHistory[size];
        }
    };
}
