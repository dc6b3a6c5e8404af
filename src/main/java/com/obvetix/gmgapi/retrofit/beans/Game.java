/*
 * Holds one owned game with its platform, distribution, images and key list, filled by Gson and
 * carried in a Parcel. The keys nest GameKeys Parcelables: they are written as a typed list and
 * rebuilt through GameKeys.CREATOR, so the list's order and contents survive the round trip.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A game the user owns, with its keys.
 */
public class Game implements Parcelable {

    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Platform")
    private String platform;
    @Expose
    @SerializedName("Distribution")
    private String distribution;
    @Expose
    @SerializedName("ImgUrl")
    private String imgUrl;
    @Expose
    @SerializedName("LargeImgUrl")
    private String largeImgUrl;
    /**
     * Empty by default, so a game without Keys gives an empty list instead of null.
     */
    @Expose
    @SerializedName("Keys")
    private List<GameKeys> keys = new ArrayList<GameKeys>();

    public String getName() {
        return name;
    }

    public String getPlatform() {
        return platform;
    }

    public String getDistribution() {
        return distribution;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLargeImgUrl() {
        return largeImgUrl;
    }

    public List<GameKeys> getKeys() {
        return keys;
    }

    /**
     * Zero, because nothing here holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five strings go out and then the key list, and the Parcel constructor reads them back in
        // exactly this order.
        dest.writeString(this.name);
        dest.writeString(this.platform);
        dest.writeString(this.distribution);
        dest.writeString(this.imgUrl);
        dest.writeString(this.largeImgUrl);
        dest.writeTypedList(this.keys);
    }

    /**
     * Gson needs this constructor so that the key list initialiser runs.
     */
    public Game() {
    }

    protected Game(Parcel in) {
        this.name = in.readString();
        this.platform = in.readString();
        this.distribution = in.readString();
        this.imgUrl = in.readString();
        this.largeImgUrl = in.readString();
        // Replaces the default empty list with the one read from the parcel, which is null if null
        // was written.
        this.keys = in.createTypedArrayList(GameKeys.CREATOR);
    }

    public static final Parcelable.Creator<Game> CREATOR = new Parcelable.Creator<Game>() {
        @Override
        public Game createFromParcel(Parcel source) {
            return new Game(source);
        }

        @Override
        public Game[] newArray(int size) {
            return new Game[size];
        }
    };
}
