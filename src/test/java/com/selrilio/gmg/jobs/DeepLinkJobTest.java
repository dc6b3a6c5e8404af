/*
 * Checks that deep links reach their screens. open() gives each link a fresh store-backed host
 * with stored credentials, fires a VIEW intent, waits for the main screen and then runs 1.5 s of
 * work. The second test clicks the ClickableSpans in a product description: one link leaves the
 * app and one starts an in-app search. Both tests reuse CatalogueJobTest's top, list, productPage
 * and titles helpers.
 */
package com.selrilio.gmg.jobs;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.greenmangaming.android.R;
import com.selrilio.gmg.AppHost;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** Job 30: gmg:// links from outside and from a product's description reach their screens; web links go to the browser. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobTest {

    /**
     * A new host per call, so each link starts a clean app and earlier screens cannot affect the
     * result.
     */
    static AppHost open(String link) {
        AppHost host = AppHost.withStore();
        PreferenceStore.setStoredUsername(ShellJobTest.USER);
        PreferenceStore.setStoredPassword("Secret123");
        host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        host.await(MainActivity.class);
        host.run(1500);
        return host;
    }

    static List<String> screen(AppHost host) {
        return AppHost.texts(CatalogueJobTest.top(host).getView());
    }

    @Test
    public void linksFromOutsideOpenTheirScreensAndUnknownOnesTheFeed() {
        AppHost host = open("gmg://myaccount/wallet");
        assertEquals("My Account", ShellJobTest.page(host.front()));
        // The wallet link selects pager page index 2 of My Account.
        assertEquals(2, ((ViewPager) CatalogueJobTest.top(host).getView().findViewById(R.id.pager)).getCurrentItem());

        // A product-code link opens Search listing that product.
        host = open("gmg://product/CK-STD-PC");
        assertEquals("Search", ShellJobTest.page(host.front()));
        assertTrue(screen(host).toString(), screen(host).contains("Castle Keeper"));

        host = open("gmg://news/1");
        assertEquals("News Details", ShellJobTest.page(host.front()));
        assertTrue(screen(host).toString(), screen(host).contains("Star Haulers review"));

        // An unknown link falls back to the personalised feed.
        host = open("gmg://nowhere");
        assertEquals("Personalized Feed", ShellJobTest.page(host.front()));
    }

    @Test
    public void descriptionLinksOpenTheAppOrTheBrowser() {
        AppHost host = AppHost.withStore();
        MainActivity first = (MainActivity) host.launchSignedIn(ShellJobTest.USER, "Secret123");
        View page = CatalogueJobTest.productPage(host, "castle");
        TextView description = page.findViewById(R.id.game_description);
        Spanned text = (Spanned) description.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two link spans, returned in text order: the in-app link first and the web link
        // second.
        assertEquals(2, links.length);

        links[1].onClick(description);
        host.run(500);
        // host.outside records intents sent outside the app; the newest must carry the web address
        // as its data.
        assertEquals(Uri.parse("https://example.com/castle-keeper"), host.outside.get(host.outside.size() - 1).getData());

        links[0].onClick(description);
        host.run(1500);
        // The in-app link starts a new main screen instead of reusing the first, and it shows a
        // search listing both titles.
        assertNotSame(first, host.front());
        assertEquals("Search", ShellJobTest.page(host.front()));
        assertEquals(Arrays.asList("Star Haulers", "Castle Keeper"), CatalogueJobTest.titles(CatalogueJobTest.list(host), host));
    }
}
