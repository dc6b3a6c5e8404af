/*
 * Holds the paging cursor that Gson reads from a reply. It keeps the cursor as two strings that
 * nothing here parses, and is Parcelable so the cursor can be stored and restored.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Cursor of the my-games list: the date and document id the next page starts from.
 */
public class Pagination implements Parcelable {

    /**
     * The date is kept as the raw text of the reply, and no setter exists, so only JSON or a
     * parcel fills it.
     */
    @Expose
    @SerializedName("Date")
    private String date;
    @Expose
    @SerializedName("DocId")
    private String docId;

    public String getDate() {
        return date;
    }

    public String getDocId() {
        return docId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Date goes out and then docId, and the Parcel constructor reads them back in the same
        // order.
        dest.writeString(this.date);
        dest.writeString(this.docId);
    }

    public Pagination() {
    }

    protected Pagination(Parcel in) {
        this.date = in.readString();
        this.docId = in.readString();
    }

    public static final Parcelable.Creator<Pagination> CREATOR = new Parcelable.Creator<Pagination>() {
        @Override
        public Pagination createFromParcel(Parcel source) {
            return new Pagination(source);
        }

        @Override
        public Pagination[] newArray(int size) {
            return new Pagination[size];
        }
    };
}
