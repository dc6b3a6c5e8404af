/*
 * A news part of type "tablegenres" that pairs a name with a list of strings, read from the JSON
 * keys "name" and "value".
 */
package com.obvetix.gmgapi.retrofit.beans.newsPart;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TableGenreNewsPart extends NewsPart {

    /**
     * The same key, "value", holds a list here but an Integer or a String in the other table
     * parts.
     */
    @SerializedName("value")
    private List<String> value;

    @SerializedName("name")
    private String name;

    public List<String> getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public TableGenreNewsPart() {
        super(NewsPart.TABLEGENRES);
    }
}
