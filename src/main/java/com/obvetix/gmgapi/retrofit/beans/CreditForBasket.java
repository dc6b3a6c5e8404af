/*
 * Holds one credit amount as a primitive double like Credit, but Gson maps it to the lowercase key
 * "credit", so the two classes match differently cased JSON. It is parcelled as a single double.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreditForBasket implements Parcelable {

    @SerializedName("credit")
    @Expose
    private double credit;

    /**
     * The amount is set only here; with no setter it stays fixed after construction.
     */
    public CreditForBasket(double credit) {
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
     * Reads the one double writeToParcel writes.
     */
    protected CreditForBasket(Parcel in) {
        this.credit = in.readDouble();
    }

    public static final Parcelable.Creator<CreditForBasket> CREATOR = new Parcelable.Creator<CreditForBasket>() {
        @Override
        public CreditForBasket createFromParcel(Parcel source) {
            return new CreditForBasket(source);
        }

        @Override
        public CreditForBasket[] newArray(int size) {
            return new CreditForBasket[size];
        }
    };
}
