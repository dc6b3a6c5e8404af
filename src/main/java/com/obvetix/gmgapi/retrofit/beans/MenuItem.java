/*
 * Menu entry that Gson fills from the reply. It has no setters, so its values come only from the
 * JSON and stay null for absent keys.
 */
package com.obvetix.gmgapi.retrofit.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the mobile menu: its name, its colour name and the relative feed URL it opens.
 */
public class MenuItem {

    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Colour")
    private String colour;
    @Expose
    @SerializedName("Url")
    private String url;

    public String getName() {
        return name;
    }

    public String getColour() {
        return colour;
    }

    public String getUrl() {
        return url;
    }
}
