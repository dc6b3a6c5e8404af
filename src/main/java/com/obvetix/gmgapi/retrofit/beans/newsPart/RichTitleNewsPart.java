/*
 * A news part of type "richtitle" that carries one string from the JSON key "valuerichtitle".
 */
package com.obvetix.gmgapi.retrofit.beans.newsPart;

import com.google.gson.annotations.SerializedName;

public class RichTitleNewsPart extends NewsPart {

    @SerializedName("valuerichtitle")
    private String valueRichTitle;

    public RichTitleNewsPart() {
        super(NewsPart.RICH_TITLE);
    }

    public String getValueRichTitle() {
        return valueRichTitle;
    }
}
