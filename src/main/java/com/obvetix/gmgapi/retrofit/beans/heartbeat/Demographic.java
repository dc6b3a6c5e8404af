/*
 * Holds eight strings describing the sending device and app: make, model, model version, time
 * zone, locale, app version, platform and platform version. Gson maps each field to the JSON key
 * given in @SerializedName, and Android can carry the object in a Parcel. writeToParcel and the
 * Parcel constructor, reached through CREATOR, must list the fields in the same order, because the
 * values are read back by position, not by name.
 */
package com.obvetix.gmgapi.retrofit.beans.heartbeat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Demographic implements Parcelable {

    /**
     * Each key is written with a capital first letter, except "ModelVersion", which is mixed case.
     * The field names copy the keys, but only the annotation string decides the JSON name.
     */
    @SerializedName("Make")
    @Expose
    private String Make;
    @SerializedName("Model")
    @Expose
    private String Model;
    @SerializedName("ModelVersion")
    @Expose
    private String ModelVersion;
    @SerializedName("Timezone")
    @Expose
    private String Timezone;
    @SerializedName("Locale")
    @Expose
    private String Locale;
    @SerializedName("AppVersion")
    @Expose
    private String AppVersion;
    @SerializedName("Platform")
    @Expose
    private String Platform;
    @SerializedName("PlatformVersion")
    @Expose
    private String PlatformVersion;

    /**
     * @return The Make
     */
    public String getMake() {
        return Make;
    }

    /**
     * @param Make The Make
     */
    public void setMake(String Make) {
        this.Make = Make;
    }

    /**
     * @return The Model
     */
    public String getModel() {
        return Model;
    }

    /**
     * @param Model The Model
     */
    public void setModel(String Model) {
        this.Model = Model;
    }

    /**
     * @return The ModelVersion
     */
    public String getModelVersion() {
        return ModelVersion;
    }

    /**
     * @param ModelVersion The ModelVersion
     */
    public void setModelVersion(String ModelVersion) {
        this.ModelVersion = ModelVersion;
    }

    /**
     * @return The Timezone
     */
    public String getTimezone() {
        return Timezone;
    }

    /**
     * @param Timezone The Timezone
     */
    public void setTimezone(String Timezone) {
        this.Timezone = Timezone;
    }

    /**
     * @return The Locale
     */
    public String getLocale() {
        return Locale;
    }

    /**
     * @param Locale The Locale
     */
    public void setLocale(String Locale) {
        this.Locale = Locale;
    }

    /**
     * @return The AppVersion
     */
    public String getAppVersion() {
        return AppVersion;
    }

    /**
     * @param AppVersion The AppVersion
     */
    public void setAppVersion(String AppVersion) {
        this.AppVersion = AppVersion;
    }

    /**
     * @return The Platform
     */
    public String getPlatform() {
        return Platform;
    }

    /**
     * @param Platform The Platform
     */
    public void setPlatform(String Platform) {
        this.Platform = Platform;
    }

    /**
     * @return The PlatformVersion
     */
    public String getPlatformVersion() {
        return PlatformVersion;
    }

    /**
     * @param PlatformVersion The PlatformVersion
     */
    public void setPlatformVersion(String PlatformVersion) {
        this.PlatformVersion = PlatformVersion;
    }

    /**
     * Returns 0 because the parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eight strings in declaration order; null values are allowed and are read back as
     * null. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Make);
        dest.writeString(this.Model);
        dest.writeString(this.ModelVersion);
        dest.writeString(this.Timezone);
        dest.writeString(this.Locale);
        dest.writeString(this.AppVersion);
        dest.writeString(this.Platform);
        dest.writeString(this.PlatformVersion);
    }

    /**
     * Empty constructor for building the object and then filling it through the setters.
     */
    public Demographic() {
    }

    /**
     * Must read in the same order as writeToParcel, from Make through PlatformVersion. Adding a
     * field means adding one write and one read at the same position in both methods.
     */
    protected Demographic(Parcel in) {
        this.Make = in.readString();
        this.Model = in.readString();
        this.ModelVersion = in.readString();
        this.Timezone = in.readString();
        this.Locale = in.readString();
        this.AppVersion = in.readString();
        this.Platform = in.readString();
        this.PlatformVersion = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to turn a Parcel back into a
     * Demographic.
     */
    public static final Parcelable.Creator<Demographic> CREATOR = new Parcelable.Creator<Demographic>() {
        public Demographic createFromParcel(Parcel source) {
            return new Demographic(source);
        }

        // Returns an array of the requested length with every slot null, ready for Parcel code to
        // fill.
        public Demographic[] newArray(int size) {
            return new Demographic[size];
        }
    };
}
