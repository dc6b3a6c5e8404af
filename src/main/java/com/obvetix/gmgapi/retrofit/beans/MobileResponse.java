/*
 * Wraps the list of MobileProduct blocks from a JSON response and parcels the whole list at once.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MobileResponse implements Parcelable {

    @Expose
    @SerializedName("Blocks")
    private List<MobileProduct> blocks;

    public MobileResponse(List<MobileProduct> blocks) {
        this.blocks = blocks;
    }

    public List<MobileProduct> getBlocks() {
        return blocks;
    }

    public void setBlocks(List<MobileProduct> blocks) {
        this.blocks = blocks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count, or -1 for a null list, then writes each product
        // through its own writeToParcel, with a marker for null entries.
        dest.writeTypedList(this.blocks);
    }

    protected MobileResponse(Parcel in) {
        // createTypedArrayList reads that count back and rebuilds each element with
        // MobileProduct.CREATOR, returning null when -1 was written, so a null list stays null.
        this.blocks = in.createTypedArrayList(MobileProduct.CREATOR);
    }

    public static final Parcelable.Creator<MobileResponse> CREATOR = new Parcelable.Creator<MobileResponse>() {
        @Override
        public MobileResponse createFromParcel(Parcel source) {
            return new MobileResponse(source);
        }

        @Override
        public MobileResponse[] newArray(int size) {
            return new MobileResponse[size];
        }
    };
}
