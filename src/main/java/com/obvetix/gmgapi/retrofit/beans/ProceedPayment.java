/*
 * Wraps the ReturnUrl string of a payment response, which Gson maps and an Android Parcel carries
 * as a single string written by writeToParcel and read back by the protected constructor.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProceedPayment implements Parcelable {

    @Expose
    @SerializedName("ReturnUrl")
    private String returnUrl;

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(returnUrl);
    }

    public ProceedPayment() {}

    /**
     * readString returns null where writeString was given null, so a missing ReturnUrl stays null
     * across the Parcel.
     */
    protected ProceedPayment(Parcel in) {
        returnUrl = in.readString();
    }

    public static final Parcelable.Creator<ProceedPayment> CREATOR = new Parcelable.Creator<ProceedPayment>() {

        @Override
        public ProceedPayment createFromParcel(Parcel in) {
            return new ProceedPayment(in);
        }

        @Override
        public ProceedPayment[] newArray(int size) {
            return new ProceedPayment[size];
        }
    };

}
