/*
 * Place record that Gson writes with capitalised keys. It has only setters, so it is built up
 * field by field before it is sent.
 */
package com.obvetix.gmgapi.retrofit.beans.heartbeat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The device's last known place, sent with each heartbeat batch.
 */
public class Location {

    /**
     * Primitive doubles default to 0.0, so an unset coordinate is sent as 0 rather than left out
     * like the null string fields.
     */
    @SerializedName("Latitude")
    @Expose
    private double latitude;
    @SerializedName("Longitude")
    @Expose
    private double longitude;
    @SerializedName("Country")
    @Expose
    private String country;
    @SerializedName("Region")
    @Expose
    private String region;
    @SerializedName("PostalCode")
    @Expose
    private String postalCode;
    @SerializedName("City")
    @Expose
    private String city;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
