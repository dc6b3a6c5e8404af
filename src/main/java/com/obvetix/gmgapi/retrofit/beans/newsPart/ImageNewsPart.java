/*
 * A news part of type "image" whose content is the string under the JSON key "valueimage".
 */
package com.obvetix.gmgapi.retrofit.beans.newsPart;

import com.google.gson.annotations.SerializedName;

public class ImageNewsPart extends NewsPart {

    @SerializedName("valueimage")
    private String valueImage;

    public ImageNewsPart() {
        super(NewsPart.IMAGE);
    }

    public String getValueImage() {
        return valueImage;
    }

    /**
     * Prints only valueImage; the inherited type string is left out of the output.
     */
    @Override
    public String toString() {
        return "ImageNewsPart{" +
                "valueImage='" + valueImage + '\'' +
                '}';
    }
}
