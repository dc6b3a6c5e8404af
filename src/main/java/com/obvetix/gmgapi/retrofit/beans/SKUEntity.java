/*
 * Holds one product in the shape the app shows and passes between Android components. It is built
 * from one of three API shapes, or filled by its setters. The Product constructor takes name,
 * code, prices and short description from the product's default variant when there is one. The
 * MobileProduct and SecretGame constructors copy flat fields and keep the zero or false defaults
 * when a boxed value is null. Genre and platform setters also feed genreList and platformList,
 * which hold each value at most once. writeToParcel and the Parcel constructor must move the same
 * fields in the same order, so a new field goes into both at the same position.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import com.obvetix.gmgapi.commons.Utils;
import com.obvetix.gmgapi.retrofit.beans.enums.EGenreType;
import com.obvetix.gmgapi.retrofit.beans.enums.PlatformType;

import java.util.ArrayList;

/**
 * Product entity class.
 */
public class SKUEntity implements Parcelable {

    /**
     * Left at 0 by every non-Parcel constructor; only setID or a parcel sets it.
     */
    private long ID;
    private String name;
    private String shortDescription;
    private String description;
    /**
     * The single current platform, while platformList may hold several; outside a parcel only the
     * Product and SecretGame constructors set it.
     */
    private PlatformType platform;
    private String platformName;
    private String imageURL;
    private String videoURL;

    private EGenreType genre;
    private String itemUrl;
    private String GMGcode;

    /**
     * Raw text copied from SecretGame; it has no setter and nothing here parses it.
     */
    private String expiryDateTime;

    /**
     * Both prices stay 0 when the source gives no value, for example a MobileProduct with a null
     * rrp keeps previousPrice at 0.
     */
    private double price;
    private double previousPrice;

    private boolean isComingSoon;
    private boolean isOutOfStock;
    private boolean isPrepurchase;

    /**
     * The MobileProduct and SecretGame constructors leave defaultVariant and productLink null;
     * only the Product constructor, the setters or a parcel fill them.
     */
    private DefaultVariant defaultVariant;
    private Product productLink;

    /**
     * The public constructors create both lists through this(), but setGenreList and
     * setPlatformList can replace them with any list the caller passes, including null.
     */
    private ArrayList<EGenreType> genreList;
    private ArrayList<PlatformType> platformList;

    private PDPDetailsResult pdpDetails;

    /**
     * The Product constructor puts its chosen image URL here as the first entry.
     */
    private ArrayList<String> portfolioURLs;

    /**
     * Every other public constructor calls this first so the three lists exist before anything is
     * added to them.
     */
    public SKUEntity() {
        this.genreList = new ArrayList<>();
        this.platformList = new ArrayList<>();
        this.portfolioURLs = new ArrayList<>();
    }

    public SKUEntity(Product product) {
        this();

        // With a default variant, name, code, prices and short description come from it; without
        // one, only name and code fall back to the product itself and the prices stay 0.
        name = product.getDefaultVariant() != null ? product.getDefaultVariant().getName() : product.getName();
        GMGcode = product.getDefaultVariant() != null ? product.getDefaultVariant().getCode() : product.getCode();
        if (product.getDefaultVariant() != null) {
            price = product.getDefaultVariant().getCurrentPrice();
            previousPrice = product.getDefaultVariant().getPreviousPrice();
            shortDescription = product.getDefaultVariant().getDescription();
        }

        // A non-null, non-empty large image URL wins, otherwise the plain image URL is used; a
        // large URL of "" falls through to getImageUrl(), and if that fallback is null
        // StringBuilder appends the text "null".
        StringBuilder imageUrl = new StringBuilder();
        if(product.getLargeImageUrl() != null && !product.getLargeImageUrl().equals("")) {
            imageUrl.append(product.getLargeImageUrl());
        } else {
            imageUrl.append(product.getImageUrl());
        }

        this.imageURL = imageUrl.toString();
        this.productLink = product;

        this.defaultVariant = product.getDefaultVariant();

        // portfolioURLs is still empty from this() here, so the image URL always becomes its first
        // entry.
        if (!portfolioURLs.contains(this.imageURL)) {
            portfolioURLs.add(this.imageURL);
        }

        // setPlatform is used rather than a plain assignment so the platform also lands in
        // platformList. Without a default variant the platform stays unset.
        if (product.getDefaultVariant() != null) {
            setPlatform(PlatformType.valueOf((int) product.getDefaultVariant().getPlatformId(), product.getDefaultVariant().getName()));
        }
    }

    public SKUEntity(MobileProduct product) {
        this();

        name = product.getName();
        GMGcode = product.getCode();
        price = product.getPrice();
        // Boxed values are copied only when non-null, so a missing rrp or flag leaves 0 or false
        // rather than failing on unboxing.
        if (product.getRrp() != null) { previousPrice = product.getRrp(); }
        shortDescription = product.getText();
        // Unlike the Product constructor, this path adds nothing to portfolioURLs and leaves
        // platform and platformList unset.
        imageURL = product.getImageUrl();
        itemUrl = product.getItemUrl();
        if (product.getComingSoon() != null) { isComingSoon = product.getComingSoon(); }
        if (product.getOutOfStock() != null) { isOutOfStock = product.getOutOfStock(); }
        if (product.getPrepurchase() != null) { isPrepurchase = product.getPrepurchase(); }
    }

    public SKUEntity(SecretGame game) {
        this();

        name = game.getDisplayName();
        GMGcode = game.getGameVariantCode();
        price = game.getDiscountedPrice();
        if (game.getRrpPrice() != null) { previousPrice = game.getRrpPrice(); }
        imageURL = game.getImageUrl();
        shortDescription = game.getDescription();
        itemUrl = game.getGameUrl();
        if (game.getIsComingSoon() != null) { isComingSoon = game.getIsComingSoon(); }
        if (game.getIsOutOfStock() != null) { isOutOfStock = game.getIsOutOfStock(); }
        if (game.getIsPrePurchase() != null) { isPrepurchase = game.getIsPrePurchase(); }
        // The platform is assigned directly, not through setPlatform, so platformList stays empty
        // for secret games; the id passed is PlatformType.Default's, paired with the game's
        // platform name.
        platform = PlatformType.valueOf(PlatformType.Default.getID(), game.getPlatformName());
        platformName = game.getPlatformName();
        expiryDateTime = game.getExpiryDateTime();
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public boolean isComingSoon() {
        return isComingSoon;
    }

    public void setComingSoon(boolean comingSoon) {
        isComingSoon = comingSoon;
    }

    public boolean isOutOfStock() {
        return isOutOfStock;
    }

    public void setOutOfStock(boolean outOfStock) {
        isOutOfStock = outOfStock;
    }

    public boolean isPrepurchase() {
        return isPrepurchase;
    }

    public void setPrepurchase(boolean prepurchase) {
        isPrepurchase = prepurchase;
    }

    public DefaultVariant getDefaultVariant() {
        return defaultVariant;
    }

    public void setDefaultVariant(DefaultVariant defaultVariant) {
        this.defaultVariant = defaultVariant;
    }

    public long getID() {
        return ID;
    }

    public void setID(long iD) {
        this.ID = iD;
    }

    public String getName() {
        return name;
    }

    public void setName(String sName) {
        this.name = sName;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String sDesc) {
        // Html.fromHtml turns the HTML in sDesc into styled text whose toString drops the tags,
        // and the result then goes through Utils.fixNewlinesAtEnd.
        this.description = Utils.fixNewlinesAtEnd(Html.fromHtml(sDesc).toString());
    }

    public String getShortDescription() {
        return this.shortDescription;
    }

    public void setShortDescription(String sDesc) {
        // sDesc must not be null because trim is called on it; the constructors assign
        // shortDescription directly and skip this step.
        this.shortDescription = Utils.fixNewlinesAtEnd(sDesc.trim());
    }

    public PlatformType getPlatform() {
        return platform;
    }

    /**
     * Keeps platform and platformList in step: the new platform is added to the list unless
     * already there, and a replaced platform stays in the list.
     */
    private void setPlatform(PlatformType platform) {
        this.platform = platform;
        this.addPlatform(platform);
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platform) {
        this.platformName = platform;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public EGenreType getGenre() {
        return genre;
    }

    public void setGenre(EGenreType genre) {
        this.genre = genre;
        // Calling setGenre twice with different genres leaves both in genreList while genre holds
        // the latest.
        this.addGenre(genre);
    }

    /**
     * Returns true when the genre was already listed and nothing changed, false after adding it;
     * the callers here ignore the result.
     */
    private boolean addGenre(EGenreType genre) {
        if (this.genreList.contains(genre)) {
            return true;
        }

        this.genreList.add(genre);
        return false;
    }

    public void addGenre(ArrayList<EGenreType> genreList) {
        // Merges the given list one item at a time, so values already present are skipped; a null
        // argument throws NullPointerException.
        for(EGenreType item: genreList) {
            this.addGenre(item);
        }
    }

    /**
     * Returns the live list, so a caller's changes show up in the entity and in its next parcel.
     */
    public ArrayList<EGenreType> getGenreList() {
        return genreList;
    }

    /**
     * Same rule as addGenre: true means already present, false means just added.
     */
    private boolean addPlatform(PlatformType platform) {
        if (this.platformList.contains(platform)) {
            return true;
        }

        this.platformList.add(platform);
        return false;
    }

    public void addPlatform(ArrayList<PlatformType> platformList) {
        for(PlatformType item: platformList) {
            this.addPlatform(item);
        }
    }

    public ArrayList<PlatformType> getPlatformList() {
        return platformList;
    }

    public ArrayList<String> getPortfolioURLs() {
        return portfolioURLs;
    }

    public void setPortfolioURLs(ArrayList<String> portfolioURLs) {
        // Keeps the caller's list itself, not a copy.
        this.portfolioURLs = portfolioURLs;
    }

    public double getPrice() {
        return price;
    }
    public void setPrice(double price) {
        this.price = price;
    }
    public double getPreviousPrice() {
        return previousPrice;
    }
    public void setPreviousPrice(double previousPrice) {
        this.previousPrice = previousPrice;
    }

    public String getGMGcode() {
        return GMGcode;
    }

    public Product getProductLink() {
        return productLink;
    }

    public void setProductLink(Product productLink) {
        this.productLink = productLink;
    }

    public void setGMGcode(String GMGcode) {
        this.GMGcode = GMGcode;
    }
    public void setGenreList(ArrayList<EGenreType> genreList) {
        this.genreList = genreList;
    }

    public void setPlatformList(ArrayList<PlatformType> platformList) {
        this.platformList = platformList;
    }

    public PDPDetailsResult getPdpDetails() {
        return pdpDetails;
    }

    public void setPdpDetails(PDPDetailsResult pdpDetails) {
        this.pdpDetails = pdpDetails;
    }

    public String getExpiryDateTime() {
        return expiryDateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order in SKUEntity(Parcel); the two must change together.
        dest.writeLong(this.ID);
        dest.writeString(this.name);
        dest.writeString(this.shortDescription);
        dest.writeString(this.description);
        // Enums travel as their ordinal, with -1 for null: a null platform writes -1 and reads
        // back as null.
        dest.writeInt(this.platform == null ? -1 : this.platform.ordinal());
        dest.writeString(this.platformName);
        dest.writeString(this.imageURL);
        dest.writeString(this.videoURL);
        dest.writeInt(this.genre != null ? this.genre.ordinal() : -1);
        dest.writeDouble(this.price);
        dest.writeDouble(this.previousPrice);
        dest.writeString(this.itemUrl);
        dest.writeString(this.GMGcode);
        // Each boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isComingSoon ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOutOfStock ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPrepurchase ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.defaultVariant, flags);
        dest.writeParcelable(this.productLink, flags);
        dest.writeList(this.genreList);
        dest.writeList(this.platformList);
        dest.writeParcelable(this.pdpDetails, flags);
        dest.writeStringList(this.portfolioURLs);
        dest.writeString(this.expiryDateTime);
    }

    /**
     * Does not call this(), so every list here comes only from the parcel.
     */
    protected SKUEntity(Parcel in) {
        this.ID = in.readLong();
        this.name = in.readString();
        this.shortDescription = in.readString();
        this.description = in.readString();
        int tmpPlatform = in.readInt();
        // The ordinal is looked up in values(), so the writer and reader need the same order of
        // enum constants.
        this.platform = tmpPlatform == -1 ? null : PlatformType.values()[tmpPlatform];
        this.platformName = in.readString();
        this.imageURL = in.readString();
        this.videoURL = in.readString();
        int tmpGenre = in.readInt();
        this.genre = tmpGenre == -1 ? null : EGenreType.values()[tmpGenre];
        this.price = in.readDouble();
        this.previousPrice = in.readDouble();
        this.itemUrl = in.readString();
        this.GMGcode = in.readString();
        this.isComingSoon = in.readByte() != 0;
        this.isOutOfStock = in.readByte() != 0;
        this.isPrepurchase = in.readByte() != 0;
        this.defaultVariant = in.readParcelable(DefaultVariant.class.getClassLoader());
        this.productLink = in.readParcelable(Product.class.getClassLoader());
        this.genreList = new ArrayList<EGenreType>();
        in.readList(this.genreList, EGenreType.class.getClassLoader());
        this.platformList = new ArrayList<PlatformType>();
        in.readList(this.platformList, PlatformType.class.getClassLoader());
        this.pdpDetails = in.readParcelable(PDPDetailsResult.class.getClassLoader());
        this.portfolioURLs = in.createStringArrayList();
        this.expiryDateTime = in.readString();
    }

    /**
     * Android uses this to rebuild entities from a Parcel and to create arrays of them.
     */
    public static final Creator<SKUEntity> CREATOR = new Creator<SKUEntity>() {
        @Override
        public SKUEntity createFromParcel(Parcel source) {
            return new SKUEntity(source);
        }

        @Override
        public SKUEntity[] newArray(int size) {
            return new SKUEntity[size];
        }
    };
}
