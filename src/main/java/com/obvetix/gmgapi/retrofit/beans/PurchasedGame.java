/*
 * Holds one purchased line of an order as Gson maps it. The line covers the game name, the
 * Purchase records under it, the amount and total discount as numbers and formatted strings, the
 * image, platform, sku, page link and quantity. OrderDetails keeps a list of these and parcels
 * them through writeTypedList, which calls writeToParcel here, then rebuilds them through CREATOR
 * and the protected Parcel constructor. Both methods must keep the same field order.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PurchasedGame implements Parcelable {

    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Purchases")
    private List<Purchase> purchases;
    @Expose
    @SerializedName("Amount")
    private Float amount;
    @Expose
    @SerializedName("AmountAsFormattedString")
    private String amountAsFormattedString;
    @Expose
    @SerializedName("ImageUrl")
    private String imageUrl;
    @Expose
    @SerializedName("Platform")
    private String platform;
    /**
     * This field is a Double while amount is a Float. The Parcel constructor's casts depend on
     * these exact boxed types, because readValue returns the type that writeValue recorded.
     */
    @Expose
    @SerializedName("TotalDiscount")
    private Double totalDiscount;
    @Expose
    @SerializedName("TotalDiscountAsFormattedString")
    private String totalDiscountAsFormattedString;
    @Expose
    @SerializedName("Sku")
    private String sku;
    @Expose
    @SerializedName("PageUrl")
    private String pageUrl;
    @Expose
    @SerializedName("Quantity")
    private Integer quantity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Purchase> getPurchases() {
        return purchases;
    }

    public void setPurchases(List<Purchase> purchases) {
        this.purchases = purchases;
    }

    /**
     * This getter is private, as are the getters for the formatted amount, the total discount, its
     * formatted string and the page link. Code outside this class can set these values but not
     * read them, and Gson still serialises them because it works on the fields directly.
     */
    private Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    private String getAmountAsFormattedString() {
        return amountAsFormattedString;
    }

    public void setAmountAsFormattedString(String amountAsFormattedString) {
        this.amountAsFormattedString = amountAsFormattedString;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    private Double getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(Double totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    private String getTotalDiscountAsFormattedString() {
        return totalDiscountAsFormattedString;
    }

    public void setTotalDiscountAsFormattedString(String totalDiscountAsFormattedString) {
        this.totalDiscountAsFormattedString = totalDiscountAsFormattedString;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    private String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // Writes the Purchase list as its size followed by each entry's own parcel form, or as a
        // null marker; the constructor reads it back with Purchase.CREATOR.
        dest.writeTypedList(purchases);
        dest.writeValue(amount);
        dest.writeString(amountAsFormattedString);
        dest.writeString(imageUrl);
        dest.writeString(platform);
        dest.writeValue(totalDiscount);
        dest.writeString(totalDiscountAsFormattedString);
        dest.writeString(sku);
        dest.writeString(pageUrl);
        // quantity is a boxed Integer written with writeValue, so a missing Quantity stays null
        // instead of becoming 0.
        dest.writeValue(quantity);
    }

    public static final Creator<PurchasedGame> CREATOR = new Creator<PurchasedGame>() {
        @Override
        public PurchasedGame createFromParcel(Parcel in) {
            return new PurchasedGame(in);
        }

        @Override
        public PurchasedGame[] newArray(int size) {
            return new PurchasedGame[size];
        }
    };

    /**
     * Gson can build instances through this no-arg constructor, and purchases starts null, not
     * empty, until JSON or a setter fills it.
     */
    public PurchasedGame() {}

    protected PurchasedGame(Parcel in) {
        name = in.readString();
        purchases = in.createTypedArrayList(Purchase.CREATOR);
        amount = (Float) in.readValue(Float.class.getClassLoader());
        amountAsFormattedString = in.readString();
        imageUrl = in.readString();
        platform = in.readString();
        totalDiscount = (Double) in.readValue(Double.class.getClassLoader());
        totalDiscountAsFormattedString = in.readString();
        sku = in.readString();
        pageUrl = in.readString();
        quantity = (Integer) in.readValue(Integer.class.getClassLoader());
    }
}
