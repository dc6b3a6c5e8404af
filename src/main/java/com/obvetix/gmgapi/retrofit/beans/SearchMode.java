/*
 * Carries three strings that Gson fills from the JSON keys all, preview and published. There are
 * no setters, so values come only from Gson or a Parcel. writeToParcel and the Parcel constructor
 * move the three strings in the same order.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SearchMode implements Parcelable {

	@SerializedName("all")
	private String all;
	@SerializedName("preview")
	private String preview;
	@SerializedName("published")
	private String published;

	public String getAll() {
		return all;
	}

	public String getPreview() {
		return preview;
	}

	public String getPublished() {
		return published;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// SearchMode(Parcel) reads these three strings back in this exact order.
		dest.writeString(this.all);
		dest.writeString(this.preview);
		dest.writeString(this.published);
	}

	public SearchMode() {
	}

	protected SearchMode(Parcel in) {
		this.all = in.readString();
		this.preview = in.readString();
		this.published = in.readString();
	}

	public static final Creator<SearchMode> CREATOR = new Creator<SearchMode>() {
		@Override
		public SearchMode createFromParcel(Parcel source) {
			return new SearchMode(source);
		}

		@Override
		public SearchMode[] newArray(int size) {
			return new SearchMode[size];
		}
	};
}
