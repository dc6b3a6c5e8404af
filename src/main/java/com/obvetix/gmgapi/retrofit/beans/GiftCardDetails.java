/*
 * Read-only view of gift card details from JSON. It holds a code, a box id, two image URLs, a
 * name, DRM and platform labels, allowed countries, a purchase date, a user name, and pre-order
 * and redeemed flags. It offers only getters, so values arrive through the JSON field mapping or
 * the Parcel constructor. writeToParcel writes twelve fields and the Parcel constructor reads them
 * in the same order, so a new field has to go in at the same position in both.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftCardDetails implements Parcelable {

    @Expose
    @SerializedName("GiftCode")
    private String giftCode;
    @Expose
    @SerializedName("BoxId")
    private String boxId;
    @Expose
    @SerializedName("ImageUrl")
    private String imageUrl;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Drm")
    private String drm;
    @Expose
    @SerializedName("Platform")
    private String platform;
    /**
     * Starts as null; if the JSON has no Countries key it stays null, so callers must handle null
     * as well as an empty list.
     */
    @Expose
    @SerializedName("Countries")
    private List<String> countries = null;
    @Expose
    @SerializedName("PurchaseDate")
    private String purchaseDate;
    /**
     * isPreOrder and hasBeenRedeemed are boxed, so either can be null when the key is missing, and
     * a null passes through a parcel unchanged.
     */
    @Expose
    @SerializedName("IsPreOrder")
    private Boolean isPreOrder;
    @Expose
    @SerializedName("UserName")
    private String userName;
    @Expose
    @SerializedName("MainImageUrl")
    private String mainImageUrl;
    @Expose
    @SerializedName("HasBeenRedeemed")
    private Boolean hasBeenRedeemed;


    public String getGiftCode() {
        return giftCode;
    }

    public String getBoxId() {
        return boxId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getDrm() {
        return drm;
    }

    public String getPlatform() {
        return platform;
    }

    public List<String> getCountries() {
        return countries;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public Boolean getPreOrder() {
        return isPreOrder;
    }

    public String getUserName() {
        return userName;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public Boolean getHasBeenRedeemed() {
        return hasBeenRedeemed;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.giftCode);
        dest.writeString(this.boxId);
        dest.writeString(this.imageUrl);
        dest.writeString(this.name);
        dest.writeString(this.drm);
        dest.writeString(this.platform);
        // writeStringList writes a length marker first; for a null list it writes a negative
        // marker, which createStringArrayList turns back into null.
        dest.writeStringList(this.countries);
        dest.writeString(this.purchaseDate);
        dest.writeValue(this.isPreOrder);
        dest.writeString(this.userName);
        dest.writeString(this.mainImageUrl);
        dest.writeValue(this.hasBeenRedeemed);
    }

    public GiftCardDetails() {
    }

    protected GiftCardDetails(Parcel in) {
        this.giftCode = in.readString();
        this.boxId = in.readString();
        this.imageUrl = in.readString();
        this.name = in.readString();
        this.drm = in.readString();
        this.platform = in.readString();
        // Sits between platform and purchaseDate exactly as in writeToParcel. The list read
        // consumes its length marker plus each string, so a mismatch here would shift every later
        // field.
        this.countries = in.createStringArrayList();
        this.purchaseDate = in.readString();
        this.isPreOrder = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.userName = in.readString();
        this.mainImageUrl = in.readString();
        this.hasBeenRedeemed = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<GiftCardDetails> CREATOR = new Parcelable.Creator<GiftCardDetails>() {
        public GiftCardDetails createFromParcel(Parcel source) {
            return new GiftCardDetails(source);
        }

        public GiftCardDetails[] newArray(int size) {
            return new GiftCardDetails[size];
        }
    };
}
