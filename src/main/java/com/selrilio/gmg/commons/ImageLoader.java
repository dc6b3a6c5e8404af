/*
 * Loads the image at a URL into an ImageView through Glide, center-cropped with no fade-in,
 * showing the feed placeholder until the image arrives.
 */
package com.selrilio.gmg.commons;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.obvetix.gmgapi.R;

public class ImageLoader {
    
    public static void loadImage(String url, ImageView view) {
        // An IllegalArgumentException from Glide is printed and swallowed, so the view keeps
        // whatever it showed before.
        try {
            Glide.with(view.getContext())
                    .load(url)
                    .apply(new RequestOptions()
                            .transform(new CenterCrop())
                            .dontAnimate()
                            .placeholder(R.drawable.placeholder_feed))
                    .into(view);
        }catch (IllegalArgumentException e){e.printStackTrace();}
    }

}
