/*
 * A news part of type "table" whose content is a list of nested NewsPart items under the JSON key
 * "valuetable". Each item carries its own type string, which callers can check against the
 * NewsPart constants.
 */
package com.obvetix.gmgapi.retrofit.beans.newsPart;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TableNewsPart extends NewsPart {

    @SerializedName("valuetable")
    private List<NewsPart> valueTable;

    public TableNewsPart() {
        super(NewsPart.TABLE);
    }

    public List<NewsPart> getValueTable() {
        return valueTable;
    }
}
