/*
 * Holds one edition's product data, filled either by Gson from the API reply or from a SKU
 * fallback, and carried in a Parcel. Prices are boxed so that an absent price stays null rather
 * than 0, and the three stock flags are primitives that default to false. Reviews and gallery
 * slides nest their own Parcelables. writeToParcel and the Parcel constructor mirror each other
 * field by field, so both must change together.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One edition of a product on one platform, as the product page shows it. Lists and requirement
 * texts start empty, so missing keys never give null.
 */
public class Edition implements Parcelable {

    @Expose
    @SerializedName("Id")
    private String id;
    @Expose
    @SerializedName("Code")
    private String code;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("GameName")
    private String gameName;
    @Expose
    @SerializedName("Image")
    private String image;
    /**
     * This is a boxed Double, so a missing Price stays null, and unboxing it without a check would
     * throw.
     */
    @Expose
    @SerializedName("Price")
    private Double price;
    @Expose
    @SerializedName("OldPrice")
    private Double oldPrice;
    /**
     * Primitive flags default to false when the key is absent.
     */
    @Expose
    @SerializedName("IsComingSoon")
    private boolean isComingSoon;
    @Expose
    @SerializedName("IsPrepurchase")
    private boolean isPrepurchase;
    @Expose
    @SerializedName("IsOutOfStock")
    private boolean isOutOfStock;
    @Expose
    @SerializedName("ButtonText")
    private String buttonText;
    @Expose
    @SerializedName("Publisher")
    private String publisher;
    @Expose
    @SerializedName("Developer")
    private String developer;
    /**
     * Starts as an empty list, so a reply without Genres still gives a usable list. The same holds
     * for the other lists below.
     */
    @Expose
    @SerializedName("Genres")
    private List<String> genres = new ArrayList<String>();
    @Expose
    @SerializedName("Source")
    private String source;
    @Expose
    @SerializedName("ReleaseDate")
    private String releaseDate;
    @Expose
    @SerializedName("Modes")
    private List<String> modes = new ArrayList<String>();
    @Expose
    @SerializedName("Languages")
    private List<String> languages = new ArrayList<String>();
    @Expose
    @SerializedName("FullDescription")
    private String fullDescription;
    @Expose
    @SerializedName("Drm")
    private List<String> drm = new ArrayList<String>();
    @Expose
    @SerializedName("Reviews")
    private List<Review> reviews = new ArrayList<Review>();
    @Expose
    @SerializedName("Gallery")
    private List<Gallery> gallery = new ArrayList<Gallery>();
    @Expose
    @SerializedName("ProductBannerImageUrl")
    private String productBannerImageUrl;
    /**
     * Typed as Number, so callers read it through intValue or doubleValue as they need.
     */
    @Expose
    @SerializedName("ReviewScore")
    private Number reviewScore;
    @Expose
    @SerializedName("MinimalRequirements")
    private String minimalRequirements = "";
    @Expose
    @SerializedName("RecommendedRequirements")
    private String recommendedRequirements = "";

    /**
     * Gson uses this constructor, so the field initialisers run and the lists and requirement
     * texts start empty.
     */
    public Edition() {
    }

    /**
     * Fallback built from the SKU itself, for a product page without edition details.
     */
    public Edition(SKUEntity sku) {
        // Copies only what a SKU carries. Id, name, publisher, source, release date and the lists
        // stay at their defaults, null or empty, and the short description stands in for the full
        // one.
        this.code = sku.getGMGcode();
        this.gameName = sku.getName();
        this.image = sku.getImageURL();
        this.price = sku.getPrice();
        this.oldPrice = sku.getPreviousPrice();
        this.isComingSoon = sku.isComingSoon();
        this.isPrepurchase = sku.isPrepurchase();
        this.isOutOfStock = sku.isOutOfStock();
        this.fullDescription = sku.getShortDescription();
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getGameName() {
        return gameName;
    }

    public String getImage() {
        return image;
    }

    public Double getPrice() {
        return price;
    }

    public Double getOldPrice() {
        return oldPrice;
    }

    public boolean getIsComingSoon() {
        return isComingSoon;
    }

    public boolean getIsPrepurchase() {
        return isPrepurchase;
    }

    public boolean getIsOutOfStock() {
        return isOutOfStock;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getDeveloper() {
        return developer;
    }

    public List<String> getGenres() {
        return genres;
    }

    public String getSource() {
        return source;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public List<String> getModes() {
        return modes;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public String getFullDescription() {
        return fullDescription;
    }

    public List<String> getDrm() {
        return drm;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    public List<Gallery> getGallery() {
        return gallery;
    }

    public String getProductBannerImageUrl() {
        return productBannerImageUrl;
    }

    public Number getReviewScore() {
        return reviewScore;
    }

    public String getMinimalRequirements() {
        return minimalRequirements;
    }

    public String getRecommendedRequirements() {
        return recommendedRequirements;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is a contract with the Parcel constructor: strings, nullable numbers through
        // writeValue, booleans as single bytes, then string lists and typed lists of reviews and
        // gallery slides.
        dest.writeString(this.id);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.gameName);
        dest.writeString(this.image);
        dest.writeValue(this.price);
        dest.writeValue(this.oldPrice);
        // Each boolean goes out as one byte, 1 for true, and is read back as true for any non-zero
        // byte.
        dest.writeByte(this.isComingSoon ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPrepurchase ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOutOfStock ? (byte) 1 : (byte) 0);
        dest.writeString(this.buttonText);
        dest.writeString(this.publisher);
        dest.writeString(this.developer);
        // writeStringList keeps null apart from empty, so a list set to null comes back null, not
        // empty.
        dest.writeStringList(this.genres);
        dest.writeString(this.source);
        dest.writeString(this.releaseDate);
        dest.writeStringList(this.modes);
        dest.writeStringList(this.languages);
        dest.writeString(this.fullDescription);
        dest.writeStringList(this.drm);
        // Nested items are written with their own writeToParcel and are read back through
        // Review.CREATOR and Gallery.CREATOR.
        dest.writeTypedList(this.reviews);
        dest.writeTypedList(this.gallery);
        dest.writeString(this.productBannerImageUrl);
        dest.writeValue(this.reviewScore);
        dest.writeString(this.minimalRequirements);
        dest.writeString(this.recommendedRequirements);
    }

    /**
     * Reads in the same order writeToParcel wrote. Each read replaces the initialised default, so
     * a list comes back null if null was written.
     */
    protected Edition(Parcel in) {
        this.id = in.readString();
        this.code = in.readString();
        this.name = in.readString();
        this.gameName = in.readString();
        this.image = in.readString();
        // readValue returns the boxed Double, or null, matching writeValue above.
        this.price = (Double) in.readValue(Double.class.getClassLoader());
        this.oldPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.isComingSoon = in.readByte() != 0;
        this.isPrepurchase = in.readByte() != 0;
        this.isOutOfStock = in.readByte() != 0;
        this.buttonText = in.readString();
        this.publisher = in.readString();
        this.developer = in.readString();
        this.genres = in.createStringArrayList();
        this.source = in.readString();
        this.releaseDate = in.readString();
        this.modes = in.createStringArrayList();
        this.languages = in.createStringArrayList();
        this.fullDescription = in.readString();
        this.drm = in.createStringArrayList();
        this.reviews = in.createTypedArrayList(Review.CREATOR);
        this.gallery = in.createTypedArrayList(Gallery.CREATOR);
        this.productBannerImageUrl = in.readString();
        this.reviewScore = (Number) in.readValue(Number.class.getClassLoader());
        this.minimalRequirements = in.readString();
        this.recommendedRequirements = in.readString();
    }

    /**
     * Android rebuilds editions through this CREATOR, including those inside PDPDetailsResult
     * lists.
     */
    public static final Parcelable.Creator<Edition> CREATOR = new Parcelable.Creator<Edition>() {
        @Override
        public Edition createFromParcel(Parcel source) {
            return new Edition(source);
        }

        @Override
        public Edition[] newArray(int size) {
            return new Edition[size];
        }
    };
}
