/*
 * A news part of type "tableage" that pairs a name with an Integer value, read from the JSON keys
 * "name" and "value".
 */
package com.obvetix.gmgapi.retrofit.beans.newsPart;

import com.google.gson.annotations.SerializedName;

public class TableAgeNewsPart extends NewsPart {

    /**
     * Boxed Integer, so a missing key leaves it null; unboxing that null into an int would throw
     * NullPointerException.
     */
    @SerializedName("value")
    private Integer value;

    @SerializedName("name")
    private String name;

    public Integer getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public TableAgeNewsPart() {
        super(NewsPart.TABLEAGE);
    }
}
