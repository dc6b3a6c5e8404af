/*
 * Binds a RecyclerView of game offer cards. In secret mode the cards are preceded by a header row
 * and by one redeem row per secret code. Items come from addSkus, which appends only items not
 * already held, or from addSkusAndSecretCodes, which appends both lists and creates the header
 * marker. bindItem maps each position back to a list index by subtracting the header and code
 * rows. Cards with an expiry join activeTimers; a Timer started in the constructor then posts a
 * tick each second to the handler, which redraws their countdowns until onDetachedFromRecyclerView
 * cancels it.
 */
package com.selrilio.gmg.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.obvetix.payment.CurrencyHelper;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.greenmangaming.android.R;
import com.selrilio.gmg.commons.ImageLoader;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.commons.helpers.AppUtils;
import com.selrilio.gmg.commons.helpers.HtmlUtils;
import com.selrilio.gmg.commons.helpers.ViewUtils;
import com.selrilio.gmg.view.font.FontLoader;
import com.selrilio.gmg.view.controls.CustomButton;
import com.selrilio.gmg.view.controls.CustomTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.deanwild.flowtextview.FlowTextView;

public class SkuListAdapter extends RecyclerView.Adapter {

    /**
     * Receives the code of the redeem row whose button was pressed.
     */
    public interface SecretCodeListener {
        void onRedeemCode(String code);
    }

    /**
     * Card taps are wired only outside secret mode. Buy taps receive the sku the row held when it
     * was bound.
     */
    public interface CardClickListener {
        void onCardClick(CardView cardView, GameCardViewHolder holder);

        void onBuyClick(CardView cardView, SKUEntity model, GameCardViewHolder holder);
    }

    /**
     * A common type, so onBindViewHolder can cast every holder before bindItem picks the row kind.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Holds the sku last bound to the row, and updateCountdown reads that sku's expiry on each
     * tick.
     */
    public class GameCardViewHolder extends BaseViewHolder {

        private CardView cardView;
        CustomTextView titleText;
        CustomTextView actionText;
        FlowTextView descriptionText;
        ImageView gameImage;
        ImageView platformImage;
        CustomTextView currentPriceText;
        CustomTextView previousPriceText;
        CustomTextView timerText;
        CustomTextView percentOffText;
        CustomButton buyButton;
        ImageButton shareButton;
        RelativeLayout timerLayout;
        ShimmerFrameLayout shimmerContainer;
        View backgroundHolder;
        View whiteLine;

        /**
         * bindItem sets this on every game card bind, so a holder is bound before it can join
         * activeTimers and be ticked.
         */
        private SKUEntity sku = null;

        GameCardViewHolder(View itemView, int cardHeight) {
            super(itemView);
            cardView = (CardView) itemView;
            titleText = itemView.findViewById(R.id.game_title);
            actionText = itemView.findViewById(R.id.game_action_text);
            descriptionText = itemView.findViewById(R.id.ftv);
            descriptionText.setColor(itemView.getContext().getResources().getColor(R.color.GMG_White));
            descriptionText.setTextSize(itemView.getContext().getResources().getDimension(R.dimen.textExtraSmall));
            // context here is the adapter's field, which this inner class can reach.
            descriptionText.setTypeface(FontLoader.getTypeface(context, "fonts/OpenSans-Regular.ttf"));
            timerLayout = itemView.findViewById(R.id.timerLayout);
            gameImage = itemView.findViewById(R.id.game_image);
            // Every card image gets the same height, which the constructor derives from the screen
            // width.
            gameImage.getLayoutParams().height = cardHeight;
            timerText = itemView.findViewById(R.id.timerText);
            currentPriceText = itemView.findViewById(R.id.current_price);
            previousPriceText = itemView.findViewById(R.id.previous_price);
            percentOffText = itemView.findViewById(R.id.text_percent_off);
            shimmerContainer = itemView.findViewById(R.id.shimmer_view_container);
            backgroundHolder = itemView.findViewById(R.id.backgroundHolder);
            whiteLine = itemView.findViewById(R.id.whiteLine);
            platformImage = itemView.findViewById(R.id.game_platform_image);
            shareButton = itemView.findViewById(R.id.share_button);
            buyButton = itemView.findViewById(R.id.button_buy_card);
        }

        public SKUEntity getSku() {
            return sku;
        }

        /**
         * Redraws the countdown from the sku's expiry and the given time. It is called once at
         * bind, then by each tick with one shared timeNow for all holders.
         */
        public void updateCountdown(long timeNow) {
            // No time zone is set, so the expiry text is read in the device's default zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

            // If parsing fails, the target stays at timeNow, which leaves zero time and hides the
            // timer below.
            long targetDate = timeNow;

            try {
                //String to Date
                targetDate = formatter.parse(sku.getExpiryDateTime()).getTime();
            } catch (ParseException exception) {
                exception.printStackTrace();
            }

            // milliseconds left; the countdown is shown only for the last 48 hours
            long timeLeft = targetDate - timeNow;
            // 172,800,000 ms is 48 hours. With 90,061,000 ms left, 90,061 s gives s = 1, 1,501 min
            // gives min = 1, and h = 25, shown as "25:01:01". Hours run up to 47 and are not
            // wrapped at 24. Outside the window the layout is set GONE, and only bindItem makes it
            // visible again.
            if (timeLeft > 0 && timeLeft < 172_800_000L) {
                int s = (int) (timeLeft / 1000) % 60;
                int min = (int) (timeLeft / 60_000 % 60);
                int h = (int) (timeLeft / 3_600_000);
                timerText.setText(String.format(Locale.US, "%02d:%02d:%02d", h, min, s));
            } else
                timerLayout.setVisibility(View.GONE);


        }
    }

    /**
     * A row for one secret code. Its button redeems the code at the matching index of secretCodes.
     */
    public class HiddenOfferViewHolder extends BaseViewHolder {
        CustomButton redeemButton;
        View whiteLineTop;

        HiddenOfferViewHolder(View itemView) {
            super(itemView);
            redeemButton = itemView.findViewById(R.id.redeemSecretCode);
            whiteLineTop = itemView.findViewById(R.id.whiteLineTop);
        }

    }

    /**
     * The header row shown at position 0 in secret mode. It binds no data.
     */
    public class SecretOfferHeaderViewHolder extends BaseViewHolder {
        SecretOfferHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Used to start the share chooser and load the placeholder drawable, and GameCardViewHolder
     * uses it to load the description font.
     */
    private Context context;
    /**
     * Decides the row layout in getItemViewType. It also drops the card tap handler, and shows the
     * timer and the shimmer on discounted cards.
     */
    private boolean secretMode = false;
    private CardClickListener cardClickListener = null;
    private SecretCodeListener secretListener;
    /**
     * Holders currently showing an expiry, each listed at most once. The list is locked whenever
     * bindItem or the tick loop touches it.
     */
    private final List<GameCardViewHolder> activeTimers;
    /**
     * Image height in pixels, 194/320 of the screen width. On a 1080 px wide screen, 1080 * 194 /
     * 320 = 654 after integer division.
     */
    private final int cardHeight;
    private ArrayList<SKUEntity> skus;
    private ArrayList<String> secretCodes;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that built the
     * adapter, and ticks run there.
     */
    private Handler uiHandler = new Handler();
    /**
     * Runs the ticks until the list lets go of this adapter, see onDetachedFromRecyclerView.
     */
    private final Timer countdownTimer = new Timer();
    /**
     * Only its nullness matters. Non-null means a header row comes first, and both index mappings
     * in bindItem subtract one for it.
     */
    private Object secretHeaderMarker;

    public SkuListAdapter(Context context, boolean secretMode) {
        this.context = context;
        this.secretMode = secretMode;
        this.cardHeight = ViewUtils.getDisplayMetrics().widthPixels * 194 / 320;

        activeTimers = new ArrayList<>();

        // Ticking starts here, before anything is bound. While activeTimers is empty, a tick does
        // nothing.
        startCountdownTimer();
        setHasStableIds(true);
    }

    @NonNull
    public BaseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types come from getItemViewType: 1 is the header, 2 a secret code and 3 a game
        // card. Any other type returns null.
        switch (viewType) {
            case 1: {
                View itemView =
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.secret_offer_header, parent, false);
                return new SecretOfferHeaderViewHolder(itemView);
            }
            case 2: {
                View itemView =
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.hidden_offer, parent, false);
                return new HiddenOfferViewHolder(itemView);
            }
            case 3: {
                View itemView =
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.game_card_dark, parent, false);
                final GameCardViewHolder holder = new GameCardViewHolder(itemView, cardHeight);

                // Secret-mode cards get no tap handler. cardClickListener is read at tap time, so
                // it may be set after the holder is created.
                if (itemView != null && !secretMode)
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (cardClickListener != null)
                                cardClickListener.onCardClick((CardView) v, holder);
                        }
                    });
                return holder;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createItemViewHolder, so the cast to BaseViewHolder holds.
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void bindItem(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof HiddenOfferViewHolder) {
            // The header row comes before the codes, so with a header present, position 1 maps to
            // code 0. Only that first code row shows the top line.
            int codeIndex = position - (secretHeaderMarker != null ? 1 : 0);
            HiddenOfferViewHolder hiddenOfferViewHolder = (HiddenOfferViewHolder) holder;
            hiddenOfferViewHolder.whiteLineTop.setVisibility(codeIndex == 0 ? View.VISIBLE : View.GONE);
            // The handler is attached only if a listener is set at bind time. codeIndex is
            // captured, so the button redeems the code this row was bound to.
            if (secretListener != null)
                hiddenOfferViewHolder.redeemButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        secretListener.onRedeemCode(secretCodes.get(codeIndex));
                    }
                });
        }
        if (holder instanceof GameCardViewHolder) {
            // Card rows follow the header and all codes. With a header and 2 codes, position 3
            // maps to sku 0. Outside secret mode both offsets are 0, so the index equals the
            // position.
            int skuIndex = position - (secretHeaderMarker != null ? 1 : 0) - (secretCodes != null ? secretCodes.size() : 0);
            GameCardViewHolder viewHolder = (GameCardViewHolder) holder;
            viewHolder.titleText.setText(skus.get(skuIndex).getName());
            // Shares the item name on one line, then the shop URL joined to the item's own URL.
            viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, String.format("%s\n%s%s",
                            skus.get(skuIndex).getName(),
                            "https://www.shop.example",
                            skus.get(skuIndex).getItemUrl()));

                    context.startActivity(Intent.createChooser(share, "Share via"));
                }
            });
            // Resets the timer visibility of a recycled holder, showing it only in secret mode.
            // Below, it is hidden again when there is no expiry, and updateCountdown hides it
            // outside the 48-hour window.
            viewHolder.timerLayout.setVisibility(secretMode ? View.VISIBLE : View.GONE);
            // Only the first card has no separator line.
            viewHolder.whiteLine.setVisibility(skuIndex == 0 ? View.GONE : View.VISIBLE);


            // The buy state comes from the first source that applies: the edition at editionIndex
            // in the pdp details, the sku's own flags when it has no default variant, or else the
            // default variant. Within each source, coming soon is checked first, then
            // pre-purchase, then out of stock, and otherwise the card shows buy now.
            int editionIndex = AppUtils.findEditionIndex(skus.get(skuIndex));
            if (skus.get(skuIndex).getPdpDetails() != null) {
                // Coming soon hides both prices and skips bindPrices, so no price text is written
                // for this row.
                if (skus.get(skuIndex).getPdpDetails().getEditions().get(editionIndex).getIsComingSoon()) {

                    viewHolder.buyButton.setClickable(false);
                    viewHolder.buyButton.setEnabled(false);
                    viewHolder.buyButton.setAlpha(0.5f);
                    viewHolder.buyButton.setText(R.string.coming_soon);
                    viewHolder.previousPriceText.setVisibility(View.GONE);
                    viewHolder.currentPriceText.setVisibility(View.GONE);
                } else if (skus.get(skuIndex).getPdpDetails().getEditions().get(editionIndex).getIsPrepurchase()) {
                    viewHolder.buyButton.setClickable(true);
                    viewHolder.buyButton.setEnabled(true);
                    viewHolder.buyButton.setAlpha(1f);

                    viewHolder.sku = skus.get(skuIndex);
                    // bindPrices already sets the previous price's visibility with the same
                    // nearlyEqual test, and the check after it repeats that result.
                    bindPrices(viewHolder.currentPriceText, viewHolder.previousPriceText, viewHolder.sku.getPrice(), viewHolder.sku.getPreviousPrice());

                    if (AppUtils.nearlyEqual(viewHolder.sku.getPrice(), viewHolder.sku.getPreviousPrice())) {
                        viewHolder.previousPriceText.setVisibility(View.GONE);
                    } else {
                        viewHolder.previousPriceText.setVisibility(View.VISIBLE);
                    }

                    viewHolder.buyButton.setText(R.string.pre_purchase);
                } else if (skus.get(skuIndex).getPdpDetails().getEditions().get(editionIndex).getIsOutOfStock()) {

                    viewHolder.buyButton.setClickable(false);
                    viewHolder.buyButton.setEnabled(false);
                    viewHolder.buyButton.setAlpha(0.5f);

                    viewHolder.sku = skus.get(skuIndex);
                    bindPrices(viewHolder.currentPriceText, viewHolder.previousPriceText, viewHolder.sku.getPrice(), viewHolder.sku.getPreviousPrice());

                    if (AppUtils.nearlyEqual(viewHolder.sku.getPrice(), viewHolder.sku.getPreviousPrice())) {
                        viewHolder.previousPriceText.setVisibility(View.GONE);
                    } else {
                        viewHolder.previousPriceText.setVisibility(View.VISIBLE);
                    }

                    viewHolder.buyButton.setText(R.string.out_of_stock);
                } else {
                    viewHolder.buyButton.setClickable(true);
                    viewHolder.buyButton.setEnabled(true);
                    viewHolder.buyButton.setAlpha(1f);

                    viewHolder.sku = skus.get(skuIndex);
                    bindPrices(viewHolder.currentPriceText, viewHolder.previousPriceText, viewHolder.sku.getPrice(), viewHolder.sku.getPreviousPrice());

                    if (AppUtils.nearlyEqual(viewHolder.sku.getPrice(), viewHolder.sku.getPreviousPrice())) {
                        viewHolder.previousPriceText.setVisibility(View.GONE);
                    } else {
                        viewHolder.previousPriceText.setVisibility(View.VISIBLE);
                    }

                    viewHolder.buyButton.setText(R.string.buy_now);
                }
            } else {
                // With no pdp details and no default variant, the sku's own flags decide the
                // state.
                if (skus.get(skuIndex).getDefaultVariant() == null) {
                    if (skus.get(skuIndex).isComingSoon()) {
                        viewHolder.buyButton.setActivated(false);
                        viewHolder.buyButton.setEnabled(false);
                        viewHolder.buyButton.setClickable(false);
                        viewHolder.buyButton.setAlpha(0.5f);
                        viewHolder.buyButton.setText(R.string.coming_soon);
                        viewHolder.previousPriceText.setVisibility(View.GONE);
                        viewHolder.currentPriceText.setVisibility(View.GONE);
                    } else if (skus.get(skuIndex).isPrepurchase()) {
                        viewHolder.buyButton.setEnabled(true);
                        viewHolder.buyButton.setClickable(true);
                        viewHolder.buyButton.setAlpha(1f);

                        viewHolder.sku = skus.get(skuIndex);
                        bindPrices(viewHolder.currentPriceText, viewHolder.previousPriceText, viewHolder.sku.getPrice(), viewHolder.sku.getPreviousPrice());

                        if (AppUtils.nearlyEqual(viewHolder.sku.getPrice(), viewHolder.sku.getPreviousPrice())) {
                            viewHolder.previousPriceText.setVisibility(View.GONE);
                        } else {
                            viewHolder.previousPriceText.setVisibility(View.VISIBLE);
                        }

                        viewHolder.buyButton.setText(R.string.pre_purchase);
                    } else if (skus.get(skuIndex).isOutOfStock()) {
                        viewHolder.buyButton.setEnabled(false);
                        viewHolder.buyButton.setClickable(false);
                        viewHolder.buyButton.setAlpha(0.5f);

                        viewHolder.sku = skus.get(skuIndex);
                        bindPrices(viewHolder.currentPriceText, viewHolder.previousPriceText, viewHolder.sku.getPrice(), viewHolder.sku.getPreviousPrice());

                        if (AppUtils.nearlyEqual(viewHolder.sku.getPrice(), viewHolder.sku.getPreviousPrice())) {
                            viewHolder.previousPriceText.setVisibility(View.GONE);
                        } else {
                            viewHolder.previousPriceText.setVisibility(View.VISIBLE);
                        }

                        viewHolder.buyButton.setText(R.string.out_of_stock);
                    } else {
                        viewHolder.buyButton.setEnabled(true);
                        viewHolder.buyButton.setClickable(true);
                        viewHolder.buyButton.setAlpha(1f);

                        viewHolder.sku = skus.get(skuIndex);
                        bindPrices(viewHolder.currentPriceText, viewHolder.previousPriceText, viewHolder.sku.getPrice(), viewHolder.sku.getPreviousPrice());

                        if (AppUtils.nearlyEqual(viewHolder.sku.getPrice(), viewHolder.sku.getPreviousPrice())) {
                            viewHolder.previousPriceText.setVisibility(View.GONE);
                        } else {
                            viewHolder.previousPriceText.setVisibility(View.VISIBLE);
                        }

                        viewHolder.buyButton.setText(R.string.buy_now);
                    }
                } else {
                    // Coming soon on the default variant hides both prices, as in the other two
                    // sources.
                    if (skus.get(skuIndex).getDefaultVariant().isComingSoon()) {
                        viewHolder.buyButton.setActivated(false);
                        viewHolder.buyButton.setEnabled(false);
                        viewHolder.buyButton.setClickable(false);
                        viewHolder.buyButton.setAlpha(0.5f);
                        viewHolder.buyButton.setText(R.string.coming_soon);
                        viewHolder.previousPriceText.setVisibility(View.GONE);
                        viewHolder.currentPriceText.setVisibility(View.GONE);

                    } else if (skus.get(skuIndex).getDefaultVariant().getButtonText().equalsIgnoreCase("Pre-purchase")) {
                        viewHolder.buyButton.setEnabled(true);
                        viewHolder.buyButton.setClickable(true);
                        viewHolder.buyButton.setAlpha(1f);

                        viewHolder.sku = skus.get(skuIndex);
                        bindPrices(viewHolder.currentPriceText, viewHolder.previousPriceText, viewHolder.sku.getPrice(), viewHolder.sku.getPreviousPrice());

                        if (AppUtils.nearlyEqual(viewHolder.sku.getPrice(), viewHolder.sku.getPreviousPrice())) {
                            viewHolder.previousPriceText.setVisibility(View.GONE);
                        } else {
                            viewHolder.previousPriceText.setVisibility(View.VISIBLE);
                        }

                        viewHolder.buyButton.setText(R.string.pre_purchase);

                    } else if (skus.get(skuIndex).getDefaultVariant().isOutOfStock()) {
                        viewHolder.buyButton.setEnabled(false);
                        viewHolder.buyButton.setClickable(false);
                        viewHolder.buyButton.setAlpha(0.5f);

                        viewHolder.sku = skus.get(skuIndex);
                        bindPrices(viewHolder.currentPriceText, viewHolder.previousPriceText, viewHolder.sku.getPrice(), viewHolder.sku.getPreviousPrice());

                        if (AppUtils.nearlyEqual(viewHolder.sku.getPrice(), viewHolder.sku.getPreviousPrice())) {
                            viewHolder.previousPriceText.setVisibility(View.GONE);
                        } else {
                            viewHolder.previousPriceText.setVisibility(View.VISIBLE);
                        }

                        viewHolder.buyButton.setText(R.string.out_of_stock);
                    } else {
                        viewHolder.buyButton.setEnabled(true);
                        viewHolder.buyButton.setClickable(true);
                        viewHolder.buyButton.setAlpha(1f);

                        viewHolder.sku = skus.get(skuIndex);
                        bindPrices(viewHolder.currentPriceText, viewHolder.previousPriceText, viewHolder.sku.getPrice(), viewHolder.sku.getPreviousPrice());

                        if (AppUtils.nearlyEqual(viewHolder.sku.getPrice(), viewHolder.sku.getPreviousPrice())) {
                            viewHolder.previousPriceText.setVisibility(View.GONE);
                        } else {
                            viewHolder.previousPriceText.setVisibility(View.VISIBLE);
                        }
                        viewHolder.buyButton.setText(R.string.buy_now);
                    }
                }
            }


            // HTML in the description becomes text, then goes through HtmlUtils.toPlainText and is
            // trimmed. A missing description gives an empty string, which also clears the text of
            // a recycled row.
            String shortDescription = "";
            if (skus.get(skuIndex).getShortDescription() != null) {
                shortDescription = Html.fromHtml(skus.get(skuIndex).getShortDescription()).toString();
                shortDescription = HtmlUtils.toPlainText(shortDescription).trim();
            }

            viewHolder.descriptionText.setText(shortDescription);


            // Set here for every branch, including coming soon, so updateCountdown reads this
            // row's sku.
            viewHolder.sku = skus.get(skuIndex);

            Double disPercent;
            // The cut from the previous price as a rounded percentage: 20.00 down to 14.99 gives
            // 25.05, shown as "-25%". With a previous price of zero and a non-negative price, the
            // result is NaN or infinite, and Math.round turns it into a value below 1, so no badge
            // shows.
            disPercent = (skus.get(skuIndex).getPreviousPrice() - skus.get(skuIndex).getPrice()) / skus.get(skuIndex).getPreviousPrice() * 100;
            disPercent = (double) Math.round(disPercent);

            // Cuts that round below 1% show no badge: 10.00 down to 9.96 is 0.4%, which rounds to
            // 0.
            if (skus.get(skuIndex).getPreviousPrice() != skus.get(skuIndex).getPrice() && disPercent >= 1) {
                viewHolder.percentOffText.setVisibility(View.VISIBLE);
                viewHolder.percentOffText.setText("-" + String.valueOf(disPercent.intValue()) + "%");

                // In secret mode a discounted card swaps its plain background for the shimmer.
                viewHolder.backgroundHolder.setVisibility(secretMode ? View.GONE : View.VISIBLE);
                viewHolder.shimmerContainer.setVisibility(secretMode ? View.VISIBLE : View.GONE);


            } else {
                viewHolder.percentOffText.setVisibility(View.GONE);
                // A recycled holder drops the shimmer of an earlier discounted card.
                viewHolder.backgroundHolder.setVisibility(View.VISIBLE);
                viewHolder.shimmerContainer.setVisibility(View.GONE);
            }

            if (skus.get(skuIndex).getExpiryDateTime() != null) {
                // Registers under the lock the tick loop holds. The contains check keeps a rebound
                // holder from being ticked twice per second.
                synchronized (activeTimers) {
                    if (!activeTimers.contains(viewHolder)) {
                        activeTimers.add(viewHolder);
                    }
                }
                // Draws the countdown now, rather than waiting up to a second for the next tick.
                viewHolder.updateCountdown(System.currentTimeMillis());
            } else {
                // a recycled holder must stop ticking once it shows an item without expiry, and
                // hides the earlier card's countdown
                synchronized (activeTimers) {
                    activeTimers.remove(viewHolder);
                }
                viewHolder.timerLayout.setVisibility(View.GONE);
            }

            // Attached only if the listener is set at bind time. skuIndex is captured, so the
            // click reports this row's sku.
            if (cardClickListener != null)
                viewHolder.buyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cardClickListener.onBuyClick(viewHolder.cardView, skus.get(skuIndex), viewHolder);
                    }
                });

            if (skus.get(skuIndex).getPlatform() != null) {
                // Some platforms share an icon: PS3 and PS4, Xbox360 and XboxOne, and PC and
                // PC_DVD.
                switch (skus.get(skuIndex).getPlatform()) {
                    case PC:
                        viewHolder.platformImage.setImageResource(R.drawable.ic_feed_pc);
                        break;
                    case PS3:
                        viewHolder.platformImage.setImageResource(R.drawable.ic_feed_playstation);
                        break;
                    case PS4:
                        viewHolder.platformImage.setImageResource(R.drawable.ic_feed_playstation);
                        break;
                    case Linux:
                        viewHolder.platformImage.setImageResource(R.drawable.ic_feed_linux);
                        break;
                    case MAC:
                        viewHolder.platformImage.setImageResource(R.drawable.ic_feed_mac);
                        break;
                    case Nintendo:
                        viewHolder.platformImage.setImageResource(R.drawable.ic_feed_nintendo);
                        break;
                    case Nintendo_WiiU:
                        viewHolder.platformImage.setImageResource(R.drawable.ic_feed_wii);
                        break;
                    case Nintendo_3DS:
                        viewHolder.platformImage.setImageResource(R.drawable.ic_feed_3ds);
                        break;
                    case MultiPlatform:
                        viewHolder.platformImage.setImageResource(R.drawable.ic_feed_multi);
                        break;
                    case Xbox360:
                        viewHolder.platformImage.setImageResource(R.drawable.ic_feed_xbox);
                        break;
                    case XboxOne:
                        viewHolder.platformImage.setImageResource(R.drawable.ic_feed_xbox);
                        break;
                    case PC_DVD:
                        viewHolder.platformImage.setImageResource(R.drawable.ic_feed_pc);
                        break;
                }
            }

            // The placeholder replaces a recycled row's image first, and loading starts only for a
            // non-empty URL.
            viewHolder.gameImage.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder_feed));
            if (skus.get(skuIndex).getImageURL() != null && !skus.get(skuIndex).getImageURL().equals("")) {
                ImageLoader.loadImage(skus.get(skuIndex).getImageURL(), viewHolder.gameImage);
            }
        }
    }

    /**
     * Always draws the current price. The previous price is drawn struck through only when the two
     * are not nearly equal. Both strings are formatted with the currency info from
     * PreferenceStore.
     */
    private void bindPrices(CustomTextView currentPriceText, CustomTextView previousPriceText, double currentPrice, double previousPrice) {
        if (!AppUtils.nearlyEqual(previousPrice, currentPrice)) {
            previousPriceText.setVisibility(View.VISIBLE);
            String priceText = CurrencyHelper.getPriceString(previousPrice, PreferenceStore.getCurrencyInfo());

            SpannableString spannableString = new SpannableString(priceText);
            // The strikethrough spans the whole formatted string.
            spannableString.setSpan(new StrikethroughSpan(), 0, priceText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            previousPriceText.setText(spannableString);
        } else {
            previousPriceText.setVisibility(View.GONE);
        }
        // Made visible here because the coming-soon branches hide it on holders that may be
        // reused.
        currentPriceText.setVisibility(View.VISIBLE);
        currentPriceText.setText(CurrencyHelper.getPriceString(currentPrice, PreferenceStore.getCurrencyInfo()));
    }

    @Override
    public int getItemCount() {
        // The header, codes and skus add up: 3 skus, 2 codes and the header give 6 rows.
        int size = 0;
        size += skus != null ? skus.size() : 0;
        size += secretCodes != null ? secretCodes.size() : 0;
        size += secretHeaderMarker != null ? 1 : 0;
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // secret mode: header first, then the secret codes, then the game cards
        if (secretMode) {
            if (position == 0) {
                return 1;
            } else if (position > 0 && position < (secretCodes.size() + 1)) {
                return 2;
            }
        }
        // Outside secret mode every row is a game card.
        return 3;
    }

    public void addSkus(ArrayList<SKUEntity> skus) {
        if (this.skus == null) {
            this.skus = new ArrayList<>();
        }
        int itemCount;

        // A null list is treated as empty, which reports an insert of zero rows.
        if (skus == null) {
            skus = new ArrayList<>();
        }
        int previousSize = this.skus.size();
        // The first batch is taken whole, including any duplicates inside it.
        if (this.skus.isEmpty()) {
            this.skus.addAll(skus);
            itemCount = skus.size();
        } else {
            // Later batches drop each item equal to one already held. Holding [A, B] and adding
            // [B, C] appends only C, reported as one row inserted at position 2.
            ArrayList<SKUEntity> filteredSkus = new ArrayList<SKUEntity>(skus);
            for (SKUEntity first : skus) {
                for (SKUEntity second : this.skus) {
                    if (first.equals(second)) {
                        filteredSkus.remove(first);
                    }
                }
            }
            itemCount = filteredSkus.size();
            this.skus.addAll(filteredSkus);
        }

        // previousSize is used as the adapter position. It equals the sku index only when no
        // header or code rows come first.
        notifyItemRangeInserted(previousSize, itemCount);

    }

    public void addSkusAndSecretCodes(ArrayList<SKUEntity> skus, ArrayList<String> secretCodes) {
        if (this.skus == null) {
            this.skus = new ArrayList<>();
        }
        if (this.secretCodes == null) {
            this.secretCodes = new ArrayList<>();
        }
        if (skus == null)
            skus = new ArrayList<>();
        if (secretCodes == null)
            secretCodes = new ArrayList<>();

        // The header marker appears once either list brings items, and it stays until clearItems.
        if (!skus.isEmpty() || !secretCodes.isEmpty()) {
            secretHeaderMarker = new Object();
        }
        // No duplicate filtering here, and a full refresh covers the header, codes and cards at
        // once.
        this.skus.addAll(skus);
        this.secretCodes.addAll(secretCodes);
        notifyDataSetChanged();
    }

    public void clearItems() {
        if (this.skus == null) {
            this.skus = new ArrayList<>();
        }
        if (this.secretCodes == null) {
            this.secretCodes = new ArrayList<>();
        }
        // Dropping the marker removes the header row and the one-position offset in bindItem.
        secretHeaderMarker = null;
        this.secretCodes.clear();
        this.skus.clear();
        notifyDataSetChanged();
    }

    public void setCardClickListener(CardClickListener cardClickListener) {
        // Buy handlers are attached at bind time, so rows bound while no listener was set get none
        // until they are bound again. Card taps read this field at tap time.
        this.cardClickListener = cardClickListener;
    }

    public void setSecretCodeListener(SecretCodeListener secretListener) {
        // Redeem handlers are also attached at bind time, so code rows bound while no listener was
        // set stay inert until they are bound again.
        this.secretListener = secretListener;
    }

    /**
     * Starts a timer that updates the countdown of every card with an expiry once a second
     */
    private void startCountdownTimer() {
        // Runs on the handler's thread, so the views change there. The lock keeps bindItem from
        // changing the list mid-loop.
        final Runnable tickRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized (activeTimers) {
                    long timeNow = System.currentTimeMillis();
                    for (GameCardViewHolder holder : activeTimers) {
                        holder.updateCountdown(timeNow);
                    }
                }
            }
        };
        // The Timer thread only posts the tick. The first tick comes after one second, then one
        // every second.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                uiHandler.post(tickRunnable);
            }
        }, 1000, 1000);
    }

    /**
     * The screen sets no adapter on its list when its view is destroyed; the timer thread then
     * ends, so it no longer holds this adapter, its context and holders.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cancelling is final. The timer is started only in the constructor, and a cancelled Timer
        // takes no new tasks, so countdowns stay still if this adapter is attached again.
        countdownTimer.cancel();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id, so ids move with their rows when rows are
        // inserted ahead of them.
        return position;
    }
}
