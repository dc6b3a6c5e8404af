/*
 * Describes one purchasable variant of a product as Gson reads it from capitalised JSON keys:
 * platform, code and name, links, current and previous price, availability, flags, discount and
 * display texts. It travels between Android components as a Parcelable. The setters allow manual
 * edits, and writeToParcel and the Parcel constructor move all sixteen fields in one shared order.
 * Every number and flag is a primitive, so a key missing from the JSON leaves 0, 0.0 or false
 * rather than null.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DefaultVariant implements Parcelable {

	/**
	 * Field names begin with a capital letter and match the JSON keys; the setters' lowercase
	 * parameters differ from them only in case.
	 */
	@SerializedName("PlatformId")
	@Expose
	private long PlatformId;
	@SerializedName("Code")
	@Expose
	private String Code;
	@SerializedName("Name")
	@Expose
	private String Name;
	@SerializedName("PlatformName")
	@Expose
	private String PlatformName;
	@SerializedName("Url")
	@Expose
	private String Url;
	@SerializedName("ImageUrl")
	@Expose
	private String ImageUrl;
	@SerializedName("CurrentPrice")
	@Expose
	private double CurrentPrice;
	/**
	 * Nothing here derives DiscountPercentOff from the two prices, so all three values stay
	 * exactly as received.
	 */
	@SerializedName("PreviousPrice")
	@Expose
	private double PreviousPrice;
	@SerializedName("ButtonText")
	@Expose
	private String ButtonText;
	@SerializedName("AvailabilityStatus")
	@Expose
	private long AvailabilityStatus;
	/**
	 * Accessed through isComingSoon and setComingSoon, whose names drop the field's leading "Is";
	 * IsOutOfStock follows the same pattern.
	 */
	@SerializedName("IsComingSoon")
	@Expose
	private boolean IsComingSoon;
	@SerializedName("IsOutOfStock")
	@Expose
	private boolean IsOutOfStock;
	/**
	 * Stored as an int, so Gson reads a JSON value of 12.0 as 12 but throws on 12.5 rather than
	 * rounding.
	 */
	@SerializedName("DiscountPercentOff")
	@Expose
	private int DiscountPercentOff;
	@SerializedName("CornerFlash")
	@Expose
	private String CornerFlash;
	@SerializedName("ReleasedDateText")
	@Expose
	private String ReleasedDateText;
	@SerializedName("Description")
	@Expose
	private String Description;

	/**
	 * @return The PlatformId
	 */
	public long getPlatformId() {
		return PlatformId;
	}

	/**
	 * @param platformId The PlatformId
	 */
	public void setPlatformId(long platformId) {
		this.PlatformId = platformId;
	}

	/**
	 * @return The Code
	 */
	public String getCode() {
		return Code;
	}

	/**
	 * @param code The Code
	 */
	public void setCode(String code) {
		this.Code = code;
	}

	/**
	 * @return The Name
	 */
	public String getName() {
		return Name;
	}

	/**
	 * @param name The Name
	 */
	public void setName(String name) {
		this.Name = name;
	}

	/**
	 * @return The PlatformName
	 */
	public String getPlatformName() {
		return PlatformName;
	}

	/**
	 * @param platformName The PlatformName
	 */
	public void setPlatformName(String platformName) {
		this.PlatformName = platformName;
	}

	/**
	 * @return The Url
	 */
	public String getUrl() {
		return Url;
	}

	/**
	 * @param url The Url
	 */
	public void setUrl(String url) {
		this.Url = url;
	}

	/**
	 * @return The ImageUrl
	 */
	public String getImageUrl() {
		return ImageUrl;
	}

	/**
	 * @param imageUrl The ImageUrl
	 */
	public void setImageUrl(String imageUrl) {
		this.ImageUrl = imageUrl;
	}

	/**
	 * @return The CurrentPrice
	 */
	public double getCurrentPrice() {
		return CurrentPrice;
	}

	/**
	 * @param currentPrice The CurrentPrice
	 */
	public void setCurrentPrice(double currentPrice) {
		this.CurrentPrice = currentPrice;
	}

	/**
	 * @return The PreviousPrice
	 */
	public double getPreviousPrice() {
		return PreviousPrice;
	}

	/**
	 * @param previousPrice The PreviousPrice
	 */
	public void setPreviousPrice(double previousPrice) {
		this.PreviousPrice = previousPrice;
	}

	/**
	 * @return The ButtonText
	 */
	public String getButtonText() {
		return ButtonText;
	}

	/**
	 * @param buttonText The ButtonText
	 */
	public void setButtonText(String buttonText) {
		this.ButtonText = buttonText;
	}

	/**
	 * @return The AvailabilityStatus
	 */
	public long getAvailabilityStatus() {
		return AvailabilityStatus;
	}

	/**
	 * @param availabilityStatus The AvailabilityStatus
	 */
	public void setAvailabilityStatus(long availabilityStatus) {
		this.AvailabilityStatus = availabilityStatus;
	}

	/**
	 * @return The IsComingSoon
	 */
	public boolean isComingSoon() {
		return IsComingSoon;
	}

	/**
	 * @param comingSoon The IsComingSoon
	 */
	public void setComingSoon(boolean comingSoon) {
		this.IsComingSoon = comingSoon;
	}

	/**
	 * @return The IsOutOfStock
	 */
	public boolean isOutOfStock() {
		return IsOutOfStock;
	}

	/**
	 * @param outOfStock The IsOutOfStock
	 */
	public void setOutOfStock(boolean outOfStock) {
		this.IsOutOfStock = outOfStock;
	}

	/**
	 * @return The DiscountPercentOff
	 */
	public int getDiscountPercentOff() {
		return DiscountPercentOff;
	}

	/**
	 * @param discountPercentOff The DiscountPercentOff
	 */
	public void setDiscountPercentOff(int discountPercentOff) {
		this.DiscountPercentOff = discountPercentOff;
	}

	/**
	 * @return The CornerFlash
	 */
	public String getCornerFlash() {
		return CornerFlash;
	}

	/**
	 * @param cornerFlash The CornerFlash
	 */
	public void setCornerFlash(String cornerFlash) {
		this.CornerFlash = cornerFlash;
	}

	/**
	 * @return The ReleasedDateText
	 */
	public String getReleasedDateText() {
		return ReleasedDateText;
	}

	/**
	 * @param releasedDateText The ReleasedDateText
	 */
	public void setReleasedDateText(String releasedDateText) {
		this.ReleasedDateText = releasedDateText;
	}

	/**
	 * @return The Description
	 */
	public String getDescription() {
		return Description;
	}

	/**
	 * @param description The Description
	 */
	public void setDescription(String description) {
		this.Description = description;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel data carries no field labels, so the Parcel constructor must read a long, five
		// strings, two doubles, a string, a long, two bytes, an int and three strings in exactly
		// this order; changing one side alone shifts every later read.
		dest.writeLong(PlatformId);
		// writeString accepts null, so a missing text such as Description comes back as null,
		// unlike the primitive fields, which always carry a value.
		dest.writeString(Code);
		dest.writeString(Name);
		dest.writeString(PlatformName);
		dest.writeString(Url);
		dest.writeString(ImageUrl);
		dest.writeDouble(CurrentPrice);
		dest.writeDouble(PreviousPrice);
		dest.writeString(ButtonText);
		dest.writeLong(AvailabilityStatus);
		// Each flag is written as one byte, 1 for true and 0 for false; the reader treats any
		// nonzero byte as true, so IsComingSoon = true goes out as 1 and comes back true.
		dest.writeByte((byte) (IsComingSoon ? 1 : 0));
		dest.writeByte((byte) (IsOutOfStock ? 1 : 0));
		dest.writeInt(DiscountPercentOff);
		dest.writeString(CornerFlash);
		dest.writeString(ReleasedDateText);
		dest.writeString(Description);
	}

	public DefaultVariant() {
	}

	protected DefaultVariant(Parcel in) {
		PlatformId = in.readLong();
		Code = in.readString();
		Name = in.readString();
		PlatformName = in.readString();
		Url = in.readString();
		ImageUrl = in.readString();
		CurrentPrice = in.readDouble();
		PreviousPrice = in.readDouble();
		ButtonText = in.readString();
		AvailabilityStatus = in.readLong();
		IsComingSoon = in.readByte() != 0;
		IsOutOfStock = in.readByte() != 0;
		DiscountPercentOff = in.readInt();
		CornerFlash = in.readString();
		ReleasedDateText = in.readString();
		Description = in.readString();
	}

	public static final Creator<DefaultVariant> CREATOR = new Creator<DefaultVariant>() {
		@Override
		public DefaultVariant createFromParcel(Parcel source) {
			return new DefaultVariant(source);
		}

		@Override
		public DefaultVariant[] newArray(int size) {
			return new DefaultVariant[size];
		}
	};
}
