/*
 * Wraps the basket and currency string returned after adding an item, filled by Gson from the
 * "Basket" and "Currency" keys or through the setters, and passes them between Android components
 * as a Parcelable. The basket is nested as its own Parcelable, so Basket's writeToParcel writes
 * its fields.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddToBasketResponse implements Parcelable {

    @SerializedName("Basket")
    @Expose
    private Basket basket;
    @SerializedName("Currency")
    @Expose
    private String currency;

    /**
     * @return The basket
     */
    public Basket getBasket() {
        return basket;
    }

    /**
     * @param basket The Basket
     */
    public void setBasket(Basket basket) {
        this.basket = basket;
    }

    /**
     * @return The currency
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * @param currency The Currency
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the basket's class name before its data, and writes a null
        // marker when basket is null, which readParcelable turns back into null.
        dest.writeParcelable(this.basket, flags);
        dest.writeString(this.currency);
    }

    public AddToBasketResponse() {
    }

    protected AddToBasketResponse(Parcel in) {
        // The Basket class loader lets the Parcel resolve the class name written above; this read
        // must come before currency to match the write order.
        this.basket = in.readParcelable(Basket.class.getClassLoader());
        this.currency = in.readString();
    }

    public static final Parcelable.Creator<AddToBasketResponse> CREATOR = new Parcelable.Creator<AddToBasketResponse>() {
        @Override
        public AddToBasketResponse createFromParcel(Parcel source) {
            return new AddToBasketResponse(source);
        }

        @Override
        public AddToBasketResponse[] newArray(int size) {
            return new AddToBasketResponse[size];
        }
    };
}
