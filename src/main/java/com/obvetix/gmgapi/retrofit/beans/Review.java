/*
 * Holds one user review: author name, timestamp string, title, text and score. Gson binds it to
 * the JSON keys in each SerializedName, and the setters can change any field. It is Parcelable:
 * writeToParcel writes four strings then a long, and the Parcel constructor must read them back in
 * that order. Its only declared constructor is the protected Parcel one, which CREATOR uses.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Review implements Parcelable {

    @Expose
    @SerializedName("Username")
    private String Username;

    /**
     * Kept as the raw JSON string, not parsed into a date type.
     */
    @Expose
    @SerializedName("ReviewDateTime")
    private String ReviewDateTime;

    @Expose
    @SerializedName("Title")
    private String Title;

    @Expose
    @SerializedName("Text")
    private String Text;

    /**
     * Primitive long, so it can never be null, and it is written with writeLong.
     */
    @Expose
    @SerializedName("Score")
    private long Score;

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getReviewDateTime() {
        return ReviewDateTime;
    }

    public void setReviewDateTime(String reviewDateTime) {
        ReviewDateTime = reviewDateTime;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public long getScore() {
        return Score;
    }

    public void setScore(long score) {
        Score = score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Username);
        dest.writeString(this.ReviewDateTime);
        dest.writeString(this.Title);
        dest.writeString(this.Text);
        dest.writeLong(this.Score);
    }

    protected Review(Parcel in) {
        this.Username = in.readString();
        this.ReviewDateTime = in.readString();
        this.Title = in.readString();
        this.Text = in.readString();
        this.Score = in.readLong();
    }

    public static final Parcelable.Creator<Review> CREATOR = new Parcelable.Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel source) {
            return new Review(source);
        }

        @Override
        public Review[] newArray(int size) {
            return new Review[size];
        }
    };
}
