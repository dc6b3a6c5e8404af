/*
 * Shows gift cards in a RecyclerView, one row per card with its voucher code, display date and
 * value. Cards come in through addGiftCards, which appends them and reports the inserted range,
 * and clearGiftCards empties the list. The list stays null until one of these is called, and
 * getItemCount treats null as empty.
 */
package com.selrilio.gmg.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvetix.gmgapi.retrofit.beans.GiftCard;
import com.greenmangaming.android.R;

import java.util.ArrayList;
import java.util.List;

public class GiftCardAdapter extends RecyclerView.Adapter {
    /**
     * Looks up the three text views once, so binding a row only sets text.
     */
    static class GiftCardViewHolder extends RecyclerView.ViewHolder {

        TextView orderIdText;
        TextView giftCardDateText;
        TextView giftCardValueText;

        GiftCardViewHolder(View itemView) {
            super(itemView);
            orderIdText = itemView.findViewById(R.id.orderId);
            giftCardDateText = itemView.findViewById(R.id.GiftCardDate);
            giftCardValueText = itemView.findViewById(R.id.GiftCardValue);
        }
    }

    private List<GiftCard> giftCards;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder builds only GiftCardViewHolder.
        bindItem((GiftCardViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public GiftCardAdapter() {
    }

    @NonNull
    public GiftCardViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_card, parent, false);
        return new GiftCardViewHolder(itemView);
    }

    public void bindItem(@NonNull GiftCardViewHolder holder, int position) {
        // Positions index giftCards directly, since there are no header rows.
        GiftCard giftCard = giftCards.get(position);
        holder.orderIdText.setText(giftCard.getVoucherCode());
        holder.giftCardDateText.setText(giftCard.getDisplayDateString());
        holder.giftCardValueText.setText(giftCard.getGiftCardValue());
    }

    public void addGiftCards(List<GiftCard> giftCards) {
        if(this.giftCards == null) {
            this.giftCards = new ArrayList<>();
        }
        // With 3 cards held and 2 added, rows 3 and 4 are reported as inserted. The argument must
        // be non-null because size() is called on it.
        int previousSize = this.giftCards.size();
        int itemCount = giftCards.size();
        this.giftCards.addAll(giftCards);
        notifyItemRangeInserted(previousSize, itemCount);
    }

    public void clearGiftCards() {
        if(this.giftCards == null) {
            this.giftCards = new ArrayList<>();
        }
        this.giftCards.clear();
        // A full refresh, because every row is gone.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return giftCards != null ? giftCards.size() : 0;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // The argument is ignored, so stable ids are always on, with the position used as the id.
        super.setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView reuses a holder only for the same
        // position. createItemViewHolder ignores the type and inflates the same layout.
        return position;
    }

}
