/*
 * Fills an already inflated product detail layout with the data of one game edition: platform
 * icons, text facts, description, gallery, reviews, other editions, price and the buy button. The
 * caller runs bind with the product entity, the list of platforms, and the chosen edition and
 * platform indexes. Taps on a platform icon or another edition overwrite the GMG code on the
 * shared SKUEntity and hand it back through EditionListener so the caller can reload and bind
 * again. The buy button copies the edition's price and code onto the same entity before starting
 * the checkout flow. onBound is called once, after every view has been set.
 */
package com.selrilio.gmg.detail;

import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvetix.gmgapi.heartbeat.HeartbeatManager;
import com.obvetix.gmgapi.heartbeat.HeartbeatService;
import com.obvetix.gmgapi.retrofit.beans.Edition;
import com.obvetix.gmgapi.retrofit.beans.Gallery;
import com.obvetix.gmgapi.retrofit.beans.PDPDetailsResult;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.obvetix.gmgapi.retrofit.beans.enums.PlatformType;
import com.obvetix.payment.CurrencyHelper;
import com.greenmangaming.android.R;
import com.selrilio.gmg.commons.ImageLoader;
import com.selrilio.gmg.commons.analytics.ActionLabel;
import com.selrilio.gmg.commons.analytics.AnalyticsTracker;
import com.selrilio.gmg.commons.analytics.NavigationLabel;
import com.selrilio.gmg.commons.helpers.AppUtils;
import com.selrilio.gmg.commons.helpers.DrmProvider;
import com.selrilio.gmg.commons.helpers.HtmlUtils;
import com.selrilio.gmg.commons.helpers.ViewUtils;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.view.activity.MainActivity;
import com.selrilio.gmg.view.adapter.GalleryPagerAdapter;
import com.selrilio.gmg.view.controls.CirclePageIndicator;
import com.selrilio.gmg.view.controls.CustomButton;
import com.selrilio.gmg.view.controls.CustomTextView;
import com.selrilio.gmg.view.dialog.payment.CheckoutFlow;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stateless binder; every view it touches is looked up under the given root, so the same instance
 * can rebind the screen after a platform or edition change.
 */
public class EditionViewBinder {

    /**
     * selectedEdition indexes the SKU's own edition list and selectedPlatform indexes platforms,
     * which must also be a valid index whenever platforms is non-empty, because the other-editions
     * block reads platforms.get(selectedPlatform).
     */
    public void bind(final RelativeLayout root, final SKUEntity sku, final List<PDPDetailsResult> platforms, final int selectedEdition, final int selectedPlatform, final EditionListener listener) {
        // If the list holds null at selectedEdition, a fallback Edition is built from the SKU
        // itself, so the rest of the method always has an edition to read.
        final Edition edition = sku.getPdpDetails().getEditions().get(selectedEdition) != null ? sku.getPdpDetails()
                .getEditions().get(selectedEdition) : new Edition(sku);

        LayoutInflater inflater = LayoutInflater.from(root.getContext());

        // The icon strip is cleared first so that rebinding never duplicates icons.
        LinearLayout platformImages = (LinearLayout) root.findViewById(R.id.platform_images_list);
        platformImages.removeAllViews();
        for (int i = 0; i < platforms.size(); i++) {
            final View inflate = inflater.inflate(R.layout.platform_list_image_item, platformImages,
                    false);
            final ImageView imageView = (ImageView) inflate.findViewById(R.id.platform_image_item);
            // The platform id arrives as a string and is parsed to an int to pick the PlatformType
            // together with its name.
            final PlatformType platformType = PlatformType.valueOf(Integer.parseInt(platforms.get(i).getId()),
                    platforms.get(i).getName());
            imageView.setImageResource(i == selectedPlatform ? platformType.getActiveImageResource() : platformType
                    .getInactiveImageResource());
            // The selected flag marks the current platform so its click handler can ignore taps on
            // it.
            imageView.setSelected(selectedPlatform == i);
            platformImages.addView(imageView);
            final int index = i;
            // A platform switch always lands on that platform's first edition.
            final int selectedEd = 0;

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a tap on a platform other than the current one fires the heartbeat and
                    // the reload.
                    if (!imageView.isSelected()) {
                        HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatEvent(HeartbeatManager.EVENT.Platform_selected, sku.getGMGcode(),
                                "", "", ""));
                        // The other-editions sections are hidden now, since they belong to the old
                        // platform; the next bind shows them again if the new platform has any.
                        root.findViewById(R.id.game_other_editions).setVisibility(View.GONE);
                        root.findViewById(R.id.game_editions_layout).setVisibility(View.GONE);

                        // The shared SKU is changed in place, and the listener receives that same
                        // object.
                        sku.setGMGcode(platforms.get(index).getEditions().get(selectedEd).getCode());
                        listener.onPlatformSelected(sku);
                    }
                }
            });
        }

        ((TextView) root.findViewById(R.id.game_title)).setText(edition.getGameName());

        ((CustomTextView) root.findViewById(R.id.game_description)).setLinksClickable(true);
        ((CustomTextView) root.findViewById(R.id.game_description)).setLinkTextColor(root.getContext().getResources()
                .getColor(R.color.GMG_Green));

        // Each fact row is hidden as a whole when its value is null or empty; list values are
        // joined with commas first.
        setTextOrHide((CustomTextView) root.findViewById(R.id.game_publisher_content), edition.getPublisher());
        setTextOrHide((CustomTextView) root.findViewById(R.id.game_developer_content), edition.getDeveloper());
        setTextOrHide((CustomTextView) root.findViewById(R.id.game_genres_content), HtmlUtils.joinWithComma(edition.getGenres()));
        setTextOrHide((CustomTextView) root.findViewById(R.id.game_source_content), edition.getSource());
        setTextOrHide((CustomTextView) root.findViewById(R.id.game_released_content), edition.getReleaseDate());
        setTextOrHide((CustomTextView) root.findViewById(R.id.game_modes_content), HtmlUtils.joinWithComma(edition.getModes()));
        setTextOrHide((CustomTextView) root.findViewById(R.id.game_languages_content), HtmlUtils.joinWithComma(edition.getLanguages()));

        // The description is set as HTML after links were made clickable and coloured above.
        HtmlUtils.setHtmlText(((CustomTextView) root.findViewById(R.id.game_description)), edition.getFullDescription());
        ((ImageView) root.findViewById(R.id.drm_image))
                .setImageResource((edition.getDrm() != null && !edition.getDrm().isEmpty()) ? DrmProvider
                        .iconFor(edition.getDrm().get(0)) : com.obvetix.gmgapi.R.drawable.drm_other);

        // The age rating badge is shown only when the details carry an image URL for it.
        if (sku.getPdpDetails().getAgeRatingImageUrl() != null) {
            ImageLoader.loadImage(sku.getPdpDetails().getAgeRatingImageUrl(), (ImageView) root.findViewById(R.id.age_rating));
            root.findViewById(R.id.age_rating).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.age_rating).setVisibility(View.GONE);
        }

        // Old review rows are removed on every bind; the shadow stays hidden unless at least one
        // review exists.
        LinearLayout reviewContent = (LinearLayout) root.findViewById(R.id.game_review_content);
        reviewContent.removeAllViews();
        root.findViewById(R.id.game_review_shadow).setVisibility(View.GONE);
        if (edition.getReviews().size() != 0) {
            root.findViewById(R.id.game_review_shadow).setVisibility(View.VISIBLE);
            for (int i = 0; i < edition.getReviews().size(); i++) {
                // The inflated row is attached by hand at the end of the loop, with the layout
                // only supplying its layout params.
                View view = LayoutInflater.from(root.getContext()).inflate(R.layout.review_item,
                        reviewContent, false);
                ((CustomTextView) view.findViewById(R.id.review_title)).setText(edition.getReviews().get(i).getTitle());
                ((CustomTextView) view.findViewById(R.id.review_user)).setText(edition.getReviews().get(i).getUsername());
                ((CustomTextView) view.findViewById(R.id.review_date)).setText(edition.getReviews().get(i).getReviewDateTime());
                ((CustomTextView) view.findViewById(R.id.review_text)).setText(edition.getReviews().get(i).getText());
                ((CustomTextView) view.findViewById(R.id.game_rating_label1)).setText(String.format(Locale.US, "%d", (int) edition.getReviews()
                        .get(i).getScore()));
                // The review score is cast to int before formatting, so a score of 8.7 shows as
                // "8".
                reviewContent.addView(view);
            }
        }

        // A new adapter is created on each bind, so the clear call below only affects this fresh
        // adapter.
        ViewPager pager = (ViewPager) root.findViewById(R.id.view_pager);
        CirclePageIndicator indicator =
                (CirclePageIndicator) root.findViewById(R.id.circle_indicator);
        GalleryPagerAdapter adapterPager = new GalleryPagerAdapter(root.getContext());
        pager.setAdapter(adapterPager);
        // The pager gets a 16:9 height from the screen width using integer math, e.g. 1080 px wide
        // gives 9 * 1080 / 16 = 607 px.
        pager.getLayoutParams().height = 9 * ViewUtils.getDisplayMetrics().widthPixels / 16;
        indicator.setViewPager(pager);
        adapterPager.clear();
        if (edition.getGallery().size() > 0) {
            adapterPager.addGalleries(edition.getGallery());
        } else {
            // With no gallery items, the product banner becomes the only slide and the pager uses
            // the banner's 1158:450 ratio, e.g. 1080 px wide gives 450 * 1080 / 1158 = 419 px.
            Gallery gallery = new Gallery();
            gallery.setType("image");
            pager.getLayoutParams().height = 450 * ViewUtils.getDisplayMetrics().widthPixels / 1158;
            gallery.setSrc(edition.getProductBannerImageUrl());
            List<Gallery> galleries = new ArrayList<>();
            galleries.add(gallery);
            adapterPager.addGalleries(galleries);
        }
        adapterPager.notifyDataSetChanged();

        // The list of other editions comes from the selected platform, not from the SKU's own
        // edition list.
        if (platforms.size() >= 1) {
            LinearLayout editionsLayout = (LinearLayout) root.findViewById(R.id.game_editions_layout);
            editionsLayout.removeAllViews();
            for (int i = 0; i < platforms.get(selectedPlatform).getEditions().size(); i++) {
                // The edition being shown is skipped by comparing codes, so only alternatives are
                // listed.
                if (!edition.getCode().equals(platforms.get(selectedPlatform).getEditions().get(i).getCode())) {
                    View view = inflater.inflate(R.layout.edition_list_item,
                            editionsLayout, false);
                    ((TextView) view.findViewById(R.id.game_name)).setText(platforms.get(selectedPlatform).getEditions().get(i)
                            .getGameName());

                    TextView textView = (TextView) view.findViewById(R.id.edition_name);
                    // An edition with no name hides both its name label and the placeholder next
                    // to it.
                    if (platforms.get(selectedPlatform).getEditions().get(i).getName() != null) {
                        textView.setText(platforms.get(selectedPlatform).getEditions().get(i).getName());
                    } else {
                        textView.setVisibility(View.GONE);
                        view.findViewById(R.id.edition_placeholder).setVisibility(View.GONE);
                    }

                    ImageView imageView = (ImageView) view.findViewById(R.id.edition_icon);
                    // The placeholder is drawn first so a slow or failed image load still leaves
                    // an icon in place.
                    imageView.setImageDrawable(root.getContext().getResources().getDrawable(com.obvetix.gmgapi.R.drawable.placeholder_feed));
                    ImageLoader.loadImage(platforms.get(selectedPlatform).getEditions().get(i).getImage(), imageView);

                    final int editionIndex = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Picking another edition writes its code onto the shared SKU and
                            // hands it to the listener for a rebind.
                            sku.setGMGcode(platforms.get(selectedPlatform).getEditions().get(editionIndex).getCode());
                            listener.onEditionSelected(sku);
                        }
                    });

                    editionsLayout.addView(view);

                    // The section is shown only once at least one alternative is added; if every
                    // entry matched the current code, it keeps whatever visibility it had before.
                    root.findViewById(R.id.game_other_editions).setVisibility(View.VISIBLE);
                    editionsLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With no platforms at all, both other-editions views are hidden.
            root.findViewById(R.id.game_other_editions).setVisibility(View.GONE);
            root.findViewById(R.id.game_editions_layout).setVisibility(View.GONE);
        }

        // The edition line shows the localized word for edition followed by its name, and is
        // hidden when the name is null.
        if (edition.getName() != null) {
            CustomTextView customTextView = (CustomTextView) root.findViewById(R.id.game_edition_content);
            customTextView.setVisibility(View.VISIBLE);
            customTextView.setText(String.format("%s %s", root.getContext().getString(com.obvetix.gmgapi.R.string.edition), edition.getName()));
        } else {
            root.findViewById(R.id.game_edition_content).setVisibility(View.GONE);
        }

        CustomTextView gameRatingLabel = (CustomTextView) root.findViewById(R.id.game_rating_label);
        // A missing or zero review score shows the face drawable with no text in place of a
        // number.
        if (edition.getReviewScore() == null || edition.getReviewScore().intValue() == 0) {
            gameRatingLabel.setBackground(root.getContext().getResources().getDrawable(R.drawable.score_gmg_face));
            gameRatingLabel.setText("");
        } else {
            gameRatingLabel.setBackground(root.getContext().getResources().getDrawable(R.drawable.game_rating_border));
            gameRatingLabel.setText(String.format("%s", edition.getReviewScore()));
        }

        CustomButton buttonCheckout = (CustomButton) root.findViewById(R.id.button_buy);

        // buy button enabled/disabled logic from the edition's availability
        if (edition.getIsComingSoon()) {
            // Checks run in priority order: coming soon wins over pre-purchase, which wins over
            // out of stock; only coming soon also clears the activated state.
            buttonCheckout.setActivated(false);
            buttonCheckout.setEnabled(false);
            buttonCheckout.setClickable(false);
            buttonCheckout.setAlpha(0.5f);
            buttonCheckout.setText(com.obvetix.gmgapi.R.string.coming_soon);
        } else {
            if (edition.getIsPrepurchase()) {
                buttonCheckout.setEnabled(true);
                buttonCheckout.setClickable(true);
                buttonCheckout.setAlpha(1.0f);
                buttonCheckout.setText(com.obvetix.gmgapi.R.string.pre_purchase);
            } else {
                if (edition.getIsOutOfStock()) {
                    buttonCheckout.setEnabled(false);
                    buttonCheckout.setClickable(false);
                    buttonCheckout.setAlpha(0.5f);
                    buttonCheckout.setText(com.obvetix.gmgapi.R.string.out_of_stock);
                } else {
                    buttonCheckout.setEnabled(true);
                    buttonCheckout.setClickable(true);
                    buttonCheckout.setAlpha(1.0f);
                    buttonCheckout.setText(com.obvetix.gmgapi.R.string.buy_now);
                }
            }
        }

        // Coming-soon editions get no click listener and no price views; every other state,
        // including out of stock, gets prices and a listener, but a disabled button will not
        // receive the tap.
        if (!edition.getIsComingSoon()) {
            buttonCheckout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click sends an analytics event, then copies this edition's price and
                    // code onto the SKU before checkout reads it.
                    AnalyticsTracker.sendEvent(NavigationLabel.product.getLabel(), ActionLabel.buyNow.getLabel());
                    sku.setPrice(edition.getPrice());

                    sku.setGMGcode(edition.getCode());
                    // Checkout starts only when the root view's context is a MainActivity.
                    if (root.getContext() != null && root.getContext() instanceof MainActivity) {
                        new CheckoutFlow(sku, root.getContext());
                    }
                }
            });

            // percent off
            double v = Math.round(100 * (edition.getOldPrice().doubleValue() - edition.getPrice().doubleValue()) / edition.getOldPrice().doubleValue());
            // The discount is rounded to a whole percent, e.g. old 20.00 and price 15.00 give
            // round(100 * 5 / 20) = 25 and the text "-25%". When the old price is 0, the ratio is
            // not finite and Math.round gives 0 or a negative value, so the badge stays hidden.
            StringBuilder percentOffStringBuilder = new StringBuilder();
            percentOffStringBuilder.append('-').append(String.valueOf((int) v)).append('%');
            CustomTextView percentOff = (CustomTextView) root.findViewById(R.id.text_percent_off);
            // When the badge is shown, the buy button is laid out to its right.
            if (v > 0) {
                percentOff.setVisibility(View.VISIBLE);
                percentOff.setText(percentOffStringBuilder.toString());
                ((RelativeLayout.LayoutParams) buttonCheckout.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.text_percent_off);
            } else {
                percentOff.setVisibility(View.GONE);

                // drop the buy button's right-of anchor
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttonCheckout.getLayoutParams();
                // A subject of 0 removes the RIGHT_OF rule, so the button no longer depends on the
                // hidden badge.
                layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
            }

            setPrices((CustomTextView) root.findViewById(R.id.current_price), (CustomTextView) root.findViewById(R.id.previous_price),
                    edition.getPrice().doubleValue(), edition.getOldPrice().doubleValue());

        } else {
            // Without a price, all three price views are hidden.
            root.findViewById(R.id.text_percent_off).setVisibility(View.GONE);
            root.findViewById(R.id.current_price).setVisibility(View.GONE);
            root.findViewById(R.id.previous_price).setVisibility(View.GONE);
        }

        // The buy button and its controls are made visible in every state, including coming soon.
        buttonCheckout.setVisibility(View.VISIBLE);

        root.findViewById(R.id.button_controls).setVisibility(View.VISIBLE);

        final CustomTextView description = (CustomTextView) root.findViewById(R.id.game_description);

        final CustomTextView minreqBullets = (CustomTextView) root.findViewById(R.id.game_minreq_bullets);
        final LinearLayout minreqLayout = (LinearLayout) root.findViewById(R.id.minreq_layout);
        final CustomTextView recreqBullets = (CustomTextView) root.findViewById(R.id.game_recreq_bullets);
        final LinearLayout recreqLayout = (LinearLayout) root.findViewById(R.id.recreq_layout);

        // The link settings are applied again through the same description view before the
        // requirements are set.
        description.setLinksClickable(true);
        description.setLinkTextColor(root.getContext().getResources().getColor(R.color.GMG_Green));

        String minimalRequirements = edition.getMinimalRequirements();
        // isEmpty is called directly, so both requirement strings must be non-null; an empty
        // string hides the bullets and their layout.
        if (!minimalRequirements.isEmpty()) {
            HtmlUtils.setHtmlText(minreqBullets, minimalRequirements);
            minreqBullets.setVisibility(View.VISIBLE);
            minreqLayout.setVisibility(View.VISIBLE);
        } else {
            minreqBullets.setVisibility(View.GONE);
            minreqLayout.setVisibility(View.GONE);
        }

        String recommendedRequirements = edition.getRecommendedRequirements();
        if (!recommendedRequirements.isEmpty()) {
            HtmlUtils.setHtmlText(recreqBullets, recommendedRequirements);
            recreqBullets.setVisibility(View.VISIBLE);
            recreqLayout.setVisibility(View.VISIBLE);
        } else {
            recreqBullets.setVisibility(View.GONE);
            recreqLayout.setVisibility(View.GONE);
        }

        // The shared requirements shadow is hidden only when both the minimum and recommended
        // sections are gone.
        if (minreqBullets.getVisibility() == View.GONE && recreqBullets.getVisibility() == View.GONE) {
            root.findViewById(R.id.game_requirements_shadow).setVisibility(View.GONE);
        } else {
            root.findViewById(R.id.game_requirements_shadow).setVisibility(View.VISIBLE);
        }

        // The listener is told only after every view has been updated.
        listener.onBound();
    }

    /**
     * The visibility is set on the parent view, which holds the label and the value together, and
     * nothing happens if the view has no parent.
     */
    private void setTextOrHide(CustomTextView view, String text) {
        if (view.getParent() != null) {
            if (TextUtils.isEmpty(text)) {
                ((View) view.getParent()).setVisibility(View.GONE);
            } else {
                view.setText(text);
                ((View) view.getParent()).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * p is the current price and oldP the previous one; both are formatted with the stored
     * currency settings.
     */
    private void setPrices(CustomTextView currentPrice, CustomTextView previousPrice, double p, double oldP) {
        // The old price is shown only when it differs from the current one by more than
        // AppUtils.nearlyEqual's tolerance, which keeps float noise from showing a struck-out
        // equal price.
        if (!AppUtils.nearlyEqual(oldP, p)) {
            previousPrice.setVisibility(View.VISIBLE);
            String previousPriceText = CurrencyHelper.getPriceString(oldP, PreferenceStore.getCurrencyInfo());
            SpannableString spannableString = new SpannableString(previousPriceText);
            // The strikethrough span covers the whole formatted string, currency sign included.
            spannableString.setSpan(new StrikethroughSpan(), 0, previousPriceText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            previousPrice.setText(spannableString);
        } else {
            previousPrice.setVisibility(View.GONE);
        }

        // The current price is always shown, even when it equals the old one.
        currentPrice.setVisibility(View.VISIBLE);
        currentPrice.setText(CurrencyHelper.getPriceString(p, PreferenceStore.getCurrencyInfo()));
    }

    public void reset() {
    }

    /**
     * Callbacks from bind. The two selection methods receive the same SKUEntity that bind was
     * given, with its GMG code already replaced.
     */
    public interface EditionListener {

        public void onBound();

        public void onPlatformSelected(SKUEntity sku);

        public void onEditionSelected(SKUEntity sku);

    }
}
