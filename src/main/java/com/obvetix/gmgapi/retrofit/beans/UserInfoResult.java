/*
 * Holds account details from JSON: currency, user name, credit, join date and a CloudNineId
 * string, each with a getter and setter. Parceling writes the fields in that order, and the Parcel
 * constructor reads them back in the same order. Credit is a boxed Double, so it is null when the
 * JSON lacks "Credit". It is parcelled with writeValue rather than writeDouble so that the null is
 * kept.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfoResult implements Parcelable
{


    @SerializedName("Currency")
    @Expose
    private String currency;

    public String getCurrency()
    {
        return currency;
    }

    public void setCurrency(String currency)
    {
        this.currency = currency;
    }

    @SerializedName("Username")
    @Expose
    private String username;

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    @SerializedName("Credit")
    @Expose
    private Double credit;

    public Double getCredit()
    {
        return credit;
    }

    public void setCredit(Double credit)
    {
        this.credit = credit;
    }

    /**
     * Kept as the raw JSON string; no date parsing happens here.
     */
    @SerializedName("DateJoined")
    @Expose
    private String dateJoined;

    public String getDateJoined()
    {
        return dateJoined;
    }

    public void setDateJoined(String dateJoined)
    {
        this.dateJoined = dateJoined;
    }

    @SerializedName("CloudNineId")
    @Expose
    private String cloudNineId;

    public String getCloudNineId()
    {
        return cloudNineId;
    }

    public void setCloudNineId(String cloudNineId)
    {
        this.cloudNineId = cloudNineId;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.currency);
        dest.writeString(this.username);
        // writeValue stores a type tag ahead of the number. A null credit is written as null and
        // read back as null instead of failing on unboxing.
        dest.writeValue(this.credit);
        dest.writeString(this.dateJoined);
        dest.writeString(this.cloudNineId);
    }

    public UserInfoResult()
    {
    }

    protected UserInfoResult(Parcel in)
    {
        this.currency = in.readString();
        this.username = in.readString();
        // readValue returns Object, so the cast is needed. It matches the writeValue call and
        // yields null for a null credit.
        this.credit = (Double) in.readValue(Double.class.getClassLoader());
        this.dateJoined = in.readString();
        this.cloudNineId = in.readString();
    }

    public static final Parcelable.Creator<UserInfoResult> CREATOR = new Parcelable
            .Creator<UserInfoResult>()
    {
        @Override
        public UserInfoResult createFromParcel(Parcel source)
        {
            return new UserInfoResult(source);
        }

        @Override
        public UserInfoResult[] newArray(int size)
        {
            return new UserInfoResult[size];
        }
    };
}
