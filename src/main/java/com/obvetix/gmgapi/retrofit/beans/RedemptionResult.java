/*
 * Holds the outcome of a redemption as a success flag plus an error message. The values come from
 * the JSON keys "successful" and "errorMessage" or through the setters. It is passed between
 * components as a Parcelable whose write order and read order must stay matched.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedemptionResult implements Parcelable {
    /**
     * Boxed Boolean, so an absent value is null rather than false. writeValue below keeps that
     * null through the Parcel.
     */
    @Expose
    @SerializedName("successful")
    private Boolean successful;

    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;

    public Boolean getSuccessful() {
        return successful;
    }

    public void setSuccessful(Boolean successful) {
        this.successful = successful;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first, so the Parcel constructor must read it first.
        dest.writeValue(this.successful);
        dest.writeString(this.errorMessage);
    }

    public RedemptionResult() {
    }

    protected RedemptionResult(Parcel in) {
        this.successful = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.errorMessage = in.readString();
    }

    public static final Parcelable.Creator<RedemptionResult> CREATOR = new Parcelable.Creator<RedemptionResult>() {
        @Override
        public RedemptionResult createFromParcel(Parcel source) {
            return new RedemptionResult(source);
        }

        @Override
        public RedemptionResult[] newArray(int size) {
            return new RedemptionResult[size];
        }
    };
}
