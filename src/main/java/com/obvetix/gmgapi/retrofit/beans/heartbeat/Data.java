/*
 * Holds one heartbeat record as ten strings that Gson fills from, or writes to, the JSON keys
 * named in each @SerializedName. The same record can be passed between Android components in a
 * Parcel. writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two lists must always change
 * together. Every field carries @Expose, so all ten stay in the JSON even when Gson is set to skip
 * fields without that annotation.
 */
package com.obvetix.gmgapi.retrofit.beans.heartbeat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data implements Parcelable {

    @SerializedName("username")
    @Expose
    private String username;
    /**
     * The JSON key is "CloudNineId" with a capital C while the field is cloudNineId. Gson matches
     * on the annotation string, so the key must equal the server's spelling exactly.
     */
    @SerializedName("CloudNineId")
    @Expose
    private String cloudNineId;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("productID")
    @Expose
    private String productID;
    @SerializedName("creditCode")
    @Expose
    private String creditCode;
    @SerializedName("keyWord")
    @Expose
    private String keyWord;
    @SerializedName("externalLink")
    @Expose
    private String externalLink;
    /**
     * Platform, Genre and PaymentType keep capitalized field names that match their capitalized
     * keys. Renaming a field is harmless, but editing the annotation string changes the JSON key.
     */
    @SerializedName("Platform")
    @Expose
    private String Platform;
    @SerializedName("Genre")
    @Expose
    private String Genre;
    @SerializedName("PaymentType")
    @Expose
    private String PaymentType;

    /**
     * @return The username
     */
    public String getUsername() {
        return username;
    }

    /**
     * @param username The username
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * @return The cloudNineId
     */
    public String getCloudNineId() {
        return cloudNineId;
    }

    /**
     * @param cloudNineId The CloudNineId
     */
    public void setCloudNineId(String cloudNineId) {
        this.cloudNineId = cloudNineId;
    }

    /**
     * @return The time
     */
    public String getTime() {
        return time;
    }

    /**
     * @param time The time
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * @return The productID
     */
    public String getProductID() {
        return productID;
    }

    /**
     * @param productID The productID
     */
    public void setProductID(String productID) {
        this.productID = productID;
    }

    /**
     * @return The creditCode
     */
    public String getCreditCode() {
        return creditCode;
    }

    /**
     * @param creditCode The creditCode
     */
    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    /**
     * @return The keyWord
     */
    public String getKeyWord() {
        return keyWord;
    }

    /**
     * @param keyWord The keyWord
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * @return The externalLink
     */
    public String getExternalLink() {
        return externalLink;
    }

    /**
     * @param externalLink The externalLink
     */
    public void setExternalLink(String externalLink) {
        this.externalLink = externalLink;
    }

    /**
     * @return The Platform
     */
    public String getPlatform() {
        return Platform;
    }

    /**
     * @param Platform The Platform
     */
    public void setPlatform(String Platform) {
        this.Platform = Platform;
    }

    /**
     * @return The Genre
     */
    public String getGenre() {
        return Genre;
    }

    /**
     * @param Genre The Genre
     */
    public void setGenre(String Genre) {
        this.Genre = Genre;
    }

    /**
     * @return The PaymentType
     */
    public String getPaymentType() {
        return PaymentType;
    }

    /**
     * @param PaymentType The PaymentType
     */
    public void setPaymentType(String PaymentType) {
        this.PaymentType = PaymentType;
    }

    /**
     * Returns 0 because no field holds a file descriptor, so no special content flags apply to
     * this parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all ten strings in declaration order; a null field is written as null and comes back
     * as null from readString. The flags argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.username);
        dest.writeString(this.cloudNineId);
        dest.writeString(this.time);
        dest.writeString(this.productID);
        dest.writeString(this.creditCode);
        dest.writeString(this.keyWord);
        dest.writeString(this.externalLink);
        dest.writeString(this.Platform);
        dest.writeString(this.Genre);
        dest.writeString(this.PaymentType);
    }

    /**
     * Empty constructor for code that creates a blank record and then fills it through the
     * setters.
     */
    public Data() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them. Because every field is a
     * String, swapping two reads would put values into the wrong fields without any error; for
     * example, time would receive the cloudNineId value.
     */
    protected Data(Parcel in) {
        this.username = in.readString();
        this.cloudNineId = in.readString();
        this.time = in.readString();
        this.productID = in.readString();
        this.creditCode = in.readString();
        this.keyWord = in.readString();
        this.externalLink = in.readString();
        this.Platform = in.readString();
        this.Genre = in.readString();
        this.PaymentType = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds a Data from a
     * Parcel, so both the name and the modifiers must stay as they are.
     */
    public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
        public Data createFromParcel(Parcel source) {
            return new Data(source);
        }

        // Returns an array of the requested size in which every slot is null; Parcel code fills it
        // while reading typed arrays.
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };
}
