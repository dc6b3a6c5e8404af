/*
 * Pager adapter that turns gallery entries into pages. Image entries load from their src. Video
 * entries show a play button and a thumbnail built from the id that YoutubeUtils extracts, and a
 * tap opens YoutubeActivity with that id as video_id. clear and addGalleries change the list
 * without calling notifyDataSetChanged, so the pager sees a new count only when the caller
 * notifies it.
 */
package com.selrilio.gmg.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvetix.gmgapi.retrofit.beans.Gallery;
import com.greenmangaming.android.R;
import com.selrilio.gmg.commons.ImageLoader;
import com.selrilio.gmg.view.activity.YoutubeActivity;

import java.util.ArrayList;
import java.util.List;

public class GalleryPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private List<Gallery> galleries = new ArrayList<>();

    public GalleryPagerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void clear() {
        this.galleries.clear();
    }

    public void addGalleries(List<Gallery> galleries) {
        this.galleries.addAll(galleries);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object view) {
        container.removeView((View) view);
    }

    @Override
    public int getCount() {
        return galleries.size();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View itemView = inflater.inflate(R.layout.viewpager_item_single, container, false);

        // The type is compared ignoring case; a null type would throw.
        if (galleries.get(position).getType().equalsIgnoreCase("video")) {
            itemView.findViewById(R.id.youtubePlayButton).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.youtubePlayButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(inflater.getContext(), YoutubeActivity.class);
                    // The entry is read again at tap time from the captured position.
                    Gallery movie = galleries.get(position);
                    // A null src becomes an empty string, because extractVideoId throws on null.
                    String movieSrc = movie.getSrc() != null ? movie.getSrc() : "";
                    intent.putExtra("video_id", YoutubeUtils.extractVideoId(movieSrc));
                    inflater.getContext().startActivity(intent);

                }
            });
        } else {
            itemView.findViewById(R.id.youtubePlayButton).setVisibility(View.GONE);
        }

        Gallery movie = galleries.get(position);
        String movieSrc = movie.getSrc() != null ? movie.getSrc() : "";
        String videoId = YoutubeUtils.extractVideoId(movieSrc);

        // For a video, the extracted id fills the %s of the thumbnail address. For any other type,
        // the src is loaded as is and videoId goes unused.
        ImageLoader.loadImage(galleries.get(position).getType().equalsIgnoreCase("video") ? String.format("https://img.youtube.com/vi/%s/hqdefault.jpg", videoId) : galleries.get(position).getSrc(), itemView.findViewById(R.id.imageInViewPager));

        container.addView(itemView, 0);

        // The page view itself is the key object, so isViewFromObject can compare the two
        // directly.
        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);
    }
}
