/*
 * A news part of type "quote" whose content is a Valuequote object from the JSON key "valuequote".
 */
package com.obvetix.gmgapi.retrofit.beans.newsPart;

import com.google.gson.annotations.SerializedName;

public class QuoteNewsPart extends NewsPart {

    @SerializedName("valuequote")
    private Valuequote valueQuote;

    public QuoteNewsPart() {
        super(NewsPart.QUOTE);
    }

    public Valuequote getValueQuote() {
        return valueQuote;
    }
}
