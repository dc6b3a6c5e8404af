/*
 * Holds the JSON reply of an activation call, which Gson maps through the SerializedName keys, and
 * carries it between Android components as a Parcelable. Parcel data has no field names, so
 * writeToParcel and the Parcel constructor must handle the five fields in the same order: currency
 * code, games, errors, intro image, intro text.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivationResponse implements Parcelable {

	@SerializedName("CurrencyCode")
	@Expose
	private String currencyCode;
	@SerializedName("Games")
	@Expose
	private List<SecretGame> games = null;
	@SerializedName("Errors")
	@Expose
	private List<SecretOfferError> errors = null;
	@SerializedName("IntroImage")
	@Expose
	private String introImage;
	@SerializedName("IntroText")
	@Expose
	private String introText;

	public ActivationResponse() {
	}

	protected ActivationResponse(Parcel in) {
		currencyCode = in.readString();
		// createTypedArrayList returns null when writeTypedList was given a null list, so a
		// missing list comes back from the Parcel as null.
		games = in.createTypedArrayList(SecretGame.CREATOR);
		errors = in.createTypedArrayList(SecretOfferError.CREATOR);
		introImage = in.readString();
		introText = in.readString();
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(currencyCode);
		parcel.writeTypedList(games);
		parcel.writeTypedList(errors);
		parcel.writeString(introImage);
		parcel.writeString(introText);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ActivationResponse> CREATOR = new Creator<ActivationResponse>() {
		@Override
		public ActivationResponse createFromParcel(Parcel in) {
			return new ActivationResponse(in);
		}

		@Override
		public ActivationResponse[] newArray(int size) {
			return new ActivationResponse[size];
		}
	};

	/**
	 * @return The currencyCode
	 */
	public String getCurrencyCode() {
		return currencyCode;
	}

	/**
	 * @return The games
	 */
	public List<SecretGame> getGames() {
		return games;
	}

	/**
	 * @return The errors
	 */
	public List<SecretOfferError> getErrors() {
		return errors;
	}

	/**
	 * @return The introImage
	 */
	public String getIntroImage() {
		return introImage;
	}

	/**
	 * @return The introText
	 */
	public String getIntroText() {
		return introText;
	}
}
