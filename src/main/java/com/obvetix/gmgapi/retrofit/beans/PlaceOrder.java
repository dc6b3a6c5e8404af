/*
 * Builds the request body for placing an order, which Gson serialises under the given JSON keys.
 * The body holds the billing address, the chosen payment method with its category and issuer, card
 * data and a flag for saving the card. It can also be sent through an Android Parcel, with
 * writeToParcel and the protected Parcel constructor sharing one field order.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaceOrder implements Parcelable {

    @Expose
    @SerializedName("Address")
    private BillingAddress address;
    @Expose
    @SerializedName("PaymentMethodId")
    private String paymentMethodId;
    @Expose
    @SerializedName("PaymentMethodCategory")
    private String paymentMethodCategory;
    @Expose
    @SerializedName("PaymentIssuerId")
    private String paymentIssuerId;
    @Expose
    @SerializedName("CardBin")
    private String cardBin;
    @Expose
    @SerializedName("Last4Numbers")
    private String last4Numbers;
    @Expose
    @SerializedName("NameOnCard")
    private String nameOnCard;
    @Expose
    @SerializedName("AdyenData")
    private String adyenData;
    @Expose
    @SerializedName("SaveCardDetails")
    private boolean saveCardDetails;
    @Expose
    @SerializedName("SecurityCode")
    private String securityCode;

    /**
     * Sets seven of the ten fields. cardBin, last4Numbers and nameOnCard have no setter and stay
     * null on objects built here, so Gson either omits them or writes them as null, depending on
     * its null settings.
     */
    public PlaceOrder(BillingAddress address, String paymentMethodId,
                      String paymentMethodCategory, String paymentIssuerId,
                      String adyenData, boolean saveCardDetails,
                      String securityCode) {
        this.address = address;
        this.paymentMethodId = paymentMethodId;
        this.paymentMethodCategory = paymentMethodCategory;
        this.paymentIssuerId = paymentIssuerId;
        this.adyenData = adyenData;
        this.saveCardDetails = saveCardDetails;
        this.securityCode = securityCode;
    }

    public BillingAddress getAddress() {
        return address;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public String getPaymentMethodCategory() {
        return paymentMethodCategory;
    }

    public String getPaymentIssuerId() {
        return paymentIssuerId;
    }

    public String getCardBin() {
        return cardBin;
    }

    public String getLast4Numbers() {
        return last4Numbers;
    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public String getAdyenData() {
        return adyenData;
    }

    public boolean isSaveCardDetails() {
        return saveCardDetails;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the address's class name before its data, and writes a null
        // marker for a null address. The Parcel constructor reads it back using BillingAddress's
        // class loader.
        dest.writeParcelable(address, flags);
        dest.writeString(paymentMethodId);
        dest.writeString(paymentMethodCategory);
        dest.writeString(paymentIssuerId);
        dest.writeString(cardBin);
        dest.writeString(last4Numbers);
        dest.writeString(nameOnCard);
        dest.writeString(adyenData);
        // The primitive flag is stored as one byte, 1 for true and 0 for false, and the Parcel
        // constructor treats any non-zero byte as true.
        dest.writeByte((byte) (saveCardDetails ? 1 : 0));
        dest.writeString(securityCode);
    }

    public static final Creator<PlaceOrder> CREATOR = new Creator<PlaceOrder>() {
        @Override
        public PlaceOrder createFromParcel(Parcel in) {
            return new PlaceOrder(in);
        }

        @Override
        public PlaceOrder[] newArray(int size) {
            return new PlaceOrder[size];
        }
    };

    /**
     * Reads the fields back in the order writeToParcel wrote them. This is the only path that can
     * fill cardBin, last4Numbers and nameOnCard.
     */
    protected PlaceOrder(Parcel in) {
        address = in.readParcelable(BillingAddress.class.getClassLoader());
        paymentMethodId = in.readString();
        paymentMethodCategory = in.readString();
        paymentIssuerId = in.readString();
        cardBin = in.readString();
        last4Numbers = in.readString();
        nameOnCard = in.readString();
        adyenData = in.readString();
        saveCardDetails = in.readByte() != 0;
        securityCode = in.readString();
    }
}
