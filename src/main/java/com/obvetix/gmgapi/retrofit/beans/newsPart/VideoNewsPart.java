/*
 * A news part of type "video" whose content is one string from the JSON key "valuevideo".
 */
package com.obvetix.gmgapi.retrofit.beans.newsPart;

import com.google.gson.annotations.SerializedName;

public class VideoNewsPart extends NewsPart {

    @SerializedName("valuevideo")
    private String valueVideo;

    public VideoNewsPart() {
        super(NewsPart.VIDEO);
    }

    public String getValueVideo() {
        return valueVideo;
    }
}
