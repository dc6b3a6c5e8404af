/*
 * Holds the summary of a placed order as Gson maps it from JSON: the order id, currency, two
 * display flags, the list of purchased games and each money amount as both a number and a
 * server-formatted string. The object can be flattened into an Android Parcel by writeToParcel and
 * rebuilt by CREATOR through the protected Parcel constructor. Those two methods form one
 * contract: they write and read the fields in one fixed order with matching Parcel calls, and the
 * Parcel stores no field names, so any change to one must be mirrored in the other.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OrderDetails implements Parcelable {

    @Expose
    @SerializedName("OrderId")
    private String orderId;
    @Expose
    @SerializedName("Currency")
    private String currency;
    @Expose
    @SerializedName("DisplayOutOfKeysMessage")
    private Boolean displayOutOfKeysMessage;
    @Expose
    @SerializedName("DisplayPrePurchaseOutOfKeysMessage")
    private Boolean displayPrePurchaseOutOfKeysMessage;
    /**
     * Starts as an empty list, so a new object or one whose JSON has no PurchasedGames key returns
     * an empty list, not null. An explicit JSON null, a setter call with null, or a Parcel that
     * carried null can still leave it null.
     */
    @Expose
    @SerializedName("PurchasedGames")
    private List<PurchasedGame> purchasedGames = new ArrayList<PurchasedGame>();
    @Expose
    @SerializedName("PurchasedGamesTotal")
    private Float purchasedGamesTotal;
    @Expose
    @SerializedName("PurchasedGamesTotalFormatted")
    private String purchasedGamesTotalFormatted;
    @Expose
    @SerializedName("AppliedCredit")
    private Float appliedCredit;
    @Expose
    @SerializedName("AppliedCreditFormatted")
    private String appliedCreditFormatted;
    /**
     * The other totals are Float but this one is Double. The Parcel constructor's cast depends on
     * that, because readValue returns the boxed type that writeValue recorded.
     */
    @Expose
    @SerializedName("VoucherDiscountTotal")
    private Double voucherDiscountTotal;
    @Expose
    @SerializedName("VoucherDiscountTotalFormatted")
    private String voucherDiscountTotalFormatted;
    @Expose
    @SerializedName("FinalTotal")
    private Float finalTotal;
    @Expose
    @SerializedName("FinalTotalFormatted")
    private String finalTotalFormatted;
    @Expose
    @SerializedName("OrderDate")
    private String orderDate;

    /**
     * Gson can build instances through this no-arg constructor, which keeps the empty-list
     * initialiser for purchasedGames in effect.
     */
    public OrderDetails() {}

    /**
     * Rebuilds the object in exactly the order writeToParcel wrote it, because reading one field
     * out of turn shifts every later read onto the wrong data. Boxed values go through readValue,
     * so a null written by writeValue comes back as null: a missing appliedCredit stays null after
     * the round trip rather than becoming 0.
     */
    protected OrderDetails(Parcel in) {
        orderId = in.readString();
        currency = in.readString();
        displayOutOfKeysMessage = (Boolean) in.readValue(Boolean.class.getClassLoader());
        displayPrePurchaseOutOfKeysMessage = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Reads back the size-prefixed list of PurchasedGame records, building each one through
        // its CREATOR. A list written as null comes back as null and replaces the empty default.
        purchasedGames = in.createTypedArrayList(PurchasedGame.CREATOR);
        purchasedGamesTotal = (Float) in.readValue(Float.class.getClassLoader());
        purchasedGamesTotalFormatted = in.readString();
        appliedCredit = (Float) in.readValue(Float.class.getClassLoader());
        appliedCreditFormatted = in.readString();
        // Casting this value to Float would throw ClassCastException, since the value was written
        // as a Double.
        voucherDiscountTotal = (Double) in.readValue(Double.class.getClassLoader());
        voucherDiscountTotalFormatted = in.readString();
        finalTotal = (Float) in.readValue(Float.class.getClassLoader());
        finalTotalFormatted = in.readString();
        orderDate = in.readString();
    }

    /**
     * Android's Parcelable machinery looks up this static CREATOR field to rebuild OrderDetails
     * objects and arrays of them.
     */
    public static final Creator<OrderDetails> CREATOR = new Creator<OrderDetails>() {
        @Override
        public OrderDetails createFromParcel(Parcel in) {
            return new OrderDetails(in);
        }

        @Override
        public OrderDetails[] newArray(int size) {
            return new OrderDetails[size];
        }
    };

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getFinalTotalFormatted() {
        return finalTotalFormatted;
    }

    public void setFinalTotalFormatted(String finalTotalFormatted) {
        this.finalTotalFormatted = finalTotalFormatted;
    }

    public Float getFinalTotal() {
        return finalTotal;
    }

    public void setFinalTotal(Float finalTotal) {
        this.finalTotal = finalTotal;
    }

    public String getVoucherDiscountTotalFormatted() {
        return voucherDiscountTotalFormatted;
    }

    public void setVoucherDiscountTotalFormatted(String voucherDiscountTotalFormatted) {
        this.voucherDiscountTotalFormatted = voucherDiscountTotalFormatted;
    }

    public Double getVoucherDiscountTotal() {
        return voucherDiscountTotal;
    }

    public void setVoucherDiscountTotal(Double voucherDiscountTotal) {
        this.voucherDiscountTotal = voucherDiscountTotal;
    }

    public String getAppliedCreditFormatted() {
        return appliedCreditFormatted;
    }

    public void setAppliedCreditFormatted(String appliedCreditFormatted) {
        this.appliedCreditFormatted = appliedCreditFormatted;
    }

    public Float getAppliedCredit() {
        return appliedCredit;
    }

    public void setAppliedCredit(Float appliedCredit) {
        this.appliedCredit = appliedCredit;
    }

    public String getPurchasedGamesTotalFormatted() {
        return purchasedGamesTotalFormatted;
    }

    public void setPurchasedGamesTotalFormatted(String purchasedGamesTotalFormatted) {
        this.purchasedGamesTotalFormatted = purchasedGamesTotalFormatted;
    }

    public Float getPurchasedGamesTotal() {
        return purchasedGamesTotal;
    }

    public void setPurchasedGamesTotal(Float purchasedGamesTotal) {
        this.purchasedGamesTotal = purchasedGamesTotal;
    }

    public List<PurchasedGame> getPurchasedGames() {
        return purchasedGames;
    }

    /**
     * Stores the given list without copying it, so later changes the caller makes to that list
     * show through this object.
     */
    public void setPurchasedGames(List<PurchasedGame> purchasedGames) {
        this.purchasedGames = purchasedGames;
    }

    public Boolean getDisplayPrePurchaseOutOfKeysMessage() {
        return displayPrePurchaseOutOfKeysMessage;
    }

    public void setDisplayPrePurchaseOutOfKeysMessage(Boolean displayPrePurchaseOutOfKeysMessage) {
        this.displayPrePurchaseOutOfKeysMessage = displayPrePurchaseOutOfKeysMessage;
    }

    public Boolean getDisplayOutOfKeysMessage() {
        return displayOutOfKeysMessage;
    }

    public void setDisplayOutOfKeysMessage(Boolean displayOutOfKeysMessage) {
        this.displayOutOfKeysMessage = displayOutOfKeysMessage;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings go through writeString, and the boxed Boolean, Float and Double values go through
     * writeValue, which tags each value with its type and also encodes null, so no null checks are
     * needed here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(currency);
        dest.writeValue(displayOutOfKeysMessage);
        dest.writeValue(displayPrePurchaseOutOfKeysMessage);
        // Writes the list size and then each PurchasedGame's own writeToParcel output, or a null
        // marker, which createTypedArrayList reads back.
        dest.writeTypedList(purchasedGames);
        dest.writeValue(purchasedGamesTotal);
        dest.writeString(purchasedGamesTotalFormatted);
        dest.writeValue(appliedCredit);
        dest.writeString(appliedCreditFormatted);
        dest.writeValue(voucherDiscountTotal);
        dest.writeString(voucherDiscountTotalFormatted);
        dest.writeValue(finalTotal);
        dest.writeString(finalTotalFormatted);
        dest.writeString(orderDate);
    }
}
