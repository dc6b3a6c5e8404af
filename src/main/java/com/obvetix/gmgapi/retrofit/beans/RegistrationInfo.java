/*
 * Gathers registration values from plain Java arguments and exposes them to Gson under the JSON
 * keys in each SerializedName. The public constructor derives some fields: the confirmation
 * password repeats the password, and the year, month and day ints become strings. It is also
 * Parcelable, carrying all ten fields out through writeToParcel and back through the Parcel
 * constructor in the same order.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegistrationInfo implements Parcelable {

    /**
     * Serialized under lowercase "username", unlike the capitalized keys of every other field
     * here. Changing it changes the JSON key produced.
     */
    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("Email")
    private String Email;

    @Expose
    @SerializedName("Password")
    private String Password;

    @Expose
    @SerializedName("ConfirmPassword")
    private String ConfirmPassword;

    @Expose
    @SerializedName("TermsAndConditions")
    private boolean TermsAndConditions;

    @Expose
    @SerializedName("NewsletterOptIn")
    private boolean NewsletterOptIn;

    @Expose
    @SerializedName("Year")
    private String Year;

    @Expose
    @SerializedName("Month")
    private String Month;

    @Expose
    @SerializedName("Day")
    private String Day;

    @Expose
    @SerializedName("ReturnUrl")
    private String ReturnUrl;

    public RegistrationInfo(String username, int year, int month, int day, String emailAddress, String password, boolean termsAndConditions, boolean newsletterOptIn) {
        this.username = username;
        this.Email = emailAddress;
        this.Password = password;
        // Filled from the same password argument, so the two always match when built by this
        // constructor.
        this.ConfirmPassword = password;
        this.TermsAndConditions = termsAndConditions;
        this.NewsletterOptIn = newsletterOptIn;
        // Integer.toString does no zero padding: year 2001, month 3 and day 7 give "2001", "3" and
        // "7".
        this.Year = Integer.toString(year);
        this.Month = Integer.toString(month);
        this.Day = Integer.toString(day);
        // Starts as an empty string rather than null, so Gson's default skipping of null fields
        // does not drop this key.
        this.ReturnUrl = "";
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return Email;
    }

    public String getPassword() {
        return Password;
    }

    public String getConfirmPassword() {
        return ConfirmPassword;
    }

    public boolean isTermsAndConditions() {
        return TermsAndConditions;
    }

    public boolean isNewsletterOptIn() {
        return NewsletterOptIn;
    }

    public String getYear() {
        return Year;
    }

    public String getMonth() {
        return Month;
    }

    public String getDay() {
        return Day;
    }

    public String getReturnUrl() {
        return ReturnUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.username);
        dest.writeString(this.Email);
        dest.writeString(this.Password);
        dest.writeString(this.ConfirmPassword);
        // Both booleans travel as one byte each, 1 for true and 0 for false. The reader maps any
        // non-zero byte back to true.
        dest.writeByte(this.TermsAndConditions ? (byte) 1 : (byte) 0);
        dest.writeByte(this.NewsletterOptIn ? (byte) 1 : (byte) 0);
        dest.writeString(this.Year);
        dest.writeString(this.Month);
        dest.writeString(this.Day);
        dest.writeString(this.ReturnUrl);
    }

    protected RegistrationInfo(Parcel in) {
        this.username = in.readString();
        this.Email = in.readString();
        this.Password = in.readString();
        this.ConfirmPassword = in.readString();
        this.TermsAndConditions = in.readByte() != 0;
        this.NewsletterOptIn = in.readByte() != 0;
        this.Year = in.readString();
        this.Month = in.readString();
        this.Day = in.readString();
        this.ReturnUrl = in.readString();
    }

    public static final Creator<RegistrationInfo> CREATOR = new Creator<RegistrationInfo>() {
        @Override
        public RegistrationInfo createFromParcel(Parcel source) {
            return new RegistrationInfo(source);
        }

        @Override
        public RegistrationInfo[] newArray(int size) {
            return new RegistrationInfo[size];
        }
    };
}
