/*
 * A news part of type "title" whose content is one string from the JSON key "valuetitle".
 */
package com.obvetix.gmgapi.retrofit.beans.newsPart;

import com.google.gson.annotations.SerializedName;

public class TitleNewsPart extends NewsPart {

    @SerializedName("valuetitle")
    private String valueTitle;

    public TitleNewsPart() {
        super(NewsPart.TITLE);
    }

    public String getValueTitle() {
        return valueTitle;
    }
}
