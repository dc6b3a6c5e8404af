package com.selrilio.gmg.commons.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.obvetix.gmgapi.heartbeat.HeartbeatManager;
import com.obvetix.gmgapi.heartbeat.HeartbeatService;
import com.selrilio.gmg.view.activity.MainActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public enum DeepLink {

    SEARCH_TERM("gmg://search/"),
    MY_GAMES("gmg://myaccount/games"),
    MY_WALLET("gmg://myaccount/wallet"),
    MY_ACCOUNT("gmg://myaccount"),
    NEWS_ID("gmg://news/"),
    NEWS("gmg://news"),
    BROWSE("gmg://browse"),
    FEED_ID("gmg://feed/"),
    FEED("gmg://feed"),
    PRODUCT_PRODUCT_ID("gmg://product/"),
    BUY_PRODUCT_ID("gmg://buy/"),
    SECRET_OFFER("gmg://secretOffer/"),
    UNKNOW("");

    private final String prefix;

    DeepLink(String prefix) {
        this.prefix = prefix;
    }

    public static DeepLink fromUrl(String url) {
        for (DeepLink type : values()) {
            if (url.contains(type.getPrefix())) {
                return type;
            }
        }

        // in case nothing is found return UNKNOW
        return UNKNOW;
    }

    public String getPrefix() {
        return prefix;
    }

    public static void makeSpanClickable(final Context context, SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                if (span.getURL().contains("gmg://")) {

                    String url = null;
                    try {
                        url = URLDecoder.decode(span.getURL(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        // If UTF-8 decoding fails, the app falls back to the plain feed link.
                        url = DeepLink.FEED.getPrefix();
                    }


                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                    HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatEvent(HeartbeatManager.EVENT.Link_clicked, "", "", url, ""));

                } else if (span.getURL().contains("http") || span.getURL().contains("https")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(span.getURL()));
                    HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatEvent(HeartbeatManager.EVENT.Link_clicked, "", "", span.getURL(), ""));
                    context.startActivity(browserIntent);
                }
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }
}
