/*
 * Gson model of a slider news part: the no-argument constructor tags it with NewsPart.SLIDER, and
 * because the list is created empty, a response that lacks "valueslider" still yields an empty,
 * non-null list.
 */
package com.obvetix.gmgapi.retrofit.beans.newsPart;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SliderNewsPart extends NewsPart {

    /**
     * The slides under "valueslider", each an image upload path or a video.
     */
    @SerializedName("valueslider")
    private List<SliderItem> valueSlider = new ArrayList<>();

    public SliderNewsPart() {
        super(NewsPart.SLIDER);
    }

    public List<SliderItem> getValueSlider() {
        return valueSlider;
    }

    /**
     * Only Gson sets these fields, and either one stays null when its key is absent.
     */
    public static class SliderItem {

        @SerializedName("type")
        private String type;
        @SerializedName("value")
        private String value;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
