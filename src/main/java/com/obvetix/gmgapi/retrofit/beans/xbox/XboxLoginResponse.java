/*
 * Holds the JSON answer of the authenticate and authorize calls, which Gson fills through the
 * no-argument constructor and the @SerializedName keys. The same object moves between Android
 * components as a Parcelable. writeToParcel flattens the token, its issue and expiry strings and
 * the nested DisplayClaims in one fixed order, and the Parcel constructor reads them back in that
 * same order.
 */
package com.obvetix.gmgapi.retrofit.beans.xbox;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class XboxLoginResponse implements Parcelable {

    @SerializedName("IssueInstant")
    @Expose
    private String issueInstant;

    @SerializedName("NotAfter")
    @Expose
    private String notAfter;

    @SerializedName("Token")
    @Expose
    private String token;

    @SerializedName("DisplayClaims")
    @Expose
    private DisplayClaims displayClaims;

    public String getIssueInstant() {
        return issueInstant;
    }

    public void setIssueInstant(String issueInstant) {
        this.issueInstant = issueInstant;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public DisplayClaims getDisplayClaims() {
        return displayClaims;
    }

    public void setDisplayClaims(DisplayClaims displayClaims) {
        this.displayClaims = displayClaims;
    }

    public String getNotAfter() {
        return notAfter;
    }

    public void setNotAfter(String notAfter) {
        this.notAfter = notAfter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four values must be read back in exactly this order, because the Parcel keeps no
        // field names. Swapping two writes without swapping the matching reads would put, for
        // example, the token into notAfter.
        dest.writeString(this.issueInstant);
        dest.writeString(this.notAfter);
        dest.writeString(this.token);
        // writeParcelable stores the class name ahead of the content. A null displayClaims is
        // recorded as null and read back as null.
        dest.writeParcelable(this.displayClaims, flags);
    }

    public XboxLoginResponse() {
    }

    protected XboxLoginResponse(Parcel in) {
        this.issueInstant = in.readString();
        this.notAfter = in.readString();
        this.token = in.readString();
        this.displayClaims = in.readParcelable(DisplayClaims.class.getClassLoader());
    }

    public static final Parcelable.Creator<XboxLoginResponse> CREATOR = new Parcelable.Creator<XboxLoginResponse>() {
        @Override
        public XboxLoginResponse createFromParcel(Parcel source) {
            return new XboxLoginResponse(source);
        }

        @Override
        public XboxLoginResponse[] newArray(int size) {
            return new XboxLoginResponse[size];
        }
    };
}
