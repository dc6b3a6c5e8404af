/*
 * Holds one line item's data, filled by Gson from the JSON keys named in each @SerializedName, and
 * lets it move between Android components as a Parcelable. A Parcel carries no field names, so
 * writeToParcel and the Parcel constructor must walk the ten fields in exactly the same order.
 * Adding a field means adding it at the same position in both.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class LineItemDto implements Parcelable {

    @Expose
    @SerializedName("BoxImage")
    public String boxImage;
    @Expose
    @SerializedName("ProductName")
    public String productName;
    @Expose
    @SerializedName("Quantity")
    public Integer quantity;
    @Expose
    @SerializedName("Price")
    public Float price;
    @Expose
    @SerializedName("ProductPrice")
    public Float productPrice;
    @Expose
    @SerializedName("CatalogItemId")
    public String catalogItemId;
    @Expose
    @SerializedName("PageUrl")
    public String pageUrl;
    @Expose
    @SerializedName("Platform")
    public String platform;
    @Expose
    @SerializedName("RrpPrice")
    public Float rrpPrice;
    @Expose
    @SerializedName("ProductRrpPrice")
    public Float productRrpPrice;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.boxImage);
        dest.writeString(this.productName);
        // Boxed numbers go through writeValue, which records a type tag before the value, so a
        // null Integer or Float survives the round trip instead of failing on unboxing.
        dest.writeValue(this.quantity);
        dest.writeValue(this.price);
        dest.writeValue(this.productPrice);
        dest.writeString(this.catalogItemId);
        dest.writeString(this.pageUrl);
        dest.writeString(this.platform);
        dest.writeValue(this.rrpPrice);
        dest.writeValue(this.productRrpPrice);
    }

    public LineItemDto() {
    }

    protected LineItemDto(Parcel in) {
        this.boxImage = in.readString();
        this.productName = in.readString();
        // readValue returns Object, so each boxed field is cast back to the type writeValue saw;
        // if the write and read orders drift apart, these casts throw or quietly read the wrong
        // field.
        this.quantity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.price = (Float) in.readValue(Float.class.getClassLoader());
        this.productPrice = (Float) in.readValue(Float.class.getClassLoader());
        this.catalogItemId = in.readString();
        this.pageUrl = in.readString();
        this.platform = in.readString();
        this.rrpPrice = (Float) in.readValue(Float.class.getClassLoader());
        this.productRrpPrice = (Float) in.readValue(Float.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances; createFromParcel defers
     * to the protected Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<LineItemDto> CREATOR = new Parcelable.Creator<LineItemDto>() {
        @Override
        public LineItemDto createFromParcel(Parcel source) {
            return new LineItemDto(source);
        }

        @Override
        public LineItemDto[] newArray(int size) {
            return new LineItemDto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
