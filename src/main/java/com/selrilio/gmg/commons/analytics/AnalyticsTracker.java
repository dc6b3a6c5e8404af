/*
 * Sends Google Analytics hits through static helpers: screen views, events with a category, an
 * action and an optional label, and ecommerce transaction and item hits built from an
 * OrderDetails. Every method goes through one lazily created, shared Tracker, so callers need no
 * setup call first. The two ecommerce methods read only the first purchased game of the order, and
 * they log any Exception instead of letting it reach the caller.
 */
package com.selrilio.gmg.commons.analytics;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.obvetix.gmgapi.retrofit.beans.OrderDetails;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.selrilio.gmg.GMGApplication;

public class AnalyticsTracker {

    private static final String TAG = "AnalyticsTracker";
    /**
     * Shared by all methods; created on first use by getTracker and kept for the life of the
     * process.
     */
    private static Tracker tracker;

    private AnalyticsTracker() {
        throw new AssertionError();
    }

    /**
     * Synchronized so that two threads making the first call at once still create and configure
     * one tracker; the local dispatch period is 1800 seconds, so queued hits are sent in batches
     * at most every 30 minutes.
     */
    private synchronized static Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(GMGApplication.getAppContext());
            analytics.setLocalDispatchPeriod(1800);

            tracker = analytics.newTracker("UA-00000000-0");
            tracker.enableExceptionReporting(true);
            tracker.enableAdvertisingIdCollection(true);
            tracker.enableAutoActivityTracking(true);
            tracker.setAnonymizeIp(false);
        }
        return tracker;
    }

    public static void trackScreen(@NonNull String tag) {
        Log.d(TAG, "trackScreenName() called with: " + "tag = [" + tag + "]");
        Tracker tracker = getTracker();
        // The screen name is set on the tracker, which keeps it for later hits, so it is cleared
        // again right after the screen view is sent.
        tracker.setScreenName(tag);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        tracker.setScreenName(null);
    }

    public static void sendEvent(@NonNull String category, @NonNull String action) {
        // Passes an empty label, which the three-argument overload leaves off the hit.
        sendEvent(category, action, "");
    }

    public static void sendEvent(@NonNull String category, @NonNull String action, String label) {
        Log.d(TAG, "sendEvent() called with: " + "category = [" + category + "], action = [" + action + "], label = [" + label + "]");

        Tracker tracker = getTracker();

        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory(category);
        builder.setAction(action);
        // A null or empty label is skipped, so the event carries only category and action.
        if (!TextUtils.isEmpty(label)) {
            builder.setLabel(label);
        }
        tracker.send(builder.build());
    }

    /**
     * Revenue is the price of the first purchase of the first purchased game, and tax is that
     * price minus the order's final total. For example, price 20.0 and final total 17.5 give tax
     * 2.5. A null order, empty lists or a null price throw inside the try, so nothing is sent and
     * the exception is logged at info level.
     */
    public static void sendTransaction(OrderDetails orderDetails) {

        try {
            Log.d(TAG, "sendTransaction() called with: " + orderDetails.toString());
            Tracker tracker = getTracker();

            HitBuilders.TransactionBuilder transactionBuilder = new HitBuilders.TransactionBuilder();
            transactionBuilder.setTransactionId(orderDetails.getOrderId());
            transactionBuilder.setAffiliation("greenman");
            transactionBuilder.setRevenue(orderDetails.getPurchasedGames().get(0).getPurchases().get(0).getPrice().floatValue());
            transactionBuilder.setTax(orderDetails.getPurchasedGames().get(0).getPurchases().get(0).getPrice() - orderDetails.getFinalTotal());
            transactionBuilder.setShipping(0);
            transactionBuilder.setCurrencyCode(orderDetails.getCurrency());

            tracker.send(transactionBuilder.build());
        } catch (Exception e) {
            Log.i(TAG, "transactionBuilder baseMessage  " + e.toString());
        }

    }

    /**
     * Builds one item hit from the first purchased game's name, SKU and quantity, priced at the
     * order's final total. It shares the order id with sendTransaction, which is what links the
     * item to that transaction; failures are logged, not thrown.
     */
    public static void sendItem(OrderDetails orderDetails) {

        try {

            Log.d(TAG, "sendItemBuilder() called with: " + orderDetails.toString());

            Tracker tracker = getTracker();

            HitBuilders.ItemBuilder itemBuilder = new HitBuilders.ItemBuilder();
            itemBuilder.setTransactionId(orderDetails.getOrderId());
            itemBuilder.setName(orderDetails.getPurchasedGames().get(0).getName());
            itemBuilder.setSku(orderDetails.getPurchasedGames().get(0).getSku());
            itemBuilder.setCategory("game");
            itemBuilder.setPrice(orderDetails.getFinalTotal().floatValue()).setQuantity(orderDetails.getPurchasedGames().get(0).getQuantity().intValue());
            itemBuilder.setCurrencyCode(orderDetails.getCurrency());

            tracker.send(itemBuilder.build());
        } catch (Exception e) {
            Log.i(TAG, "sendItemBuilder baseMessage " + e.toString());
        }
    }
}
