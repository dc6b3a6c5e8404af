/*
 * Wraps a single catalog id string, which Gson serializes under the lowercase key "catalogId" and
 * which is parcelled as one string. There is no no-argument constructor, so callers must supply an
 * id, and without a setter the id stays fixed after construction.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CatalogId implements Parcelable {

    @SerializedName("catalogId")
    @Expose
    private String catalogId;

    public CatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    /**
     * @return The catalogId
     */
    public String getCatalogId() {
        return catalogId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.catalogId);
    }

    /**
     * Reads the only string writeToParcel writes; a null id comes back as null.
     */
    protected CatalogId(Parcel in) {
        this.catalogId = in.readString();
    }

    public static final Parcelable.Creator<CatalogId> CREATOR = new Parcelable.Creator<CatalogId>() {
        @Override
        public CatalogId createFromParcel(Parcel source) {
            return new CatalogId(source);
        }

        @Override
        public CatalogId[] newArray(int size) {
            return new CatalogId[size];
        }
    };
}
