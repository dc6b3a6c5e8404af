/*
 * A news part of type "linebreak" that carries one string from the JSON key "valuelinebreak".
 */
package com.obvetix.gmgapi.retrofit.beans.newsPart;

import com.google.gson.annotations.SerializedName;

public class LineBreakNewsPart extends NewsPart {

    @SerializedName("valuelinebreak")
    private String valueLinebreak;

    public LineBreakNewsPart() {
        super(NewsPart.LINEBREAK);
    }

    public String getValueLinebreak() {
        return valueLinebreak;
    }
}
