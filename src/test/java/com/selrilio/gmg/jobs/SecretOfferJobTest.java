/*
 * Covers secret voucher codes from two sides. The redeem tests sign in, put codes straight into
 * PreferenceStore under the id from PrefManagerAPI, open the offers from drawer row 0 and tap
 * redeemSecretCode. They then check what the store's reply left in the stored list. The push tests
 * build a messaging intent with push, whose extras come in key–value pairs, and start the service.
 * They read the posted notifications from Robolectric's NotificationManager shadow.
 */
package com.selrilio.gmg.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.greenmangaming.android.R;
import com.obvetix.gmgapi.commons.PrefManagerAPI;
import com.selrilio.gmg.AppHost;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 25 and 28: a secret-voucher push stores its code and its notification opens the secret offers, where a
 * stored code is redeemed for member prices; other pushes notify with their own deep link.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretOfferJobTest {

    /**
     * Both codes are stored and sent exactly as written. The store answers CASTLE with the Castle
     * Keeper offer and EXPIRED with the expiry message.
     */
    private static final String CASTLE = "Q2FzdGxlIEtlZXBlcixDSy1TVEQtUEM=", EXPIRED = "U3RhciBIYXVsZXJzLFNILVNURC1QQw==";
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void redeemingAStoredCodeShowsItsGamesAtMemberPrices() {
        AppHost host = AppHost.withStore();
        Activity main = host.launchSignedIn("insider@example.com", "Secret123");
        // Arrays.asList has a fixed size; wrapping it in ArrayList gives a list that can grow and
        // shrink.
        PreferenceStore.saveSecretCodes(PrefManagerAPI.getInfoCloudNineId(), new ArrayList<>(Arrays.asList(CASTLE)));
        ((ExpandableListView) main.findViewById(R.id.drawer_option_list)).performItemClick(null, 0, 0);
        host.run(1500);
        main.findViewById(R.id.redeemSecretCode).performClick();
        host.run(1500);
        // The redeemed code shows its game at the member price and discount and is removed from
        // the stored codes.
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("Castle Keeper", "$2.99", "-70%")));
        assertTrue(PreferenceStore.getSecretCodes().getList().isEmpty());
    }

    @Test
    public void expiredCodeIsDroppedWithItsMessageWhileAnUnknownOneStays() {
        AppHost host = AppHost.withStore();
        Activity main = host.launchSignedIn("insider@example.com", "Secret123");
        // The store does not know NOCODE.
        PreferenceStore.saveSecretCodes(PrefManagerAPI.getInfoCloudNineId(), new ArrayList<>(Arrays.asList(EXPIRED, "NOCODE")));
        ((ExpandableListView) main.findViewById(R.id.drawer_option_list)).performItemClick(null, 0, 0);
        host.run(1500);
        main.findViewById(R.id.redeemSecretCode).performClick();
        host.run(1500);
        assertTrue(host.texts().toString(), host.texts().contains("Unfortunately this offer has already expired."));
        // The first redemption drops only the expired code, and NOCODE stays.
        assertEquals(Arrays.asList("NOCODE"), PreferenceStore.getSecretCodes().getList());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(1000);
        main.findViewById(R.id.redeemSecretCode).performClick();
        host.run(1500);
        // The second redemption sends NOCODE alone. The store answers with an unknown error, and
        // the code stays in the list.
        assertTrue(host.texts().toString(), host.texts().contains("Unknown error: something went wrong. Please try again."));
        assertEquals(Arrays.asList("NOCODE"), PreferenceStore.getSecretCodes().getList());
    }

    @Test
    public void secretVoucherPushStoresTheCodeAndItsNotificationOpensTheOffers() {
        AppHost host = AppHost.withStore();
        host.launchSignedIn("insider@example.com", "Secret123");
        // A jsonBody whose messageType is secretVoucher both stores the voucher and posts a
        // notification titled from the payload.
        push(host, "pinpoint.jsonBody", "{\"messageType\":\"secretVoucher\",\"title\":\"A secret for you\","
                + "\"message\":\"Castle Keeper for less\",\"secretVoucher\":\"" + CASTLE + "\"}");
        assertEquals(Arrays.asList(CASTLE), PreferenceStore.getSecretCodes().getList());
        Notification notification = notifications().get(0);
        assertEquals("A secret for you", notification.extras.getString(Notification.EXTRA_TITLE));
        // Starting the notification's saved intent opens MainActivity with the secret offers
        // button showing.
        host.launch(shadowOf(notification.contentIntent).getSavedIntent());
        MainActivity main = host.await(MainActivity.class);
        host.run(1500);
        assertTrue(host.texts().toString(), main.findViewById(R.id.redeemSecretCode).isShown());
    }

    @Test
    public void otherPushesNotifyWithTheirOwnLinkOrNotAtAll() {
        AppHost host = AppHost.withStore();
        // Pushes without a jsonBody use the notification title, body and deeplink keys, and the
        // deep link becomes the "url" extra.
        push(host, "pinpoint.notification.title", "News", "pinpoint.notification.body", "Castle Keeper is out",
                "pinpoint.deeplink", "gmg://news/2");
        Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals("gmg://news/2", open.getStringExtra("url"));
        // A second push before the first is tapped opens its own link.
        push(host, "pinpoint.notification.title", "News", "pinpoint.deeplink", "gmg://news/3");
        // The count of one notification checked below shows the second push replaced the first
        // instead of adding another.
        assertEquals("gmg://news/3", shadowOf(notifications().get(0).contentIntent).getSavedIntent().getStringExtra("url"));
        // A jsonBody of another message type and a body that is not JSON post nothing and store no
        // codes.
        push(host, "pinpoint.jsonBody", "{\"messageType\":\"survey\",\"title\":\"Ignored\"}");
        push(host, "pinpoint.jsonBody", "not json");
        assertEquals(1, notifications().size());
        assertEquals("News", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        // No code list was ever saved, so getList returns null rather than an empty list.
        assertEquals(null, PreferenceStore.getSecretCodes().getList());
    }

    private void push(AppHost host, String... data) {
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // data is read in pairs, so callers must pass an even number of strings.
        for (int i = 0; i < data.length; i += 2) {
            push.putExtra(data[i], data[i + 1]);
        }
        // The intent is started as a service in the app's own package, where the app's messaging
        // service receives it. run(300) lets it finish before the assertions.
        app.startService(push);
        host.run(300);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
