/*
 * Carries one franchise filter option, read from the JSON keys Code, Name and IsSelected, and lets
 * it move between Android components as a Parcelable. A Parcel is read back by position, so
 * writeToParcel and the Parcel constructor must list the three fields in the same order. CREATOR
 * is what the platform calls to rebuild instances and arrays.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class FranchiseFacet implements Parcelable {

    @Expose
    @SerializedName("Code")
    private String Code;
    @Expose
    @SerializedName("Name")
    private String Name;
    /**
     * Boxed, so a missing IsSelected key leaves null rather than false.
     */
    @Expose
    @SerializedName("IsSelected")
    private Boolean IsSelected;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public Boolean getSelected() {
        return IsSelected;
    }

    public void setSelected(Boolean selected) {
        this.IsSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Code);
        dest.writeString(this.Name);
        // writeValue writes a type tag before the value, so a null IsSelected comes back as null
        // instead of failing the way a primitive write would.
        dest.writeValue(this.IsSelected);
    }

    public FranchiseFacet() {
    }

    protected FranchiseFacet(Parcel in) {
        this.Code = in.readString();
        this.Name = in.readString();
        this.IsSelected = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<FranchiseFacet> CREATOR = new Creator<FranchiseFacet>() {
        @Override
        public FranchiseFacet createFromParcel(Parcel source) {
            return new FranchiseFacet(source);
        }

        @Override
        public FranchiseFacet[] newArray(int size) {
            return new FranchiseFacet[size];
        }
    };
}
