/*
 * Holds one entry of the DisplayClaims xui array as six strings, which Gson reads from the keys
 * agg, gtg, prv, usr, xid and uhs. The entries are parcelled so the list can travel inside
 * DisplayClaims. writeToParcel and the Parcel constructor share one field order, and that order is
 * the only thing linking the two.
 */
package com.obvetix.gmgapi.retrofit.beans.xbox;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Xui implements Parcelable {

    @SerializedName("agg")
    @Expose
    private String agg;
    @SerializedName("gtg")
    @Expose
    private String gtg;
    @SerializedName("prv")
    @Expose
    private String prv;
    @SerializedName("usr")
    @Expose
    private String usr;
    @SerializedName("xid")
    @Expose
    private String xid;
    @SerializedName("uhs")
    @Expose
    private String uhs;

    public String getAgg() {
        return agg;
    }

    public void setAgg(String agg) {
        this.agg = agg;
    }

    public String getGtg() {
        return gtg;
    }

    public void setGtg(String gtg) {
        this.gtg = gtg;
    }

    public String getPrv() {
        return prv;
    }

    public void setPrv(String prv) {
        this.prv = prv;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public String getUhs() {
        return uhs;
    }

    public void setUhs(String uhs) {
        this.uhs = uhs;
    }

    public String getUsr() {
        return usr;
    }

    public void setUsr(String usr) {
        this.usr = usr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are written as agg, gtg, prv, usr, xid, uhs, and the Parcel constructor reads
        // them in the same order. Because the Parcel keeps no field names, reordering only one
        // side silently shifts values into the wrong fields.
        dest.writeString(this.agg);
        dest.writeString(this.gtg);
        dest.writeString(this.prv);
        dest.writeString(this.usr);
        dest.writeString(this.xid);
        dest.writeString(this.uhs);
    }

    /**
     * Gson uses this no-argument constructor when it builds entries from JSON; every field stays
     * null until its key is read.
     */
    public Xui() {
    }

    protected Xui(Parcel in) {
        this.agg = in.readString();
        this.gtg = in.readString();
        this.prv = in.readString();
        this.usr = in.readString();
        this.xid = in.readString();
        this.uhs = in.readString();
    }

    public static final Parcelable.Creator<Xui> CREATOR = new Parcelable.Creator<Xui>() {
        @Override
        public Xui createFromParcel(Parcel source) {
            return new Xui(source);
        }

        @Override
        public Xui[] newArray(int size) {
            return new Xui[size];
        }
    };
}
