/*
 * A news part of type "age" whose only content is the string read from the JSON key "valueage".
 */
package com.obvetix.gmgapi.retrofit.beans.newsPart;

import com.google.gson.annotations.SerializedName;

public class AgeNewsPart extends NewsPart {

    @SerializedName("valueage")
    private String valueAge;

    public AgeNewsPart() {
        super(NewsPart.AGE);
    }

    public String getValueAge() {
        return valueAge;
    }
}
