/*
 * A news part of type "platform" whose content is a list of strings from the JSON key
 * "valueplatform".
 */
package com.obvetix.gmgapi.retrofit.beans.newsPart;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlatformNewsPart extends NewsPart {

    /**
     * Stays null if the key is absent from the JSON.
     */
    @SerializedName("valueplatform")
    private List<String> valuePlatform;

    public PlatformNewsPart() {
        super(NewsPart.PLATFORM);
    }

    public List<String> getValuePlatform() {
        return valuePlatform;
    }
}
