/*
 * Holds one offer mapped from JSON by Gson, and the class defines no getters or setters of its
 * own. writeToParcel and the Parcel constructor walk the thirteen fields in the same order.
 * Strings use writeString and readString, while boxed Double, Boolean and Integer values use
 * writeValue and readValue, which keep nulls intact.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Offer implements Parcelable {

    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("rrp")
    private Double rrp;
    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("isPrePurchase")
    private Boolean isPrePurchase;
    @Expose
    @SerializedName("isOutOfStock")
    private Boolean isOutOfStock;
    @Expose
    @SerializedName("isComingSoon")
    private Boolean isComingSoon;
    @Expose
    @SerializedName("discountPercentage")
    private Integer discountPercentage;
    @Expose
    @SerializedName("itemUrl")
    private String itemUrl;
    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;
    @Expose
    @SerializedName("platformId")
    private Integer platformId;
    @Expose
    @SerializedName("platformName")
    private String platformName;
    /**
     * Kept as the raw JSON string; nothing here parses it.
     */
    @Expose
    @SerializedName("offerExpiryTime")
    private String offerExpiryTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeValue(this.rrp);
        dest.writeString(this.currency);
        dest.writeValue(this.isPrePurchase);
        dest.writeValue(this.isOutOfStock);
        dest.writeValue(this.isComingSoon);
        dest.writeValue(this.discountPercentage);
        dest.writeString(this.itemUrl);
        dest.writeString(this.imageUrl);
        dest.writeValue(this.platformId);
        dest.writeString(this.platformName);
        dest.writeString(this.offerExpiryTime);
    }

    /**
     * Leaves every field null, and Gson can fill the fields by name after constructing through it.
     */
    public Offer() {
    }

    protected Offer(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.rrp = (Double) in.readValue(Double.class.getClassLoader());
        this.currency = in.readString();
        this.isPrePurchase = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isOutOfStock = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isComingSoon = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.discountPercentage = (Integer) in.readValue(Integer.class.getClassLoader());
        this.itemUrl = in.readString();
        this.imageUrl = in.readString();
        // Like the other boxed fields, platformId is read with readValue using its wrapper type's
        // class loader; any mismatch with the write order above would feed another field's bytes
        // into this cast.
        this.platformId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.platformName = in.readString();
        this.offerExpiryTime = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild an Offer from a Parcel, and newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<Offer> CREATOR = new Parcelable.Creator<Offer>() {
        @Override
        public Offer createFromParcel(Parcel source) {
            return new Offer(source);
        }

        @Override
        public Offer[] newArray(int size) {
            return new Offer[size];
        }
    };
}
