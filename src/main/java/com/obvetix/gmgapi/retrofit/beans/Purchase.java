/*
 * Holds one bought item's key map and price as Gson reads them, and is Parcelable so it can be
 * carried in a Parcel.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * One bought item of an order: its keys (key name to key code) and its price.
 */
public class Purchase implements Parcelable {

    @Expose
    @SerializedName("Keys")
    private Map<String, String> keys = new HashMap<String, String>();
    /**
     * A boxed Double, so an absent price stays null. writeValue and readValue carry that null
     * across a parcel.
     */
    @Expose
    @SerializedName("Price")
    private Double price;

    public Map<String, String> getKeys() {
        return keys;
    }

    public Double getPrice() {
        return price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(this.keys);
        dest.writeValue(this.price);
    }

    public Purchase() {
    }

    protected Purchase(Parcel in) {
        // readMap fills the existing map, which the field initialiser has already created before
        // this body runs. Keys and values are read back as strings.
        in.readMap(this.keys, String.class.getClassLoader());
        this.price = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<Purchase> CREATOR = new Parcelable.Creator<Purchase>() {
        @Override
        public Purchase createFromParcel(Parcel source) {
            return new Purchase(source);
        }

        @Override
        public Purchase[] newArray(int size) {
            return new Purchase[size];
        }
    };
}
