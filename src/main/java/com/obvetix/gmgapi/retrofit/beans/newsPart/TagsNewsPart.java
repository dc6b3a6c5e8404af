/*
 * A news part of type "tags" whose content is a list of strings from the JSON key "valuetags".
 */
package com.obvetix.gmgapi.retrofit.beans.newsPart;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagsNewsPart extends NewsPart {

    @SerializedName("valuetags")
    private List<String> valueTags;

    public TagsNewsPart() {
        super(NewsPart.TAGS);
    }

    public List<String> getValueTags() {
        return valueTags;
    }
}
