/*
 * Holds one platform's product page data from the API and carries it in a Parcel, with its
 * editions nested through Edition.CREATOR. Gson fills it through the no-argument constructor,
 * which leaves the editions list empty when the reply has none.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Product page details for one platform of a product: the platform id and name, its age rating
 * badge and its editions.
 */
public class PDPDetailsResult implements Parcelable {

    @Expose
    @SerializedName("Id")
    private String id;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("AgeRatingImageUrl")
    private String ageRatingImageUrl;
    /**
     * Starts empty, so a reply without Editions yields an empty list. A Parcel round trip still
     * brings back null if null was written.
     */
    @Expose
    @SerializedName("Editions")
    private List<Edition> editions = new ArrayList<Edition>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAgeRatingImageUrl() {
        return ageRatingImageUrl;
    }

    public List<Edition> getEditions() {
        return editions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three strings go out and then the editions, each written by Edition.writeToParcel. The
        // Parcel constructor must read them in this order, or the edition list is read from the
        // wrong bytes.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.ageRatingImageUrl);
        dest.writeTypedList(this.editions);
    }

    public PDPDetailsResult() {
    }

    protected PDPDetailsResult(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.ageRatingImageUrl = in.readString();
        this.editions = in.createTypedArrayList(Edition.CREATOR);
    }

    public static final Parcelable.Creator<PDPDetailsResult> CREATOR = new Parcelable.Creator<PDPDetailsResult>() {
        @Override
        public PDPDetailsResult createFromParcel(Parcel source) {
            return new PDPDetailsResult(source);
        }

        @Override
        public PDPDetailsResult[] newArray(int size) {
            return new PDPDetailsResult[size];
        }
    };
}
