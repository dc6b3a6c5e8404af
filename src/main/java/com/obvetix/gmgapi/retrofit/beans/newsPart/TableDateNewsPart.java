/*
 * A news part of type "tabledate" that pairs a name with a string value, read from the JSON keys
 * "name" and "value".
 */
package com.obvetix.gmgapi.retrofit.beans.newsPart;

import com.google.gson.annotations.SerializedName;

public class TableDateNewsPart extends NewsPart {

    @SerializedName("value")
    private String value;

    @SerializedName("name")
    private String name;

    public TableDateNewsPart() {
        super(NewsPart.TABLEDATE);
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
