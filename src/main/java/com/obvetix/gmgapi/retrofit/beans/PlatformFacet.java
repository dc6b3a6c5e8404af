/*
 * Holds one platform facet from a JSON response (a code, a display name and whether it is
 * selected) and passes it through an Android Parcel, writing and reading the same three fields in
 * the same order.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The class is package-private, so only types in this package can refer to it directly.
 */
class PlatformFacet implements Parcelable {

    @Expose
    @SerializedName("Code")
    private String Code;
    @Expose
    @SerializedName("Name")
    private String Name;
    @Expose
    @SerializedName("IsSelected")
    private Boolean IsSelected;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Returns the boxed IsSelected value, which is null when the JSON had no IsSelected key; there
     * is no setter for it.
     */
    public Boolean getSelected() {
        return IsSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Code);
        dest.writeString(Name);
        dest.writeValue(IsSelected);
    }

    public static final Creator<PlatformFacet> CREATOR = new Creator<PlatformFacet>() {

        @Override
        public PlatformFacet createFromParcel(Parcel source) {
            return new PlatformFacet(source);
        }

        @Override
        public PlatformFacet[] newArray(int size) {
            return new PlatformFacet[size];
        }
    };

    public PlatformFacet() {}

    protected PlatformFacet(Parcel in) {
        Code = in.readString();
        Name = in.readString();
        IsSelected = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

}
