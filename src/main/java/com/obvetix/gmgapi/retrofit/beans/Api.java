/*
 * Carries four JSON fields, key, message, signature and timestamp, which Gson fills by their
 * lowercase keys or callers set through the setters, and moves them between Android components as
 * a Parcelable. The Parcel constructor reads the values back in the order writeToParcel writes
 * them, so a new field must go at the same position in both.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Api implements Parcelable {

    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("signature")
    @Expose
    private String signature;
    /**
     * Boxed Integer, so an absent "timestamp" key leaves null instead of zero.
     */
    @SerializedName("timestamp")
    @Expose
    private Integer timestamp;

    /**
     * @return The key
     */
    public String getKey() {
        return key;
    }

    /**
     * @param key The key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @return The signature
     */
    public String getSignature() {
        return signature;
    }

    /**
     * @param signature The signature
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * @return The timestamp
     */
    public Integer getTimestamp() {
        return timestamp;
    }

    /**
     * @param timestamp The timestamp
     */
    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.message);
        dest.writeString(this.signature);
        // writeValue stores a type tag with the value, so a null timestamp can be written and read
        // back as null, which writeInt could not do.
        dest.writeValue(this.timestamp);
    }

    public Api() {
    }

    protected Api(Parcel in) {
        this.key = in.readString();
        this.message = in.readString();
        this.signature = in.readString();
        // readValue returns Object, hence the cast; it yields null when null was written.
        this.timestamp = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<Api> CREATOR = new Parcelable.Creator<Api>() {
        @Override
        public Api createFromParcel(Parcel source) {
            return new Api(source);
        }

        @Override
        public Api[] newArray(int size) {
            return new Api[size];
        }
    };
}
