/*
 * Extends NewsItem with the article id and a colour, and writes both after NewsItem's own fields
 * in the parcel.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A news list entry: the article fields of NewsItem plus the id that opens its details. The
 * colour is not sent; the app sets it from the list's categories.
 */
public class NewsDigest extends NewsItem {

    @Expose
    @SerializedName("id")
    private int id;
    /**
     * The field is transient, so Gson neither reads nor writes it, yet writeToParcel still carries
     * it through a parcel.
     */
    private transient int color;

    public NewsDigest() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first. The Parcel constructor calls super(in) before it reads id
        // and color, which keeps both sides in step; swapping either order would misread every
        // value.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.id);
        dest.writeInt(this.color);
    }

    protected NewsDigest(Parcel in) {
        super(in);
        this.id = in.readInt();
        this.color = in.readInt();
    }

    public static final Parcelable.Creator<NewsDigest> CREATOR = new Parcelable.Creator<NewsDigest>() {
        @Override
        public NewsDigest createFromParcel(Parcel source) {
            return new NewsDigest(source);
        }

        @Override
        public NewsDigest[] newArray(int size) {
            return new NewsDigest[size];
        }
    };
}
