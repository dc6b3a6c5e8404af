/*
 * Models one product block from a JSON response, with Gson mapping each field by its
 * @SerializedName key, and carries it across Android components as a Parcelable. An instance comes
 * from the thirteen-argument constructor, from Gson, or from CREATOR reading a Parcel. Getters and
 * setters expose every field without checks. writeToParcel and the Parcel constructor share one
 * fixed field order that must stay in step.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MobileProduct implements Parcelable {

    @Expose
    @SerializedName("Code")
    private String code;

    @Expose
    @SerializedName("Name")
    private String name;

    /**
     * Price is a primitive double, unlike rrp, so it can never be null; it is written with
     * writeDouble and read with readDouble, and making it a Double would require switching both
     * calls to writeValue and readValue.
     */
    @Expose
    @SerializedName("Price")
    private double price;

    /**
     * Rrp stays boxed, so an absent value can be null, and writeValue and readValue carry that
     * null through a Parcel.
     */
    @Expose
    @SerializedName("Rrp")
    private Double rrp;

    @Expose
    @SerializedName("Currency")
    private String currency;

    @Expose
    @SerializedName("DiscountPercentage")
    private Integer discountPercentage;

    /**
     * Each Boolean flag can be true, false or null, and the getters return the wrapper, so a
     * caller that unboxes one directly, as in an if test, gets a NullPointerException on null.
     */
    @Expose
    @SerializedName("IsVip")
    private Boolean isVip;

    @Expose
    @SerializedName("IsComingSoon")
    private Boolean isComingSoon;

    @Expose
    @SerializedName("IsOutOfStock")
    private Boolean isOutOfStock;

    @Expose
    @SerializedName("IsPrepurchase")
    private Boolean isPrepurchase;

    @Expose
    @SerializedName("ItemUrl")
    private String itemUrl;

    @Expose
    @SerializedName("Text")
    private String text;

    @Expose
    @SerializedName("ImageUrl")
    private String imageUrl;

    /**
     * Arguments are assigned in declaration order with no validation or copying, and null is
     * accepted for every reference argument.
     */
    public MobileProduct(String code, String name, double price, Double rrp, String currency, Integer discountPercentage, Boolean isVip, Boolean isComingSoon, Boolean isOutOfStock, Boolean isPrepurchase, String itemUrl, String text, String imageUrl) {
        this.code = code;
        this.name = name;
        this.price = price;
        this.rrp = rrp;
        this.currency = currency;
        this.discountPercentage = discountPercentage;
        this.isVip = isVip;
        this.isComingSoon = isComingSoon;
        this.isOutOfStock = isOutOfStock;
        this.isPrepurchase = isPrepurchase;
        this.itemUrl = itemUrl;
        this.text = text;
        this.imageUrl = imageUrl;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public Double getRrp() {
        return rrp;
    }

    public void setRrp(Double rrp) {
        this.rrp = rrp;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Integer getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(Integer discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public Boolean getVip() {
        return isVip;
    }

    public void setVip(Boolean vip) {
        isVip = vip;
    }

    public Boolean getComingSoon() {
        return isComingSoon;
    }

    public void setComingSoon(Boolean comingSoon) {
        isComingSoon = comingSoon;
    }

    public Boolean getOutOfStock() {
        return isOutOfStock;
    }

    public void setOutOfStock(Boolean outOfStock) {
        isOutOfStock = outOfStock;
    }

    public Boolean getPrepurchase() {
        return isPrepurchase;
    }

    public void setPrepurchase(Boolean prepurchase) {
        isPrepurchase = prepurchase;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in declaration order; strings use writeString, which handles null, and
     * boxed values use writeValue, which prefixes a type tag.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeDouble(this.price);
        dest.writeValue(this.rrp);
        dest.writeString(this.currency);
        dest.writeValue(this.discountPercentage);
        dest.writeValue(this.isVip);
        dest.writeValue(this.isComingSoon);
        dest.writeValue(this.isOutOfStock);
        dest.writeValue(this.isPrepurchase);
        dest.writeString(this.itemUrl);
        dest.writeString(this.text);
        dest.writeString(this.imageUrl);
    }

    /**
     * Reads back in the same sequence writeToParcel used; swapping any two reads, such as rrp and
     * currency, would misalign every later field.
     */
    protected MobileProduct(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.price = in.readDouble();
        this.rrp = (Double) in.readValue(Double.class.getClassLoader());
        this.currency = in.readString();
        this.discountPercentage = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isVip = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isComingSoon = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isOutOfStock = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isPrepurchase = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.itemUrl = in.readString();
        this.text = in.readString();
        this.imageUrl = in.readString();
    }

    /**
     * Android finds this static CREATOR by name when a MobileProduct is read from a Parcel,
     * including through MobileResponse's createTypedArrayList. It delegates to the protected
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<MobileProduct> CREATOR = new Parcelable.Creator<MobileProduct>() {
        @Override
        public MobileProduct createFromParcel(Parcel source) {
            return new MobileProduct(source);
        }

        @Override
        public MobileProduct[] newArray(int size) {
            return new MobileProduct[size];
        }
    };
}
