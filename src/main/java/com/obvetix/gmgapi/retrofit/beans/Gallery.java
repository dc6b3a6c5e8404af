/*
 * Holds one gallery slide, which Gson fills from the reply and which travels inside an Edition's
 * parcel through CREATOR.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One gallery slide of an edition: type "image" or "video" and its source.
 */
public class Gallery implements Parcelable {

    /**
     * Neither field is validated, so a slide without Type or Src keeps null there.
     */
    @Expose
    @SerializedName("Type")
    private String type;
    @Expose
    @SerializedName("Src")
    private String src;

    /**
     * This no-argument constructor lets Gson create slides, and the setters allow one to be built
     * by hand.
     */
    public Gallery() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Type is written before src, and the Parcel constructor must read them in that order.
        dest.writeString(this.type);
        dest.writeString(this.src);
    }

    protected Gallery(Parcel in) {
        this.type = in.readString();
        this.src = in.readString();
    }

    public static final Parcelable.Creator<Gallery> CREATOR = new Parcelable.Creator<Gallery>() {
        @Override
        public Gallery createFromParcel(Parcel source) {
            return new Gallery(source);
        }

        @Override
        public Gallery[] newArray(int size) {
            return new Gallery[size];
        }
    };
}
