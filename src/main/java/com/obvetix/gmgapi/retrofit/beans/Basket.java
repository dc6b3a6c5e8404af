/*
 * Models a shopping basket as delivered in JSON: applied credit, subtotal, line items, total
 * quantity, id, category names and two flags. It is nested inside AddToBasketResponse when that
 * object is parcelled. Gson fills the fields by the capitalised SerializedName keys, and the
 * setters let callers build or change a basket by hand. Parcel writes and reads follow one fixed
 * field order, so writeToParcel and the Parcel constructor must change together.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Basket implements Parcelable {

    /**
     * Every number and flag in this class uses a wrapper type, so a key missing from the JSON
     * shows up as null rather than as 0 or false.
     */
    @SerializedName("AppliedCredit")
    @Expose
    private Float appliedCredit;
    @SerializedName("SubTotal")
    @Expose
    private Float subTotal;
    @SerializedName("LineItemDtos")
    @Expose
    private List<LineItemDto> lineItemDtos;
    /**
     * Kept as a Float, so a quantity of 3 in the JSON arrives as 3.0f.
     */
    @SerializedName("TotalBasketQuantity")
    @Expose
    private Float totalBasketQuantity;
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Categories")
    @Expose
    private List<String> categories;
    /**
     * The accessors drop the "is" prefix: getFirstPurchase and setFirstPurchase read and write
     * this field.
     */
    @SerializedName("IsFirstPurchase")
    @Expose
    private Boolean isFirstPurchase;
    @SerializedName("CartRefreshed")
    @Expose
    private Boolean cartRefreshed;

    /**
     * @return The appliedCredit
     */
    public Float getAppliedCredit() {
        return appliedCredit;
    }

    /**
     * @param appliedCredit The AppliedCredit
     */
    public void setAppliedCredit(Float appliedCredit) {
        this.appliedCredit = appliedCredit;
    }

    /**
     * @return The subTotal
     */
    public Float getSubTotal() {
        return subTotal;
    }

    /**
     * @param subTotal The SubTotal
     */
    public void setSubTotal(Float subTotal) {
        this.subTotal = subTotal;
    }

    /**
     * @return The lineItemDtos
     */
    public List<LineItemDto> getLineItemDtos() {
        return lineItemDtos;
    }

    /**
     * @param lineItemDtos The LineItemDtos
     */
    public void setLineItemDtos(List<LineItemDto> lineItemDtos) {
        this.lineItemDtos = lineItemDtos;
    }

    /**
     * @return The totalBasketQuantity
     */
    public Float getTotalBasketQuantity() {
        return totalBasketQuantity;
    }

    /**
     * @param totalBasketQuantity The TotalBasketQuantity
     */
    public void setTotalBasketQuantity(Float totalBasketQuantity) {
        this.totalBasketQuantity = totalBasketQuantity;
    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The Id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The categories
     */
    public List<String> getCategories() {
        return categories;
    }

    /**
     * @param categories The Categories
     */
    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    /**
     * @return The isFirstPurchase
     */
    public Boolean getFirstPurchase() {
        return isFirstPurchase;
    }

    /**
     * @param firstPurchase The IsFirstPurchase
     */
    public void setFirstPurchase(Boolean firstPurchase) {
        isFirstPurchase = firstPurchase;
    }

    /**
     * @return The cartRefreshed
     */
    public Boolean getCartRefreshed() {
        return cartRefreshed;
    }

    /**
     * @param cartRefreshed The CartRefreshed
     */
    public void setCartRefreshed(Boolean cartRefreshed) {
        this.cartRefreshed = cartRefreshed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue puts a type tag before each boxed value so nulls survive the Parcel; the
        // Parcel constructor reads the same eight fields in the same order.
        dest.writeValue(this.appliedCredit);
        dest.writeValue(this.subTotal);
        // A null line item list is written as a length of -1, which createTypedArrayList turns
        // back into null; writeTypedList writes each element through that element's own
        // writeToParcel.
        dest.writeTypedList(this.lineItemDtos);
        dest.writeValue(this.totalBasketQuantity);
        dest.writeString(this.id);
        // writeStringList also writes -1 for a null list, matching createStringArrayList on the
        // read side.
        dest.writeStringList(this.categories);
        dest.writeValue(this.isFirstPurchase);
        dest.writeValue(this.cartRefreshed);
    }

    public Basket() {
    }

    protected Basket(Parcel in) {
        // The casts are needed because readValue returns Object; the Float written earlier casts
        // back cleanly, and a written null reads back as null.
        this.appliedCredit = (Float) in.readValue(Float.class.getClassLoader());
        this.subTotal = (Float) in.readValue(Float.class.getClassLoader());
        this.lineItemDtos = in.createTypedArrayList(LineItemDto.CREATOR);
        this.totalBasketQuantity = (Float) in.readValue(Float.class.getClassLoader());
        this.id = in.readString();
        this.categories = in.createStringArrayList();
        this.isFirstPurchase = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.cartRefreshed = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<Basket> CREATOR = new Parcelable.Creator<Basket>() {
        @Override
        public Basket createFromParcel(Parcel source) {
            return new Basket(source);
        }

        @Override
        public Basket[] newArray(int size) {
            return new Basket[size];
        }
    };
}
