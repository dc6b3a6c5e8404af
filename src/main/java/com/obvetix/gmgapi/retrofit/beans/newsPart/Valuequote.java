/*
 * Gson-filled bean with no setters and no constructor of its own, so both strings come only from
 * the JSON and are null when their key is missing.
 */
package com.obvetix.gmgapi.retrofit.beans.newsPart;

import com.google.gson.annotations.SerializedName;

/**
 * The object under "valuequote": the quote's author and its HTML text.
 */
public class Valuequote {

    @SerializedName("author")
    private String author;
    @SerializedName("value")
    private String value;

    public String getAuthor() {
        return author;
    }

    public String getValue() {
        return value;
    }
}
