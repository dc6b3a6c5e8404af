/*
 * Carries one genre filter option, mapped from the JSON keys Code, Name and IsSelected, and makes
 * it parcelable. writeToParcel writes two strings and then a tagged Boolean, and the Parcel
 * constructor must read them in exactly that sequence. CREATOR rebuilds single instances and
 * arrays.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class GenreFacet implements Parcelable {

    @Expose
    @SerializedName("Code")
    private String Code;
    @Expose
    @SerializedName("Name")
    private String Name;
    /**
     * Boxed Boolean, so an absent key stays null instead of defaulting to false.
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
        dest.writeValue(this.IsSelected);
    }

    public GenreFacet() {
    }

    protected GenreFacet(Parcel in) {
        this.Code = in.readString();
        this.Name = in.readString();
        // readValue returns the tagged object written by writeValue, null included. The cast to
        // Boolean relies on writeToParcel having written a Boolean at this position.
        this.IsSelected = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<GenreFacet> CREATOR = new Parcelable.Creator<GenreFacet>() {
        @Override
        public GenreFacet createFromParcel(Parcel source) {
            return new GenreFacet(source);
        }

        @Override
        public GenreFacet[] newArray(int size) {
            return new GenreFacet[size];
        }
    };
}
