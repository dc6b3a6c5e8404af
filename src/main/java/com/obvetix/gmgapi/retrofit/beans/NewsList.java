/*
 * Carries a list of NewsDigest entries and a string-to-string categories map from JSON, and
 * parcels both.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsList implements Parcelable {

    @Expose
    @SerializedName("news")
    private ArrayList<NewsDigest> news = new ArrayList<NewsDigest>();

    @Expose
    @SerializedName("categories")
    private HashMap<String, String> categories;

    public NewsList() {
    }

    public ArrayList<NewsDigest> getNews() {
        return news;
    }

    public void setNews(ArrayList<NewsDigest> news) {
        this.news = news;
    }

    public HashMap<String, String> getCategories() {
        return categories;
    }

    public void setCategories(HashMap<String, String> categories) {
        this.categories = categories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.news);
        // The HashMap has no Parcelable form here, so it goes through Java serialization with
        // writeSerializable, and a null map round-trips as null.
        dest.writeSerializable(this.categories);
    }

    protected NewsList(Parcel in) {
        this.news = in.createTypedArrayList(NewsDigest.CREATOR);
        // readSerializable returns Serializable, so this cast is unchecked and the map's key and
        // value types are not verified at read time.
        this.categories = (HashMap<String, String>) in.readSerializable();
    }

    public static final Parcelable.Creator<NewsList> CREATOR = new Parcelable.Creator<NewsList>() {
        @Override
        public NewsList createFromParcel(Parcel source) {
            return new NewsList(source);
        }

        @Override
        public NewsList[] newArray(int size) {
            return new NewsList[size];
        }
    };
}
