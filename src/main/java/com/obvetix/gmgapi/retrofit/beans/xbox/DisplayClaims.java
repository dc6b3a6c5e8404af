/*
 * Holds the list of Xui entries that a login response carries under the JSON key xui, and lets
 * that list travel between Android components as a Parcelable. XboxLoginResponse parcels it with
 * writeParcelable, and each element is flattened by Xui's own CREATOR.
 */
package com.obvetix.gmgapi.retrofit.beans.xbox;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DisplayClaims implements Parcelable {

    @SerializedName("xui")
    @Expose
    private List<Xui> xui;

    public DisplayClaims(List<Xui> xui) {
        this.xui = xui;
    }

    public List<Xui> getXui() {
        return xui;
    }

    public void setXui(List<Xui> xui) {
        this.xui = xui;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records the element count ahead of the elements. A null list is written
        // as count -1, which createTypedArrayList below turns back into null rather than an empty
        // list.
        dest.writeTypedList(xui);
    }

    protected DisplayClaims(Parcel in) {
        this.xui = in.createTypedArrayList(Xui.CREATOR);
    }

    public static final Parcelable.Creator<DisplayClaims> CREATOR = new Parcelable.Creator<DisplayClaims>() {
        @Override
        public DisplayClaims createFromParcel(Parcel source) {
            return new DisplayClaims(source);
        }

        @Override
        public DisplayClaims[] newArray(int size) {
            return new DisplayClaims[size];
        }
    };
}
