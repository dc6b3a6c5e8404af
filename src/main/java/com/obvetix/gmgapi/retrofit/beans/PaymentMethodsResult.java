/*
 * Carries Gson-mapped data from a payment-methods response and lets it travel in an Android
 * Parcel. The data covers whether the cart expired, the default and PayPal method ids, the list of
 * PaymentMethod entries and a form-generation time string. writeToParcel and the protected Parcel
 * constructor must keep the same field order and matching read and write calls, because the Parcel
 * holds no field names.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentMethodsResult implements Parcelable {

    @Expose
    @SerializedName("CartExpired")
    private Boolean cartExpired;
    @Expose
    @SerializedName("DefaultPaymentMethodId")
    private String defaultPaymentMethodId;
    @Expose
    @SerializedName("PaypalMethodId")
    private String paypalMethodId;
    @Expose
    @SerializedName("PaymentMethods")
    private List<PaymentMethod> paymentMethods;
    @Expose
    @SerializedName("AdyenNonHostedFormGenerationTime")
    private String adyenNonHostedFormGenerationTime;

    /**
     * The value is a boxed Boolean, so a response without CartExpired yields null, not false.
     * Unboxing that null in a plain condition throws NullPointerException.
     */
    public Boolean getCartExpired() {
        return cartExpired;
    }

    public void setCartExpired(Boolean cartExpired) {
        this.cartExpired = cartExpired;
    }

    public String getDefaultPaymentMethodId() {
        return defaultPaymentMethodId;
    }

    public void setDefaultPaymentMethodId(String defaultPaymentMethodId) {
        this.defaultPaymentMethodId = defaultPaymentMethodId;
    }

    public String getPaypalMethodId() {
        return paypalMethodId;
    }

    public void setPaypalMethodId(String paypalMethodId) {
        this.paypalMethodId = paypalMethodId;
    }

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(List<PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public String getAdyenNonHostedFormGenerationTime() {
        return adyenNonHostedFormGenerationTime;
    }

    public void setAdyenNonHostedFormGenerationTime(String adyenNonHostedFormGenerationTime) {
        this.adyenNonHostedFormGenerationTime = adyenNonHostedFormGenerationTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(cartExpired);
        dest.writeString(defaultPaymentMethodId);
        dest.writeString(paypalMethodId);
        // Writes the list size and then each PaymentMethod's own parcel form; the Parcel
        // constructor reads this back with PaymentMethod.CREATOR, and a null list stays null.
        dest.writeTypedList(paymentMethods);
        dest.writeString(adyenNonHostedFormGenerationTime);
    }

    public static final Creator<PaymentMethodsResult> CREATOR = new Creator<PaymentMethodsResult>() {

        @Override
        public PaymentMethodsResult createFromParcel(Parcel source) {
            return new PaymentMethodsResult(source);
        }

        @Override
        public PaymentMethodsResult[] newArray(int size) {
            return new PaymentMethodsResult[size];
        }
    };

    /**
     * Gson can create the object through this constructor. There is no list initialiser here, so a
     * response with no PaymentMethods key leaves the list null.
     */
    public PaymentMethodsResult() {}

    protected PaymentMethodsResult(Parcel in) {
        cartExpired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        defaultPaymentMethodId = in.readString();
        paypalMethodId = in.readString();
        paymentMethods = in.createTypedArrayList(PaymentMethod.CREATOR);
        adyenNonHostedFormGenerationTime = in.readString();
    }
}
