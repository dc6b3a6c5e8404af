/*
 * Holds the ten billing fields, which Gson maps to the API's capitalised keys and which can be
 * written to and rebuilt from a Parcel. The constructor fills name, street and postcode, and
 * country and state are set later through their setters. writeToParcel and the Parcel constructor
 * must list the fields in the same order, because a Parcel is read back by position.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's billing address, read with the profile and sent back to update it or with an order.
 */
public class BillingAddress implements Parcelable {

    @Expose
    @SerializedName("FirstName")
    private String firstName;
    @Expose
    @SerializedName("LastName")
    private String lastName;
    @Expose
    @SerializedName("AddressLine1")
    private String addressLine1;
    @Expose
    @SerializedName("AddressLine2")
    private String addressLine2;
    @Expose
    @SerializedName("Town")
    private String town;
    @Expose
    @SerializedName("Postcode")
    private String postcode;
    /**
     * The country and state fields stay null after construction until a setter runs. The
     * constructor never touches them.
     */
    @Expose
    @SerializedName("CountryCode")
    private String countryCode;
    @Expose
    @SerializedName("CountryName")
    private String countryName;
    @Expose
    @SerializedName("StateCode")
    private String stateCode;
    @Expose
    @SerializedName("StateName")
    private String stateName;

    /**
     * The two flags are always false at the one caller and no key of the API names them, so they
     * are not sent.
     */
    public BillingAddress(String firstName, String lastName, String addressLine1, String addressLine2,
                          String town, String postcode, boolean flag1, boolean flag2) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.town = town;
        this.postcode = postcode;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getTown() {
        return town;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    /**
     * Zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten strings go out in a fixed order. A new field must be added here and at the same
        // position in the Parcel constructor, or every later field shifts.
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.addressLine1);
        dest.writeString(this.addressLine2);
        dest.writeString(this.town);
        dest.writeString(this.postcode);
        dest.writeString(this.countryCode);
        dest.writeString(this.countryName);
        dest.writeString(this.stateCode);
        dest.writeString(this.stateName);
    }

    /**
     * Reads back in the exact order written above. writeString and readString carry null, so an
     * unset country or state stays null.
     */
    protected BillingAddress(Parcel in) {
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.addressLine1 = in.readString();
        this.addressLine2 = in.readString();
        this.town = in.readString();
        this.postcode = in.readString();
        this.countryCode = in.readString();
        this.countryName = in.readString();
        this.stateCode = in.readString();
        this.stateName = in.readString();
    }

    /**
     * Android needs this public static CREATOR field to rebuild the object from a Parcel.
     */
    public static final Parcelable.Creator<BillingAddress> CREATOR = new Parcelable.Creator<BillingAddress>() {
        @Override
        public BillingAddress createFromParcel(Parcel source) {
            return new BillingAddress(source);
        }

        @Override
        public BillingAddress[] newArray(int size) {
            return new BillingAddress[size];
        }
    };
}
