/*
 * Holds a list of code strings. Gson reads it from the JSON key "codes", and it travels between
 * Android components as a Parcelable. writeToParcel writes the list as a string list, and CREATOR
 * rebuilds it through the protected Parcel constructor, which reads that list back.
 */
package com.obvetix.gmgapi.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RedeemSecretCode implements Parcelable {

	@Expose
	@SerializedName("codes")
	private List<String> codes;

	/**
	 * Returns the internal list itself, so changes a caller makes to it change this object.
	 */
	public List<String> getCodes() {
		return codes;
	}

	public static final Parcelable.Creator<RedeemSecretCode> CREATOR = new Parcelable.Creator<RedeemSecretCode>() {

		@Override
		public RedeemSecretCode createFromParcel(Parcel in) {
			return new RedeemSecretCode(in);
		}

		@Override
		public RedeemSecretCode[] newArray(int size) {
			return new RedeemSecretCode[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringList(codes);
	}

	/**
	 * Copies the argument into a new list, so later changes to the caller's list do not show up
	 * here. A null argument throws from addAll.
	 */
	public RedeemSecretCode(ArrayList<String> codes) {
		this.codes = new ArrayList<>();
		this.codes.addAll(codes);
	}

	protected RedeemSecretCode(Parcel in) {
		// Must read exactly what writeToParcel wrote, a single string list, or the rebuilt object
		// would be wrong.
		this.codes = in.createStringArrayList();
	}
}
