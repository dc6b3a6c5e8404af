/*
 * Country entry that Gson fills from the reply. The code identifies it and the name labels it, and
 * neither has a setter.
 */
package com.obvetix.gmgapi.retrofit.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A country of the billing address list. toString gives the name, which a spinner shows.
 */
public class Country {

    @Expose
    @SerializedName("CountryCode")
    private String countryCode;
    @Expose
    @SerializedName("CountryName")
    private String countryName;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    /**
     * Returns null when the reply had no CountryName.
     */
    @Override
    public String toString() {
        return countryName;
    }
}
