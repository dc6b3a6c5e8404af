/*
 * A news part of type "subtitle" whose text comes from the JSON key "valuesubtitle".
 */
package com.obvetix.gmgapi.retrofit.beans.newsPart;

import com.google.gson.annotations.SerializedName;

public class SubtitleNewsPart extends NewsPart {

    /**
     * The field and getter are named valueTitle, but they hold the subtitle text.
     */
    @SerializedName("valuesubtitle")
    private String valueTitle;

    public SubtitleNewsPart() {
        super(NewsPart.SUBTITLE);
    }

    public String getValueTitle() {
        return valueTitle;
    }
}
