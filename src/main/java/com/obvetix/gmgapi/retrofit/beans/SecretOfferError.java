/*
 * Holds an error's string code and numeric error code, read from the JSON keys "Code" and
 * "ErrorCode", and passes them between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor work as a pair: each handles the string first and the int second. Changing
 * one without the other misreads the parcel.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SecretOfferError implements Parcelable
{
    @SerializedName("Code")
    @Expose
    private String Code;

    public String getCode()
    {
        return Code;
    }

    @SerializedName("ErrorCode")
    @Expose
    private int ErrorCode;

    public int getErrorCode()
    {
        return ErrorCode;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.Code);
        dest.writeInt(this.ErrorCode);
    }

    public SecretOfferError()
    {
    }

    /**
     * Used by CREATOR. It must read the fields in the exact order writeToParcel wrote them.
     */
    protected SecretOfferError(Parcel in)
    {
        this.Code = in.readString();
        this.ErrorCode = in.readInt();
    }

    public static final Parcelable.Creator<SecretOfferError> CREATOR = new Parcelable
            .Creator<SecretOfferError>()
    {
        @Override
        public SecretOfferError createFromParcel(Parcel source)
        {
            return new SecretOfferError(source);
        }

        @Override
        public SecretOfferError[] newArray(int size)
        {
            return new SecretOfferError[size];
        }
    };
}
