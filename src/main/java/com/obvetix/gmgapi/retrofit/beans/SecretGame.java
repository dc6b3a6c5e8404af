/*
 * Holds one secret game offer as Gson reads it: code, display name, platform name, description,
 * image and game URLs, the recommended and discounted prices, a discount percent, three
 * availability flags and an expiry time kept as text. Numbers and flags use boxed types, so a key
 * missing from the JSON stays null instead of becoming 0 or false. SKUEntity(SecretGame) copies
 * these into a display entity and checks rrp and the three flags for null. The class can also pass
 * through a Parcel, with the same field order on both sides.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SecretGame implements Parcelable {
    @SerializedName("GameVariantCode")
    @Expose
    private String gameVariantCode;
    @SerializedName("DisplayName")
    @Expose
    private String displayName;
    /**
     * SKUEntity uses this both as its own platformName and to resolve a PlatformType.
     */
    @SerializedName("PlatformName")
    @Expose
    private String platformName;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("GameUrl")
    @Expose
    private String gameUrl;
    /**
     * Becomes SKUEntity.previousPrice, while discountedPrice becomes SKUEntity.price.
     */
    @SerializedName("RrpPrice")
    @Expose
    private Double rrpPrice;
    @SerializedName("DiscountedPrice")
    @Expose
    private Double discountedPrice;
    /**
     * Stored as sent; nothing here derives it from the two prices or checks it against them.
     */
    @SerializedName("DiscountPercent")
    @Expose
    private Integer discountPercent;
    /**
     * Each of the three flags may be null, and SKUEntity treats null as false.
     */
    @SerializedName("IsOutOfStock")
    @Expose
    private Boolean isOutOfStock;
    @SerializedName("IsComingSoon")
    @Expose
    private Boolean isComingSoon;
    @SerializedName("IsPrePurchase")
    @Expose
    private Boolean isPrePurchase;

    /**
     * Kept as raw text; no code here parses it, and SKUEntity copies it unchanged.
     */
    @SerializedName("ExpiryDateTime")
    @Expose
    private String expiryDateTime;


    /**
     * 
     * @return
     *     The gameVariantCode
     */
    public String getGameVariantCode() {
        return gameVariantCode;
    }

    /**
     * 
     * @param gameVariantCode
     *     The GameVariantCode
     */
    public void setGameVariantCode(String gameVariantCode) {
        this.gameVariantCode = gameVariantCode;
    }

    /**
     * 
     * @return
     *     The displayName
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * 
     * @param displayName
     *     The DisplayName
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * 
     * @return
     *     The platformName
     */
    public String getPlatformName() {
        return platformName;
    }

    /**
     * 
     * @param platformName
     *     The PlatformName
     */
    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    /**
     * 
     * @return
     *     The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * 
     * @param description
     *     The Description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 
     * @return
     *     The imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 
     * @param imageUrl
     *     The ImageUrl
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 
     * @return
     *     The gameUrl
     */
    public String getGameUrl() {
        return gameUrl;
    }

    /**
     * 
     * @param gameUrl
     *     The GameUrl
     */
    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    /**
     * 
     * @return
     *     The rrpPrice
     */
    public Double getRrpPrice() {
        return rrpPrice;
    }

    /**
     * 
     * @param rrpPrice
     *     The RrpPrice
     */
    public void setRrpPrice(Double rrpPrice) {
        this.rrpPrice = rrpPrice;
    }

    /**
     * 
     * @return
     *     The discountedPrice
     */
    public Double getDiscountedPrice() {
        return discountedPrice;
    }

    /**
     * 
     * @param discountedPrice
     *     The DiscountedPrice
     */
    public void setDiscountedPrice(Double discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    /**
     * 
     * @return
     *     The discountPercent
     */
    public Integer getDiscountPercent() {
        return discountPercent;
    }

    /**
     * 
     * @param discountPercent
     *     The DiscountPercent
     */
    public void setDiscountPercent(Integer discountPercent) {
        this.discountPercent = discountPercent;
    }

    /**
     * 
     * @return
     *     The isOutOfStock
     */
    public Boolean getIsOutOfStock() {
        return isOutOfStock;
    }

    /**
     * 
     * @param isOutOfStock
     *     The IsOutOfStock
     */
    public void setIsOutOfStock(Boolean isOutOfStock) {
        this.isOutOfStock = isOutOfStock;
    }

    /**
     * 
     * @return
     *     The isComingSoon
     */
    public Boolean getIsComingSoon() {
        return isComingSoon;
    }

    /**
     * 
     * @param isComingSoon
     *     The IsComingSoon
     */
    public void setIsComingSoon(Boolean isComingSoon) {
        this.isComingSoon = isComingSoon;
    }

    /**
     * 
     * @return
     *     The isPrePurchase
     */
    public Boolean getIsPrePurchase() {
        return isPrePurchase;
    }

    /**
     * 
     * @param isPrePurchase
     *     The IsPrePurchase
     */
    public void setIsPrePurchase(Boolean isPrePurchase) {
        this.isPrePurchase = isPrePurchase;
    }

    public String getExpiryDateTime() {
        return expiryDateTime;
    }

    public void setExpiryDateTime(String expiryDateTime) {
        this.expiryDateTime = expiryDateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // SecretGame(Parcel) reads these values back in this exact order.
        dest.writeString(this.gameVariantCode);
        dest.writeString(this.displayName);
        dest.writeString(this.platformName);
        dest.writeString(this.description);
        dest.writeString(this.imageUrl);
        dest.writeString(this.gameUrl);
        // writeValue tags each boxed value with its type, so a null price, percent or flag
        // survives the round trip, which writeDouble or writeInt could not carry.
        dest.writeValue(this.rrpPrice);
        dest.writeValue(this.discountedPrice);
        dest.writeValue(this.discountPercent);
        dest.writeValue(this.isOutOfStock);
        dest.writeValue(this.isComingSoon);
        dest.writeValue(this.isPrePurchase);
        dest.writeString(this.expiryDateTime);
    }

    /**
     * All fields start null, and Gson can use this constructor before filling the fields from
     * JSON.
     */
    public SecretGame() {
    }

    /**
     * Reads in the exact order of writeToParcel, one value per position.
     */
    protected SecretGame(Parcel in) {
        this.gameVariantCode = in.readString();
        this.displayName = in.readString();
        this.platformName = in.readString();
        this.description = in.readString();
        this.imageUrl = in.readString();
        this.gameUrl = in.readString();
        // readValue returns Object, so each result is cast to the boxed type written at the same
        // position; changing the write order would break these casts or swap values.
        this.rrpPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.discountedPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.discountPercent = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isOutOfStock = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isComingSoon = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isPrePurchase = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.expiryDateTime = in.readString();
    }

    /**
     * Android uses this to rebuild games from a Parcel and to create arrays of them.
     */
    public static final Parcelable.Creator<SecretGame> CREATOR = new Parcelable.Creator<SecretGame>() {
        @Override
        public SecretGame createFromParcel(Parcel source) {
            return new SecretGame(source);
        }

        @Override
        public SecretGame[] newArray(int size) {
            return new SecretGame[size];
        }
    };
}
