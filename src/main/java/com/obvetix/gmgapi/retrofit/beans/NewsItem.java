/*
 * Models one news article from JSON: title, date, author, age, image, short description, category,
 * a list of NewsPart sections and a list of integer genres. It also parcels the article. Fields
 * are only readable here and are set by Gson or by the Parcel constructor, which must read in the
 * order writeToParcel writes.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvetix.gmgapi.retrofit.beans.newsPart.NewsPart;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewsItem implements Parcelable {

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("author")
    private String author;
    @Expose
    @SerializedName("age")
    private Integer age;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("shortdescription")
    private String shortdescription;
    /**
     * Both lists start empty, so with the no-arg constructor a missing key leaves an empty list
     * rather than null; the Parcel constructor replaces both.
     */
    @Expose
    @SerializedName("parts")
    private List<NewsPart> parts = new ArrayList<NewsPart>();
    @Expose
    @SerializedName("category")
    private String category;
    @Expose
    @SerializedName("genres")
    private List<Integer> genres = new ArrayList<>();


    public NewsItem() {
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getAuthor() {
        return author;
    }

    public Integer getAge() {
        return age;
    }

    public String getImage() {
        return image;
    }

    public String getShortdescription() {
        return shortdescription;
    }

    public List<NewsPart> getParts() {
        return parts;
    }

    public String getCategory() {
        return category;
    }

    public List<Integer> getGenres() {
        return genres;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.date);
        dest.writeString(this.author);
        dest.writeValue(this.age);
        dest.writeString(this.image);
        dest.writeString(this.shortdescription);
        // Parts are typed Parcelables written through NewsPart's own writeToParcel, while genres
        // use writeList, which tags every Integer via writeValue.
        dest.writeTypedList(this.parts);
        dest.writeString(this.category);
        dest.writeList(this.genres);
    }

    protected NewsItem(Parcel in) {
        this.title = in.readString();
        this.date = in.readString();
        this.author = in.readString();
        this.age = (Integer) in.readValue(Integer.class.getClassLoader());
        this.image = in.readString();
        this.shortdescription = in.readString();
        this.parts = in.createTypedArrayList(NewsPart.CREATOR);
        this.category = in.readString();
        // readList appends into an existing list rather than returning one, so a fresh ArrayList
        // must be created first; a written list of [3, 7] comes back as a new list holding 3 and
        // 7.
        this.genres = new ArrayList<Integer>();
        in.readList(this.genres, Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<NewsItem> CREATOR = new Parcelable.Creator<NewsItem>() {
        @Override
        public NewsItem createFromParcel(Parcel source) {
            return new NewsItem(source);
        }

        @Override
        public NewsItem[] newArray(int size) {
            return new NewsItem[size];
        }
    };
}
