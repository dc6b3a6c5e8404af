/*
 * Carries the RecordId string from a JSON response. It is parcelable as a single string, with
 * CREATOR rebuilding it through the Parcel constructor.
 */
package com.obvetix.gmgapi.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HeartbeatResponse implements Parcelable {

    @Expose
    @SerializedName("RecordId")
    private String recordId;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The one field is written as a nullable string, so a null recordId comes back as null.
        dest.writeString(this.recordId);
    }

    public HeartbeatResponse() {
    }

    protected HeartbeatResponse(Parcel in) {
        this.recordId = in.readString();
    }

    public static final Parcelable.Creator<HeartbeatResponse> CREATOR = new Parcelable.Creator<HeartbeatResponse>() {
        public HeartbeatResponse createFromParcel(Parcel source) {
            return new HeartbeatResponse(source);
        }

        public HeartbeatResponse[] newArray(int size) {
            return new HeartbeatResponse[size];
        }
    };
}
