/*
 * Holds a list of Game entries together with a Pagination object and a LoadMore flag, mapped from
 * JSON by Gson. It parcels all three in one fixed order, which writeToParcel and the Parcel
 * constructor share.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MyGames implements Parcelable {

    @Expose
    @SerializedName("LoadMore")
    public Boolean loadMore;

    /**
     * The list starts empty, so an object built through the public no-arg constructor (which Gson
     * uses when present) still has a non-null list when the JSON lacks the Games key.
     */
    @Expose
    @SerializedName("Games")
    private List<Game> games = new ArrayList<Game>();

    @Expose
    @SerializedName("Pagination")
    private Pagination pagination;

    public Boolean getLoadMore() {
        return loadMore;
    }

    public void setLoadMore(Boolean loadMore) {
        this.loadMore = loadMore;
    }

    public List<Game> getGames() {
        return games;
    }

    public void setGames(List<Game> games) {
        this.games = games;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.loadMore);
        dest.writeTypedList(this.games);
        // writeParcelable stores Pagination's class name before its contents, so readParcelable
        // can find its CREATOR through Pagination's class loader; a null pagination is written and
        // read back as null.
        dest.writeParcelable(this.pagination, flags);
    }

    public MyGames() {
    }

    protected MyGames(Parcel in) {
        this.loadMore = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.games = in.createTypedArrayList(Game.CREATOR);
        this.pagination = in.readParcelable(Pagination.class.getClassLoader());
    }

    public static final Parcelable.Creator<MyGames> CREATOR = new Parcelable.Creator<MyGames>() {
        @Override
        public MyGames createFromParcel(Parcel source) {
            return new MyGames(source);
        }

        @Override
        public MyGames[] newArray(int size) {
            return new MyGames[size];
        }
    };
}
