/*
 * Describes one product from a JSON response and makes it parcelable: its code, name, page and
 * image links, and a nested DefaultVariant. writeToParcel writes the five strings and then the
 * variant, and the protected Parcel constructor reads them in that same order, so the two methods
 * must change together.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product implements Parcelable {

    @Expose
    @SerializedName("Code")
    private String Code;
    @Expose
    @SerializedName("Name")
    private String Name;
    @Expose
    @SerializedName("Url")
    private String Url;
    @Expose
    @SerializedName("ImageUrl")
    private String ImageUrl;
    @Expose
    @SerializedName("LargeImageUrl")
    private String LargeImageUrl;
    /**
     * This field has the same name as its type DefaultVariant. The getter, the setter and the
     * class-loader lookup spell the type out in full so that the name is read as the type rather
     * than as this field.
     */
    @Expose
    @SerializedName("DefaultVariant")
    private DefaultVariant DefaultVariant;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getLargeImageUrl() {
        return LargeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        LargeImageUrl = largeImageUrl;
    }

    public com.obvetix.gmgapi.retrofit.beans.DefaultVariant getDefaultVariant() {
        return DefaultVariant;
    }

    public void setDefaultVariant(com.obvetix.gmgapi.retrofit.beans.DefaultVariant defaultVariant) {
        DefaultVariant = defaultVariant;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Code);
        dest.writeString(Name);
        dest.writeString(Url);
        dest.writeString(ImageUrl);
        dest.writeString(LargeImageUrl);
        // writeParcelable stores the variant's class name followed by its own parcel data, or a
        // null marker when there is no variant.
        dest.writeParcelable(DefaultVariant, flags);
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    public Product() {}

    protected Product(Parcel in) {
        Code = in.readString();
        Name = in.readString();
        Url = in.readString();
        ImageUrl = in.readString();
        LargeImageUrl = in.readString();
        // Uses DefaultVariant's class loader to resolve the class named in the Parcel, and a null
        // variant written by writeToParcel comes back as null.
        DefaultVariant = in.readParcelable(com.obvetix.gmgapi.retrofit.beans.DefaultVariant.class.getClassLoader());
    }
}
