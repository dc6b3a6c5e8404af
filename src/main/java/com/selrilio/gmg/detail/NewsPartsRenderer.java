/*
 * Turns a news item's list of typed parts into Android views and appends them, in order, to a
 * LinearLayout supplied by the caller. buildParts stores the inflater, the container and the
 * screen width in fields. It then dispatches each part by its runtime type to a builder method
 * that inflates a layout and fills it; a builder that returns null adds nothing. Product parts are
 * matched to the supplied product details results by the order they appear in, using a counter
 * kept on the instance. Title parts record analytics when built, and tag, video and product views
 * open screens or checkout when tapped. When all parts are done, the listener is told whether the
 * container ended up empty.
 */
package com.selrilio.gmg.detail;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.obvetix.gmgapi.heartbeat.HeartbeatManager;
import com.obvetix.gmgapi.heartbeat.HeartbeatService;
import com.obvetix.gmgapi.retrofit.beans.Gallery;
import com.obvetix.gmgapi.retrofit.beans.NewsItem;
import com.obvetix.gmgapi.retrofit.beans.PDPDetailsResult;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.obvetix.gmgapi.retrofit.beans.enums.PlatformType;
import com.obvetix.gmgapi.retrofit.beans.newsPart.AgeNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.ImageNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.LineBreakNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.NewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.PartType;
import com.obvetix.gmgapi.retrofit.beans.newsPart.PlatformNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.ProductNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.QuoteNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.RichTitleNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.SliderNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.SubtitleNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.TableAgeNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.TableDateNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.TableGenreNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.TableNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.TableTextNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.TagsNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.TextNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.TextPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.TitleNewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.Valuequote;
import com.obvetix.gmgapi.retrofit.beans.newsPart.VideoNewsPart;
import com.obvetix.payment.CurrencyHelper;
import com.greenmangaming.android.R;
import com.selrilio.gmg.commons.ImageLoader;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.commons.analytics.AnalyticsTracker;
import com.selrilio.gmg.commons.analytics.ScreenName;
import com.selrilio.gmg.commons.helpers.AppUtils;
import com.selrilio.gmg.commons.helpers.DeepLink;
import com.selrilio.gmg.commons.helpers.HtmlUtils;
import com.selrilio.gmg.commons.helpers.ViewUtils;
import com.selrilio.gmg.view.adapter.GalleryPagerAdapter;
import com.selrilio.gmg.view.adapter.YoutubeUtils;
import com.selrilio.gmg.view.activity.ActivityBase;
import com.selrilio.gmg.view.activity.MainActivity;
import com.selrilio.gmg.view.activity.YoutubeActivity;
import com.selrilio.gmg.view.controls.CirclePageIndicator;
import com.selrilio.gmg.view.controls.CustomButton;
import com.selrilio.gmg.view.controls.CustomTextView;
import com.selrilio.gmg.view.dialog.payment.CheckoutFlow;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewsPartsRenderer {

    /**
     * Source of ids for slider pagers, starting at 1. It is incremented for every slider part and
     * never reset, so ids keep rising across repeated buildParts calls on the same instance.
     */
    private int viewPagerId = 1;
    /**
     * Set at the start of each buildParts call; every create method reads these three fields, so
     * they are only valid once buildParts has begun.
     */
    private LayoutInflater inflater;
    private LinearLayout container;
    private int screenWidth;

    public NewsPartsRenderer() { }

    /**
     * Position in the product details results of the next product part. It advances only when a
     * product view is actually built, and buildParts does not reset it, so the count carries over
     * between calls on the same instance.
     */
    private int productIndex = 0;

    /**
     * Inflates one view per part in the order of newsItem.getParts() and adds each non-null view
     * to container. result may be null or empty, in which case product parts are skipped.
     * emptyStateListener is called exactly once at the end and must not be null.
     */
    public void buildParts(NewsItem newsItem, List<PDPDetailsResult> result, LinearLayout container, EmptyStateListener emptyStateListener) {
        // The inflater comes from the container's context, so click handlers built below launch
        // activities from that same context.
        inflater = LayoutInflater.from(container.getContext());
        this.container = container;
        screenWidth = ViewUtils.getDisplayMetrics().widthPixels;
        // The instanceof chain is checked top to bottom and the first match wins. Part types not
        // listed here produce no view.
        for (NewsPart item : newsItem.getParts()) {
            View view = null;
            if (item instanceof ImageNewsPart) {
                view = createImagePart(item);
            } else if (item instanceof TextNewsPart) {
                view = createTextPart(item);
            } else if (item instanceof TableNewsPart) {
                view = createTablePart(item);
            } else if (item instanceof TitleNewsPart) {
                view = createTitlePart(item);
            } else if (item instanceof SliderNewsPart) {
                view = createSliderPart(item);
            } else if (item instanceof LineBreakNewsPart) {
                // A line break needs no data, so its layout is inflated and added as is.
                view = inflater.inflate(R.layout.newsdetails_parts_linebreak, container, false);
            } else if (item instanceof PlatformNewsPart) {
                // The platform part also receives the whole news item, because it looks up the age
                // part elsewhere in the list to pick a rating image.
                view = createPlatformPart(newsItem, item);
            } else if (item instanceof RichTitleNewsPart) {
                view = createRichTitlePart(newsItem, item);
            } else if (item instanceof AgeNewsPart) {
                // The age rating is shown by the platform part.
            } else if (item instanceof ProductNewsPart && result!=null && !result.isEmpty()) {
                view = createProductPart(newsItem, item, result);
            } else if (item instanceof QuoteNewsPart) {
                view = createQuotePart(item);
            } else if (item instanceof VideoNewsPart) {
                view = createVideoPart(item);
            } else if (item instanceof TagsNewsPart) {
                view = createTagsPart(item);
            } else if (item instanceof SubtitleNewsPart) {
                view = createSubtitlePart(item);
            }
            if (view != null) {
                container.addView(view);
            }
        }
        // Counts every child of the container, including any present before this call, so true
        // means nothing at all is shown.
        emptyStateListener.onEmptyState(container.getChildCount() == 0);
    }

    /**
     * Shows one uploaded image at full screen width. Its height comes from ViewUtils.scaleToDesign
     * applied to that width.
     */
    private View createImagePart(NewsPart item) {
        View view;
        ImageNewsPart imagePart = (ImageNewsPart) item;
        view = inflater.inflate(R.layout.newsdetails_parts_image, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.news_details_image);
        imageView.getLayoutParams().height = ViewUtils.scaleToDesign(screenWidth);
        // The part's value is a path relative to the uploads base address, so it is appended to
        // that fixed prefix.
        ImageLoader.loadImage("http://mcms.store.example/uploads/" + imagePart.getValueImage(), imageView);
        return view;
    }

    /**
     * Builds either a single label or, when the HTML holds a list, a sequence of text and
     * bullet-table views. In every path, links inside the text are tappable and shown in the app's
     * accent colour.
     */
    private View createTextPart(NewsPart item) {
        View view;
        TextNewsPart textPart = (TextNewsPart) item;
        // Text containing a list is split into plain-text and bullet-table segments, each with its
        // own layout; all but the last are added here, the last is returned. If no segment is of
        // either type, view stays null and nothing is added.
        if (textPart.getValueText().contains("<ul")) {
            view = null;
            for (TextPart part : HtmlUtils.splitIntoParts(textPart.getValueText())) {
                // Adding the previous segment's view just before building the next one keeps the
                // segments in their original order, and leaves the last one for the caller to add.
                if (view != null) container.addView(view);
                if (part.getType() == PartType.TEXT) {
                    view = inflater.inflate(R.layout.newsdetails_parts_plaintext, container, false);
                    CustomTextView normal = (CustomTextView) view.findViewById(R.id.news_details_text);
                    normal.setLinksClickable(true);
                    normal.setMovementMethod(LinkMovementMethod.getInstance());
                    normal.setLinkTextColor(inflater.getContext().getResources().getColor(R.color.GMG_Green));
                    // Html.fromHtml gives the styled text first; setBulletHtml then receives the
                    // raw HTML for its own list handling.
                    normal.setText(Html.fromHtml(part.getText()));
                    HtmlUtils.setBulletHtml(normal, part.getText());
                }
                if (part.getType() == PartType.TABLE) {
                    view =  inflater.inflate(R.layout.newsdetails_parts_bullettable, container, false);
                    TableLayout bulletTable = (TableLayout) view.findViewById(R.id.news_details_bullettable);
                    // The list items of this segment are turned into rows of the table by
                    // HtmlUtils.
                    HtmlUtils.fillBulletRows(part.getText(), bulletTable);
                }
            }
        } else {
            view =  inflater.inflate(R.layout.newsdetails_parts_label, container, false);
            CustomTextView normal = (CustomTextView) view.findViewById(R.id.news_details_text);
            normal.setLinksClickable(true);
            normal.setMovementMethod(LinkMovementMethod.getInstance());
            normal.setLinkTextColor(inflater.getContext().getResources().getColor(R.color.GMG_Green));
            normal.setText(Html.fromHtml(textPart.getValueText()));
            HtmlUtils.setBulletHtml(normal, textPart.getValueText());
        }
        return view;
    }

    /**
     * Builds a label and value row for each entry of the table part, in order. Each value is
     * formatted by the row's type.
     */
    private View createTablePart(NewsPart item) {
        View view;
        TableNewsPart tablePart = (TableNewsPart) item;
        view =  inflater.inflate(R.layout.newsdetails_parts_infotable, container, false);
        LinearLayout table = (LinearLayout) view.findViewById(R.id.info_table);
        for (NewsPart row : tablePart.getValueTable()) {
            View rowView = inflater.inflate(R.layout.newsdetails_parts_infotable_item, table, false);
            CustomTextView label = (CustomTextView) rowView.findViewById(R.id.label);
            CustomTextView content = (CustomTextView) rowView.findViewById(R.id.content);
            // A row whose type matches none of the four branches is still added, with its label
            // and content left as the layout defines them.
            if (row instanceof TableAgeNewsPart) {
                TableAgeNewsPart ageRow = (TableAgeNewsPart) row;
                label.setText(ageRow.getName());
                // The number is formatted with the device's default locale, so its digits follow
                // that locale.
                content.setText(String.format(Locale.getDefault(), "%d", ageRow.getValue()));
            } else if (row instanceof TableDateNewsPart) {
                TableDateNewsPart dateRow = (TableDateNewsPart) row;
                label.setText(dateRow.getName());
                content.setText(dateRow.getValue());
            } else if (row instanceof TableTextNewsPart) {
                TableTextNewsPart textRow = (TableTextNewsPart) row;
                label.setText(textRow.getName());
                content.setText(textRow.getValue());
            } else if (row instanceof TableGenreNewsPart) {
                TableGenreNewsPart genreRow = (TableGenreNewsPart) row;
                label.setText(genreRow.getName());
                // Genres go through AppUtils.formatGenres instead of being shown raw.
                content.setText(AppUtils.formatGenres(genreRow.getValue()));
            }
            table.addView(rowView);
        }
        return view;
    }

    /**
     * Besides showing the title with tappable links, building this view records a screen view and
     * a heartbeat named after the raw title text. Each title part in the item therefore triggers
     * its own tracking events.
     */
    private View createTitlePart(NewsPart item) {
        View view;
        TitleNewsPart titlePart = (TitleNewsPart) item;
        view = inflater.inflate(R.layout.newsdetails_parts_title, container, false);
        CustomTextView title = (CustomTextView) view.findViewById(R.id.news_title);
        title.setLinksClickable(true);
        title.setMovementMethod(LinkMovementMethod.getInstance());
        title.setLinkTextColor(inflater.getContext().getResources().getColor(R.color.GMG_Green));
        title.setText(Html.fromHtml(titlePart.getValueTitle()));
        HtmlUtils.setBulletHtml(title, titlePart.getValueTitle());
        // The screen name is the news details label, a slash and the title, for example the label
        // followed by "/Some Game Review".
        AnalyticsTracker.trackScreen(ScreenName.newsDetails.getLabel() + "/" + titlePart.getValueTitle());
        HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatScreen(HeartbeatManager.SCREEN.News_feed_details, "", titlePart.getValueTitle(), ""));
        return view;
    }

    /**
     * Builds a swipeable gallery with a page indicator. Each slider item becomes one Gallery
     * entry, of type image or video.
     */
    private View createSliderPart(NewsPart item) {
        View view;
        SliderNewsPart sliderPart = (SliderNewsPart) item;
        view =  inflater.inflate(R.layout.newsdetails_parts_slider, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // Every slider pager gets its own id
        viewPager.setId(viewPagerId++);
        // The gallery is only built when the inflater's context is an ActivityBase. Otherwise null
        // is returned and no slider is shown.
        if (inflater.getContext() instanceof ActivityBase) {
            CirclePageIndicator indicator = (CirclePageIndicator) view.findViewById(R.id.circle_indicator);
            GalleryPagerAdapter pagerAdapter = new GalleryPagerAdapter(inflater.getContext());
            viewPager.setAdapter(pagerAdapter);
            viewPager.getLayoutParams().width = screenWidth;
            viewPager.getLayoutParams().height = ViewUtils.scaleToDesign(screenWidth);
            // The indicator is bound after the adapter is set, so it tracks the same pager.
            indicator.setViewPager(viewPager);
            List<Gallery> galleries = new ArrayList<>();
            for (SliderNewsPart.SliderItem part : sliderPart.getValueSlider()) {
                Gallery gallery = new Gallery();
                // The type test ignores case. An image value is a path relative to the uploads
                // base address, while a video value is passed through unchanged.
                if (part.getType().equalsIgnoreCase("image")) {
                    gallery.setType("image");
                    gallery.setSrc("http://mcms.store.example/uploads/" + part.getValue());
                } else if (part.getType().equalsIgnoreCase("video")) {
                    gallery.setType("video");
                    gallery.setSrc(part.getValue());
                }
                // An item whose type is neither image nor video is still added, with no type or
                // source set.
                galleries.add(gallery);
            }
            pagerAdapter.addGalleries(galleries);
            // The adapter is filled after it is attached to the pager, so it is told its data
            // changed.
            pagerAdapter.notifyDataSetChanged();
            return view;
        } else {
            return null;
        }
    }

    /**
     * Shows an icon for each platform listed in the part and one age rating image. The rating is
     * read from the news item, because age parts produce no view of their own.
     */
    private View createPlatformPart(NewsItem newsItem, NewsPart item) {
        View view;
        PlatformNewsPart platformPart = (PlatformNewsPart) item;
        view = inflater.inflate(R.layout.newsdetails_parts_platform, container, false);
        LinearLayout platformImages = (LinearLayout) view.findViewById(R.id.platform_images_list);
        ImageView ageRatingImage = (ImageView) view.findViewById(R.id.agerating_image);
        ArrayList<PlatformType> platformTypes = AppUtils.parsePlatforms(platformPart.getValuePlatform());
        for (int i = 0; i < platformTypes.size(); i++) {
            PlatformType platformType = platformTypes.get(i);
            View platformImageItem = inflater.inflate(R.layout.platform_list_image_item, platformImages, false);
            ImageView imageItem = (ImageView) platformImageItem.findViewById(R.id.platform_image_item);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageItem.getLayoutParams();
            // Each icon gets the same horizontal margin on both sides and no vertical margin.
            int margin = (int) ViewUtils.dpToPx(inflater.getContext().getResources().getDimension(R.dimen.marginHalf));
            lp.setMargins(margin, 0, margin, 0);
            imageItem.setImageResource(platformType.getInactiveImageResource());
            platformImages.addView(platformImageItem);
        }
        AgeNewsPart age = null;
        // The loop does not stop at the first match, so if there are several age parts the last
        // one is used.
        for (NewsPart bean : newsItem.getParts()) {
            if (bean instanceof AgeNewsPart)
                age = (AgeNewsPart) bean;
        }
        // An age part with a non-empty value takes precedence over the news item's own age. The
        // chosen text must parse as an integer, or Integer.valueOf throws NumberFormatException.
        int rating = Integer.valueOf(age != null && !age.getValueAge().isEmpty() ? age.getValueAge() : newsItem.getAge().toString());
        // Only 3, 7, 12, 16 and 18 have their own image. Any other value, for example 10, falls to
        // the default and shows the 12 rating image.
        switch (rating) {
            case 3:
                ageRatingImage.setImageResource(R.drawable.pg3);
                break;
            case 7:
                ageRatingImage.setImageResource(R.drawable.pg7);
                break;
            case 12:
                ageRatingImage.setImageResource(R.drawable.pg12);
                break;
            case 16:
                ageRatingImage.setImageResource(R.drawable.pg16);
                break;
            case 18:
                ageRatingImage.setImageResource(R.drawable.pg18);
                break;
            default:
                ageRatingImage.setImageResource(R.drawable.pg12);
                break;
        }
        return view;
    }

    /**
     * Shows the rich title with tappable links, above a byline built from the news item.
     */
    private View createRichTitlePart(NewsItem newsItem, NewsPart item) {
        View view;
        RichTitleNewsPart richTitlePart = (RichTitleNewsPart) item;
        view = inflater.inflate(R.layout.newsdetails_parts_richtitle, container, false);
        CustomTextView richTitle = (CustomTextView) view.findViewById(R.id.rich_title);
        CustomTextView richSubtitle = (CustomTextView) view.findViewById(R.id.rich_subtitle);
        richTitle.setLinksClickable(true);
        richTitle.setMovementMethod(LinkMovementMethod.getInstance());
        richTitle.setLinkTextColor(inflater.getContext().getResources().getColor(R.color.GMG_Green));
        richTitle.setText(Html.fromHtml(richTitlePart.getValueRichTitle()));
        HtmlUtils.setBulletHtml(richTitle, richTitlePart.getValueRichTitle());
        // The byline is the localized prepared_by string, the author and the date, separated by
        // single spaces.
        richSubtitle.setText(inflater.getContext().getString(R.string.prepared_by) + " " + newsItem.getAuthor() + " " + newsItem.getDate());
        return view;
    }

    /**
     * Shows a quote with its author on a separate line.
     */
    private View createQuotePart(NewsPart item) {
        View view;
        QuoteNewsPart quotePart = (QuoteNewsPart) item;
        view = inflater.inflate(R.layout.newsdetails_parts_quote, container, false);
        CustomTextView quoteAuthor = (CustomTextView) view.findViewById(R.id.news_details_text);
        CustomTextView quoteQuote = (CustomTextView) view.findViewById(R.id.news_details_text_quote);
        quoteQuote.setLinksClickable(true);
        quoteQuote.setMovementMethod(LinkMovementMethod.getInstance());
        quoteQuote.setLinkTextColor(inflater.getContext().getResources().getColor(R.color.GMG_Green));
        Valuequote quote = quotePart.getValueQuote();
        quoteAuthor.setText(quote.getAuthor());
        // The HTML is reduced to plain text with toString, which drops styling spans, and
        // surrounding whitespace is trimmed.
        quoteQuote.setText(Html.fromHtml(quote.getValue()).toString().trim());
        return view;
    }

    /**
     * Shows a video thumbnail with a play button that opens the video in the in-app player.
     */
    private View createVideoPart(NewsPart item) {
        View view;
        view = inflater.inflate(R.layout.viewpager_item_single, container, false);

        final VideoNewsPart videoNewsPart = (VideoNewsPart) item;
        view.findViewById(R.id.youtubePlayButton).setVisibility(View.VISIBLE);
        view.findViewById(R.id.youtubePlayButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent youtubeIntent = new Intent(inflater.getContext(), YoutubeActivity.class);
                // A null video value is replaced by an empty string before extraction. The id is
                // extracted again on every tap, not stored.
                youtubeIntent.putExtra("video_id", YoutubeUtils.extractVideoId(videoNewsPart.getValueVideo()!=null?videoNewsPart.getValueVideo():""));
                inflater.getContext().startActivity(youtubeIntent);
            }
        });
        ImageView thumbnail = (ImageView) view.findViewById(R.id.imageInViewPager);
        // The thumbnail address is built from the extracted video id, so it uses the same id the
        // play button sends.
        ImageLoader.loadImage(String.format("https://img.youtube.com/vi/%s/hqdefault.jpg", YoutubeUtils.extractVideoId(videoNewsPart.getValueVideo()!=null?videoNewsPart.getValueVideo():"")), thumbnail);
        return view;
    }

    /**
     * Shows each tag as a tappable label that opens a search for that tag in the main activity.
     */
    private View createTagsPart(NewsPart item) {
        View view;
        TagsNewsPart tagsPart = (TagsNewsPart) item;
        view = inflater.inflate(R.layout.newsdetails_parts_tags, container, false);
        LinearLayout tagsList = (LinearLayout) view.findViewById(R.id.news_details_tags);
        for (String tag : tagsPart.getValueTags()) {
            CustomTextView tagItem = (CustomTextView) inflater.inflate(R.layout.newsdetails_tag, container, false);
            tagItem.setText(tag);
            // The tag text is stored on the view and read back in the shared listener, so the
            // handler needs no reference to the loop variable.
            tagItem.setTag(tag);
            tagItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    Intent intent = new Intent(inflater.getContext(), MainActivity.class);
                    // The search deep link is the SEARCH_TERM prefix followed directly by the tag
                    // text, passed as the "url" extra.
                    intent.putExtra("url", DeepLink.SEARCH_TERM.getPrefix().concat(tag));
                    inflater.getContext().startActivity(intent);
                }
            });
            tagsList.addView(tagItem);
        }
        return view;
    }

    private View createSubtitlePart(NewsPart item) {
        View view;
        SubtitleNewsPart subtitlePart = (SubtitleNewsPart) item;
        view = inflater.inflate(R.layout.newsdetails_parts_subtitle, container, false);
        CustomTextView title = (CustomTextView) view.findViewById(R.id.news_subtitle);
        title.setLinksClickable(true);
        title.setMovementMethod(LinkMovementMethod.getInstance());
        title.setLinkTextColor(inflater.getContext().getResources().getColor(R.color.GMG_Green));
        title.setText(Html.fromHtml(subtitlePart.getValueTitle()));
        HtmlUtils.setBulletHtml(title, subtitlePart.getValueTitle());
        return view;
    }

    /**
     * Builds a purchase card for the product at position productIndex in result. Product parts are
     * matched to results purely by order: with three product parts and two results, the first two
     * get cards and the third returns null.
     */
    private View createProductPart(NewsItem newsItem, NewsPart item, List<PDPDetailsResult> result) {
        View view;
        if (productIndex < result.size()) {
            ProductNewsPart productNewsPart = (ProductNewsPart) item;
            view =  inflater.inflate(R.layout.newsdetails_parts_product, container, false);
            CustomTextView gameName = (CustomTextView) view.findViewById(R.id.game_name);
            ImageView gameIcon = (ImageView) view.findViewById(R.id.game_icon);
            CustomButton buyButton = (CustomButton) view.findViewById(R.id.button_more);

            CustomTextView textBuy = (CustomTextView) view.findViewById(R.id.buy_newsfeed);
            CustomTextView textComingSoon = (CustomTextView) view.findViewById(R.id.comingsoon_newsfeed);
            CustomTextView textPrice = (CustomTextView) view.findViewById(R.id.price_newsfeed);

            LinearLayout rootLayout = (LinearLayout) view.findViewById(R.id.button_rootLayout);

            // The edition shown is found with HtmlUtils.findEditionIndex from this product and the
            // part's parsed product. Every lookup below repeats that search.
            PDPDetailsResult gProduct = result.get(productIndex);


            // Without a parsed product object, the card keeps its default buttons, labels and
            // click behaviour; only the name and the icon may still be set below.
            if (productNewsPart.getValueProduct().getParsedProductObj() != null) {
                SpannableStringBuilder textBuilderBuy = new SpannableStringBuilder();
                SpannableStringBuilder textBuilderPrice = new SpannableStringBuilder();
                // Three states are checked in order: coming soon, then out of stock, then
                // purchasable. Only the last two show a price.
                if (result.get(productIndex).getEditions().get(HtmlUtils.findEditionIndex(gProduct, productNewsPart.getValueProduct().getParsedProductObj())).getIsComingSoon()) {

                    textBuilderBuy.append(gProduct.getEditions().get(HtmlUtils.findEditionIndex(gProduct, productNewsPart.getValueProduct().getParsedProductObj())).getButtonText());
                    textComingSoon.setText(textBuilderBuy);
                    textComingSoon.setVisibility(View.VISIBLE);
                    // The card is greyed to half opacity and disabled while the edition is not yet
                    // released.
                    rootLayout.setClickable(false);
                    rootLayout.setEnabled(false);
                    rootLayout.setAlpha(0.5f);
                } else if (gProduct.getEditions().get(HtmlUtils.findEditionIndex(gProduct, productNewsPart.getValueProduct().getParsedProductObj())).getIsOutOfStock()) {
                    textBuilderBuy.append(gProduct.getEditions().get(HtmlUtils.findEditionIndex(gProduct, productNewsPart.getValueProduct().getParsedProductObj())).getButtonText());
                    textBuy.setText(textBuilderBuy);
                    textBuy.setVisibility(View.VISIBLE);
                    rootLayout.setClickable(false);
                    rootLayout.setEnabled(false);
                    rootLayout.setAlpha(0.5f);

                    // The price line is the currency string followed directly by the price, with
                    // no separator, and both parts in bold.
                    String currency = CurrencyHelper.getCurrency(PreferenceStore.getCurrencyInfo());
                    String price = String.valueOf(result.get(productIndex).getEditions().get(HtmlUtils.findEditionIndex(gProduct, productNewsPart.getValueProduct().getParsedProductObj())).getPrice());

                    SpannableString currencyText = new SpannableString(currency);
                    currencyText.setSpan(new StyleSpan(Typeface.BOLD), 0, currencyText.length(), 0);
                    textBuilderPrice.append(currencyText);

                    SpannableString priceText = new SpannableString(price);
                    priceText.setSpan(new StyleSpan(Typeface.BOLD), 0, priceText.length(), 0);

                    textBuilderPrice.append(priceText);
                    textPrice.setText(textBuilderPrice);
                    textPrice.setVisibility(View.VISIBLE);
                } else {
                    String checkOut = gProduct.getEditions().get(HtmlUtils.findEditionIndex(gProduct, productNewsPart.getValueProduct().getParsedProductObj())).getButtonText();
                    // The edition's "Add to cart" or "Add to basket" button text is shown as "Buy
                    // now". Any other text is kept as is, and a trailing space is always added.
                    textBuilderBuy.append((checkOut.equals("Add to cart") || checkOut.equals("Add to basket") ? "Buy now" : checkOut )).append(" ");
                    textBuy.setText(textBuilderBuy);
                    textBuy.setVisibility(View.VISIBLE);

                    String currency = CurrencyHelper.getCurrency(PreferenceStore.getCurrencyInfo());
                    String price = String.valueOf(result.get(productIndex).getEditions().get(HtmlUtils.findEditionIndex(gProduct, productNewsPart.getValueProduct().getParsedProductObj())).getPrice());

                    SpannableString currencyText = new SpannableString(currency);
                    currencyText.setSpan(new StyleSpan(Typeface.BOLD), 0, currencyText.length(), 0);
                    textBuilderPrice.append(currencyText);

                    SpannableString priceText = new SpannableString(price);
                    priceText.setSpan(new StyleSpan(Typeface.BOLD), 0, priceText.length(), 0);

                    textBuilderPrice.append(priceText);
                    textPrice.setText(textBuilderPrice);
                    textPrice.setVisibility(View.VISIBLE);

                }


                if (productNewsPart.getValueProduct().getParsedProductObj() != null) {
                    // The SKU takes the edition's price and code instead of values from the parsed
                    // product, and its default variant is cleared.
                    final SKUEntity sku = new SKUEntity(productNewsPart.getValueProduct().getParsedProductObj());
                    sku.setPrice(result.get(productIndex).getEditions().get(HtmlUtils.findEditionIndex(gProduct, productNewsPart.getValueProduct().getParsedProductObj())).getPrice());
                    sku.setGMGcode(result.get(productIndex).getEditions().get(HtmlUtils.findEditionIndex(gProduct, productNewsPart.getValueProduct().getParsedProductObj())).getCode());
                    sku.setDefaultVariant(null);
                    rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checkout starts only when the inflater's context is a MainActivity;
                            // from any other context, tapping the card does nothing.
                            if (inflater.getContext() instanceof MainActivity) {
                                new CheckoutFlow(sku, inflater.getContext());
                            }
                        }
                    });
                    buyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(inflater.getContext(), MainActivity.class);
                            // The product deep link uses the code of the product link's default
                            // variant when a product link exists, and otherwise the edition code
                            // stored on the SKU.
                            intent.putExtra("url", DeepLink.PRODUCT_PRODUCT_ID.getPrefix().concat(sku.getProductLink() != null ? sku.getProductLink().getDefaultVariant().getCode() : sku.getGMGcode()));
                            inflater.getContext().startActivity(intent);
                        }
                    });
                }
            }

            // A non-empty custom title wins. Otherwise the parsed product's default variant name
            // is used, and with neither, the name is left unset.
            if (!productNewsPart.getValueProduct().getCustomTitle().isEmpty())
                gameName.setText(productNewsPart.getValueProduct().getCustomTitle());
            else if (productNewsPart.getValueProduct().getParsedProductObj() != null)
                gameName.setText(productNewsPart.getValueProduct().getParsedProductObj().getDefaultVariant().getName());

            // The news item's own image is loaded only when no custom thumbnail is set.
            if (productNewsPart.getValueProduct().getCustomThumbnail() == null || productNewsPart.getValueProduct().getCustomThumbnail().isEmpty()) {
                ImageLoader.loadImage(newsItem.getImage(), gameIcon);
            }
            // The large image is preferred; an empty or null large image URL falls back to the
            // regular image URL. A part with no product object keeps the icon set above.
            if(productNewsPart.getValueProduct().getParsedProductObj() != null && productNewsPart.getValueProduct().getParsedProductObj().getLargeImageUrl() != null && !productNewsPart.getValueProduct().getParsedProductObj().getLargeImageUrl().equals("")){
                ImageLoader.loadImage(productNewsPart.getValueProduct().getParsedProductObj().getLargeImageUrl(), gameIcon);
            }else if (productNewsPart.getValueProduct().getParsedProductObj() != null) {
                ImageLoader.loadImage(productNewsPart.getValueProduct().getParsedProductObj().getImageUrl(), gameIcon);
            }

            // Advanced only after a card is built, so the next product part reads the next result.
            productIndex++;
        } else {
            view = null;
        }
        return view;
    }

    public void release() {
    }

    /**
     * Receives true when the container has no child views after all parts are processed, and false
     * otherwise.
     */
    public interface EmptyStateListener {
        void onEmptyState(boolean emptyState);
    }
}
