/*
 * Holds a user's profile from JSON: a nested BillingAddress object, user name, e-mail address,
 * date of birth as a string and a newsletter opt-in flag, each with a getter and setter.
 * writeToParcel and the Parcel constructor handle the five fields in the same order. The billing
 * address is nested as its own Parcelable and the opt-in flag goes through writeValue, so either
 * can be null after a round trip.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfileResult implements Parcelable
{


    @SerializedName("BillingAddress")
    @Expose
    private BillingAddress billingAddress;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("EmailAddress")
    @Expose
    private String emailAddress;
    @SerializedName("DateOfBirth")
    @Expose
    private String dateOfBirth;
    /**
     * A boxed Boolean, so an absent value is null rather than false. Callers that unbox it must
     * check for null first.
     */
    @SerializedName("NewsletterOptIn")
    @Expose
    private Boolean newsletterOptIn;

    public BillingAddress getBillingAddress()
    {
        return billingAddress;
    }

    public void setBillingAddress(BillingAddress billingAddress)
    {
        this.billingAddress = billingAddress;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getEmailAddress()
    {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress)
    {
        this.emailAddress = emailAddress;
    }

    public String getDateOfBirth()
    {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth)
    {
        this.dateOfBirth = dateOfBirth;
    }

    public Boolean getNewsletterOptIn()
    {
        return newsletterOptIn;
    }

    public void setNewsletterOptIn(Boolean newsletterOptIn)
    {
        this.newsletterOptIn = newsletterOptIn;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Passes the caller's flags on to the nested object and records its class name, which
        // readParcelable needs to find the matching creator.
        dest.writeParcelable(this.billingAddress, flags);
        dest.writeString(this.userName);
        dest.writeString(this.emailAddress);
        dest.writeString(this.dateOfBirth);
        dest.writeValue(this.newsletterOptIn);
    }

    public UserProfileResult()
    {
    }

    protected UserProfileResult(Parcel in)
    {
        // BillingAddress's class loader lets the parcel resolve the class name that
        // writeParcelable recorded.
        this.billingAddress = in.readParcelable(BillingAddress.class.getClassLoader());
        this.userName = in.readString();
        this.emailAddress = in.readString();
        this.dateOfBirth = in.readString();
        // Mirrors the writeValue call; the cast is needed because readValue returns Object.
        this.newsletterOptIn = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserProfileResult> CREATOR = new Parcelable
            .Creator<UserProfileResult>()
    {
        @Override
        public UserProfileResult createFromParcel(Parcel source)
        {
            return new UserProfileResult(source);
        }

        @Override
        public UserProfileResult[] newArray(int size)
        {
            return new UserProfileResult[size];
        }
    };
}
