/*
 * RecyclerView adapter that shows owned games as cards with name, platform, distribution, an image
 * and the game's keys. The list is created on the first addGames or clear, so the count is 0
 * before that. addGames appends and reports the inserted range, while clear empties the list and
 * redraws everything. Stable ids are always on, and both the id and the view type equal the
 * position.
 */
package com.selrilio.gmg.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetix.gmgapi.retrofit.beans.Game;
import com.obvetix.gmgapi.retrofit.beans.GameKeys;
import com.greenmangaming.android.R;
import com.selrilio.gmg.commons.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyGamesAdapter extends RecyclerView.Adapter {

    private List<Game> games;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createGameViewHolder makes every holder this adapter uses.
        bindItem((GameViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createGameViewHolder(parent, viewType);
    }

    public void bindItem(@NonNull GameViewHolder holder, int position) {
        final Game game = games.get(position);
        holder.name.setText(game.getName());
        holder.platform.setText(game.getPlatform());
        holder.distribution.setText(game.getDistribution());
        // The large image is preferred and the small one is the fallback. When both are null or
        // empty, nothing is loaded and the ImageView keeps what it last showed.
        if (game.getLargeImgUrl() != null && !game.getLargeImgUrl().equals("")) {
            ImageLoader.loadImage(game.getLargeImgUrl(), holder.image);
        } else {
            if (game.getImgUrl() != null && !game.getImgUrl().equals("")) {
                ImageLoader.loadImage(game.getImgUrl(), holder.image);
            }
        }


        // Keys are joined one per line, so values A and B give "A\nB". A game with no keys gets an
        // empty string, which clears the key text.
        StringBuilder keysText = new StringBuilder();
        if (game.getKeys() != null && !game.getKeys().isEmpty()) {

            for (GameKeys key : game.getKeys()) {
                keysText.append(key.getValue()).append( "\n");
            }

            // Removes the trailing newline; at least one key was appended, so the builder is not
            // empty here.
            keysText.deleteCharAt(keysText.length() - 1);

        }

        holder.key.setText(keysText.toString());
    }

    @NonNull
    public GameViewHolder createGameViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_games_card, parent, false);
        return new GameViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return games != null ? games.size() : 0;
    }

    public void addGames(List<Game> games) {
        if (this.games == null) {

            this.games = new ArrayList<>();
        }

        // With 3 games shown and 2 added, this reports 2 items inserted from index 3.
        int addItemFromIndex = this.games.size();
        int addedItems = games.size();
        this.games.addAll(games);
        notifyItemRangeInserted(addItemFromIndex, addedItems);
    }

    public void clear() {
        if (this.games == null) {

            this.games = new ArrayList<>();
        }

        games.clear();
        notifyDataSetChanged();
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // The argument is ignored; stable ids are turned on whatever is passed.
        super.setHasStableIds(true);
    }

    static class GameViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView image;
        TextView platform;
        TextView distribution;
        TextView key;

        GameViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.game_name);
            image = itemView.findViewById(R.id.my_games_image);
            platform = itemView.findViewById(R.id.game_platform);
            distribution = itemView.findViewById(R.id.distribution);
            key = itemView.findViewById(R.id.game_key);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so RecyclerView reuses a holder only for the
        // position it was created for.
        return position;
    }
}
