/*
 * Holds one credit amount as a primitive double, which Gson serializes under the capitalised key
 * "Credit" and which is parcelled as a single double.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Credit implements Parcelable {

    /**
     * Being primitive, this is 0.0 rather than null when the "Credit" key is missing from parsed
     * JSON.
     */
    @SerializedName("Credit")
    @Expose
    private double credit;

    public Credit(double credit) {
        this.credit = credit;
    }

    public double getCredit() {
        return credit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.credit);
    }

    /**
     * Reads back the one double written by writeToParcel.
     */
    protected Credit(Parcel in) {
        this.credit = in.readDouble();
    }

    public static final Parcelable.Creator<Credit> CREATOR = new Parcelable.Creator<Credit>() {
        @Override
        public Credit createFromParcel(Parcel source) {
            return new Credit(source);
        }

        @Override
        public Credit[] newArray(int size) {
            return new Credit[size];
        }
    };
}
