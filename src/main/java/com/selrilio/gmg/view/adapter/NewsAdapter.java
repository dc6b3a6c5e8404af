/*
 * RecyclerView adapter for news cards. Each card shows a title, a category label on the digest's
 * colour, an HTML short description and an image. A tap on a card hands the digest last bound to
 * that holder to the registered listener. The list is created on the first addNews or clear,
 * addNews appends and reports the inserted range, and both the stable id and the view type equal
 * the position.
 */
package com.selrilio.gmg.view.adapter;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvetix.gmgapi.retrofit.beans.NewsDigest;
import com.greenmangaming.android.R;
import com.selrilio.gmg.GMGApplication;
import com.selrilio.gmg.commons.ImageLoader;
import com.selrilio.gmg.view.controls.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter {

    private List<NewsDigest> news;
    /**
     * May stay null, in which case taps are ignored; it is read at tap time, so it can be set
     * after the holders exist.
     */
    private OnNewsClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createNewsViewHolder, which makes a NewsViewHolder, so both this
        // cast and the one in bindItem hold.
        bindItem((BaseNewsViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createNewsViewHolder(parent, viewType);
    }

    @NonNull
    public BaseNewsViewHolder createNewsViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_card, parent, false);

        // The listener reads the holder's digest at tap time, so it reports the item currently
        // bound rather than the one present at creation.
        final NewsViewHolder holder = new NewsViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {

                    listener.onNewsClick(holder.getDigest());
                }
            }
        });

        return holder;
    }

    public void bindItem(@NonNull BaseNewsViewHolder baseHolder, int position) {

        NewsViewHolder holder = (NewsViewHolder) baseHolder;

        holder.title.setText(news.get(position).getTitle());
        holder.category.setText(news.get(position).getCategory());
        holder.category.setBackgroundColor(news.get(position).getColor());

        if (news.get(position).getColor() == -16719355) { // green category background (0xFF00E205) gets black text

            holder.category.setTextColor(GMGApplication.getAppContext().getResources().getColor(R.color.GMG_Black));
        } else {
            // A reused holder goes back to the layout's text colour.
            holder.category.setTextColor(holder.categoryColors);
        }

        // The first card has no divider line.
        holder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        // A description containing "<a" or "http" gets clickable links in the green link colour; a
        // null description would throw here.
        if (news.get(position).getShortdescription().contains("<a") || news.get(position).getShortdescription().contains("http")){
            holder.description.setLinksClickable(true);
            holder.description.setMovementMethod(LinkMovementMethod.getInstance());
            holder.description.setLinkTextColor(GMGApplication.getAppContext().getResources().getColor(R.color.GMG_Green));
        }
        else holder.description.setClickable(false);
        // The description is parsed as HTML, so tags render instead of showing as text.
        holder.description.setText(Html.fromHtml(news.get(position).getShortdescription()));

        // Stored for the click listener set up in createNewsViewHolder.
        holder.digest = news.get(position);
        ImageLoader.loadImage("http://mcms.example/uploads/" + news.get(position).getImage(), holder.image);
    }

    public void addNews(ArrayList<NewsDigest> news) {
        if (this.news == null) {
            this.news = new ArrayList<>();
        }

        int addItemFromIndex = this.news.size();
        // With 4 items shown and 5 added, this reports 5 items inserted from index 4.
        int addedItems = news.size();
        this.news.addAll(news);
        notifyItemRangeInserted(addItemFromIndex, addedItems);
    }

    public void clear() {
        if (this.news == null) {

            this.news = new ArrayList<>();
        }

        news.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return news != null ? news.size() : 0;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // The argument is ignored; stable ids are turned on whatever is passed.
        super.setHasStableIds(true);
    }

    public void setListener(OnNewsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so a holder is reused only for the position it was
        // created for.
        return position;
    }

    /**
     * Base holder type used in the adapter's signatures; NewsViewHolder is its only subclass here.
     */
    static class BaseNewsViewHolder extends RecyclerView.ViewHolder {

        BaseNewsViewHolder(View itemView) {
            super(itemView);
        }
    }


    class NewsViewHolder extends BaseNewsViewHolder {

        CustomTextView title;
        CustomTextView category;
        /**
         * The label's text colours from the layout, saved before bindItem changes them, so a card
         * that is not green can go back to them.
         */
        ColorStateList categoryColors;
        CustomTextView description;
        ImageView image;
        View divider;
        private NewsDigest digest = null;

        NewsViewHolder(View itemView) {
            super(itemView);
            // The description font is loaded from assets each time a holder is built.
            Typeface font = Typeface.createFromAsset(GMGApplication.getAppContext().getAssets(),"fonts/OpenSans-Regular.ttf");
            title = itemView.findViewById(R.id.news_title);
            category = itemView.findViewById(R.id.game_action_text);
            categoryColors = category.getTextColors();
            description = itemView.findViewById(R.id.flowing_news);
            description.setTypeface(font);
            image = itemView.findViewById(R.id.news_image);
            // Placeholder shown until ImageLoader sets the news image.
            image.setImageResource(com.obvetix.gmgapi.R.drawable.placeholder_feed);
            divider = itemView.findViewById(R.id.whiteLine);
        }

        NewsDigest getDigest() {
            return digest;
        }
    }


    public interface OnNewsClickListener {
        void onNewsClick(NewsDigest newsDigest);
    }
}
