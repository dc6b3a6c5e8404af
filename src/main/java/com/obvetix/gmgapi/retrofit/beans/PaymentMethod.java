/*
 * Holds one payment option that Gson reads from the reply and that can be carried in a Parcel. It
 * has no setters, so its values come only from JSON or a parcel.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A payment method offered for the basket. Category is "AdyenNonHosted" for cards or "Paypal".
 */
public class PaymentMethod implements Parcelable {

    @Expose
    @SerializedName("Id")
    private String id;
    @Expose
    @SerializedName("Category")
    private String category;
    /**
     * Stays null when the reply leaves IssuerId out, and a null survives the parcel round trip.
     */
    @Expose
    @SerializedName("IssuerId")
    private String issuerId;

    public String getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getIssuerId() {
        return issuerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, category and issuerId in that order, mirrored by the Parcel constructor
        // below. A mismatch would shift every field into the wrong slot.
        dest.writeString(this.id);
        dest.writeString(this.category);
        dest.writeString(this.issuerId);
    }

    public PaymentMethod() {
    }

    protected PaymentMethod(Parcel in) {
        this.id = in.readString();
        this.category = in.readString();
        this.issuerId = in.readString();
    }

    public static final Parcelable.Creator<PaymentMethod> CREATOR = new Parcelable.Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel source) {
            return new PaymentMethod(source);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };
}
