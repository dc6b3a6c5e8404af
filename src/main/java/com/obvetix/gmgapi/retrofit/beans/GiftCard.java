/*
 * Describes one gift card record from JSON: an order id, a voucher code, a currency, a numeric
 * voucher amount, a value string and two date strings. Each field has a getter and a setter.
 * writeToParcel and the Parcel constructor move all seven fields in one fixed order, and
 * GiftCardHistory rebuilds lists of these through CREATOR.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftCard implements Parcelable {

    @Expose
    @SerializedName("OrderId")
    private String orderId;
    @Expose
    @SerializedName("VoucherCode")
    private String voucherCode;
    @Expose
    @SerializedName("DisplayDateString")
    private String displayDateString;
    @Expose
    @SerializedName("Currency")
    private String currency;
    /**
     * Integer rather than int, so an absent VoucherAmount key stays null. It is separate from
     * giftCardValue, which is kept as text.
     */
    @Expose
    @SerializedName("VoucherAmount")
    private Integer voucherAmount;
    @Expose
    @SerializedName("GiftCardValue")
    private String giftCardValue;
    /**
     * Both date fields hold the strings as received; nothing in this class parses or formats them.
     */
    @Expose
    @SerializedName("Date")
    private String date;


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public String getDisplayDateString() {
        return displayDateString;
    }

    public void setDisplayDateString(String displayDateString) {
        this.displayDateString = displayDateString;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Integer getVoucherAmount() {
        return voucherAmount;
    }

    public void setVoucherAmount(Integer voucherAmount) {
        this.voucherAmount = voucherAmount;
    }

    public String getGiftCardValue() {
        return giftCardValue;
    }

    public void setGiftCardValue(String giftCardValue) {
        this.giftCardValue = giftCardValue;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.voucherCode);
        dest.writeString(this.displayDateString);
        dest.writeString(this.currency);
        // The amount goes through writeValue, not writeInt, so a null survives the parcel.
        // writeInt would need unboxing and would throw on null.
        dest.writeValue(this.voucherAmount);
        dest.writeString(this.giftCardValue);
        dest.writeString(this.date);
    }

    public GiftCard() {
    }

    protected GiftCard(Parcel in) {
        this.orderId = in.readString();
        this.voucherCode = in.readString();
        this.displayDateString = in.readString();
        this.currency = in.readString();
        // Must stay fifth, matching the write order. If this read were moved, every later string
        // would be read from the wrong slot.
        this.voucherAmount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.giftCardValue = in.readString();
        this.date = in.readString();
    }

    public static final Parcelable.Creator<GiftCard> CREATOR = new Parcelable.Creator<GiftCard>() {
        public GiftCard createFromParcel(Parcel source) {
            return new GiftCard(source);
        }

        public GiftCard[] newArray(int size) {
            return new GiftCard[size];
        }
    };
}
