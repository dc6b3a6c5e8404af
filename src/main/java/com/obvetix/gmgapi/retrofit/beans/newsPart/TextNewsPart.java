/*
 * A news part of type "text" whose content is one string from the JSON key "valuetext".
 */
package com.obvetix.gmgapi.retrofit.beans.newsPart;

import com.google.gson.annotations.SerializedName;

public class TextNewsPart extends NewsPart {

    @SerializedName("valuetext")
    private String valueText;

    public TextNewsPart() {
        super(NewsPart.TEXT);
    }

    public String getValueText() {
        return valueText;
    }
}
