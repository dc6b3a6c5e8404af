/*
 * Drives the catalogue screens through AppHost under Robolectric and checks what a signed-in or
 * drawer-opening user sees: the feeds, search results, the browse mosaic and the product page.
 * Small static helpers find the fragment in the content frame and its recycler view, tap drawer
 * entries by packed position, submit toolbar searches and read titles from bound rows.
 * DeepLinkJobTest reuses top, list, productPage and titles. Every helper that starts work ends
 * with host.run, so queued work settles before the next view lookup. Each test builds its own
 * AppHost.withStore(), so no state carries between tests.
 */
package com.selrilio.gmg.jobs;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.greenmangaming.android.R;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.selrilio.gmg.AppHost;
import com.selrilio.gmg.view.adapter.MosaicAdapter;
import com.selrilio.gmg.view.fragment.BrowseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 9 to 12: the feeds, search, the browse mosaic and the product page, as the shell user sees them. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobTest {

    /**
     * The cast throws ClassCastException if the front screen is not an AppCompatActivity. The
     * result is null when no fragment occupies the content frame.
     */
    static Fragment top(AppHost host) {
        return ((AppCompatActivity) host.front()).getSupportFragmentManager().findFragmentById(R.id.frame_layout_content);
    }

    /**
     * Needs the top fragment's view to exist already, because getView() returning null would throw
     * here.
     */
    static RecyclerView list(AppHost host) {
        return top(host).getView().findViewById(R.id.recycle_view);
    }

    /**
     * performItemClick takes a flat row index, not a packed position. getFlatListPosition converts
     * between them, and the result depends on which groups are currently expanded.
     */
    static void tapMenu(AppHost host, long packedPosition) {
        ExpandableListView menu = host.front().findViewById(R.id.drawer_option_list);
        menu.performItemClick(null, menu.getFlatListPosition(packedPosition), 0);
        // 1500 ms lets the page switch and its first load finish, so callers see the new fragment.
        host.run(1500);
    }

    /**
     * setQuery with submit set to true fires the query-submit listener, as pressing search on the
     * keyboard would.
     */
    static void search(AppHost host, String query) {
        Toolbar toolbar = host.front().findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, true);
        host.run(1500);
    }

    /**
     * scrollToPosition only requests a layout. The 200 ms run lets the RecyclerView lay out, so
     * findViewHolderForAdapterPosition returns a bound holder; if the row is still unbound it
     * returns null and this throws.
     */
    static View item(RecyclerView list, int position, AppHost host) {
        list.scrollToPosition(position);
        host.run(200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Searches for a game and opens the product page from its card. */
    static View productPage(AppHost host, String query) {
        search(host, query);
        // After a fresh search, child 0 is the first match's card.
        list(host).getChildAt(0).performClick();
        host.run(1500);
        // Returns the live fragment view, so later platform or edition clicks update the same
        // object callers hold.
        return top(host).getView();
    }

    /**
     * Throws if the id is missing or is not a TextView.
     */
    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void personalisedFeedThenMenuFeedPagedAndRefreshed() {
        AppHost host = AppHost.withStore();
        ShellJobTest.openDrawer(host);
        // The personalised feed opened with the drawer holds five items.
        assertEquals(5, list(host).getAdapter().getItemCount());
        // getPackedPositionForChild(1, 3) packs group 1 and child 3, the fourth entry of the
        // second group, which this test expects to be the Summer Sale feed.
        tapMenu(host, ExpandableListView.getPackedPositionForChild(1, 3));
        assertEquals("Summer Sale", ShellJobTest.page(host.front()));
        assertEquals(Arrays.asList("Star Haulers", "Dune Riders"), titles(list(host), host));

        // Scrolling far past the end should trigger loading the next page. The later assertion
        // checks that paging and a refresh still leave exactly the two titles, with no duplicates.
        list(host).scrollBy(0, 5000);
        host.run(1500);
        ((SwipeRefreshLayout.OnRefreshListener) top(host)).onRefresh();
        host.run(1500);
        assertEquals(Arrays.asList("Star Haulers", "Dune Riders"), titles(list(host), host));
    }

    @Test
    public void leavingTheFeedEndsItsCardsCountdownTimer() throws InterruptedException {
        AppHost host = AppHost.withStore();
        // Snapshot taken before launch, so only threads started by the feed are checked later.
        Set<Thread> earlier = timers();
        Activity main = host.launchSignedIn(ShellJobTest.USER, "Secret123");
        Set<Thread> feed = timers();
        // The set difference keeps the timer threads that appeared during sign-in and feed
        // display. At least one must exist, or the test would pass vacuously.
        feed.removeAll(earlier);
        assertFalse(feed.isEmpty());
        main.onBackPressed();
        host.run(500);
        for (Thread timer : feed) {
            // Waits up to 2 s for each thread to end; a timer still running after leaving the feed
            // fails the test.
            timer.join(2000);
            assertFalse(timer.isAlive());
        }
    }

    /** The threads of java.util.Timer, which only the cards' countdown starts. */
    static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        // The keys of Thread.getAllStackTraces are the live threads. java.util.Timer names its
        // default thread "Timer-" followed by a serial number.
        for (Thread thread : Thread.getAllStackTraces().keySet()) if (thread.getName().startsWith("Timer-")) timers.add(thread);
        return timers;
    }

    static List<String> titles(RecyclerView list, AppHost host) {
        String[] titles = new String[list.getAdapter().getItemCount()];
        // Every title goes through item(), so each row is scrolled into view and bound before
        // reading. n items cost n scrolls of 200 ms.
        for (int i = 0; i < titles.length; i++) titles[i] = text(item(list, i, host), R.id.game_title);
        return Arrays.asList(titles);
    }

    @Test
    public void searchListsMatchesOpensNewsModesAndShowsNoResults() {
        AppHost host = AppHost.withStore();
        host.launchSignedIn(ShellJobTest.USER, "Secret123");
        search(host, "strategy");
        assertEquals(Arrays.asList("Star Haulers", "Castle Keeper"), titles(list(host), host));
        // A query starting with # switches pages instead of listing results; this one lands on
        // News Feed.
        search(host, "#allnews");
        assertEquals("News Feed", ShellJobTest.page(host.front()));
        // A query with no match stays on the Search page and shows the empty text.
        search(host, "zzzz");
        assertEquals("Search", ShellJobTest.page(host.front()));
        assertTrue(AppHost.texts(top(host).getView()).contains("No results"));
    }

    @Test
    public void browseMosaicBuysFromPromoAndOpensProductFromTile() {
        AppHost host = AppHost.withStore();
        ShellJobTest.openDrawer(host);
        // getPackedPositionForGroup(3) selects the fourth group header itself, here Browse.
        tapMenu(host, ExpandableListView.getPackedPositionForGroup(3));
        assertEquals("Browse", ShellJobTest.page(host.front()));
        RecyclerView mosaic = list(host);
        // A long scroll pulls further pages; after settling, the adapter holds 11 items.
        mosaic.scrollBy(0, 20000);
        host.run(1500);
        assertEquals(11, mosaic.getAdapter().getItemCount());

        View promo = item(mosaic, 2, host);
        assertEquals("Castle Keeper", text(promo, R.id.title));
        promo.findViewById(R.id.button_buy).performClick();
        host.run(2000);
        // The failure message lists every visible text. The method chooser must show both CREDIT
        // CARD and CANCEL.
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("CREDIT CARD", "CANCEL")));
        // Dismissing the chooser lets the following tile click reach the mosaic.
        ShadowDialog.getLatestDialog().dismiss();

        item(mosaic, 0, host).performClick();
        host.run(1500);
        assertEquals("Details", ShellJobTest.page(host.front()));
        assertEquals("Star Haulers", text(top(host).getView(), R.id.game_title));
    }

    @Test
    public void browsePromosOutOfStockOrComingSoonCannotBeBought() {
        AppHost host = AppHost.withStore();
        ShellJobTest.openDrawer(host);
        tapMenu(host, ExpandableListView.getPackedPositionForGroup(3));
        RecyclerView mosaic = list(host);
        assertEquals("Dune Riders", text(item(mosaic, 5, host), R.id.title));
        // item() is called again rather than reusing a view, because scrolling can rebind or
        // recycle rows.
        assertFalse(item(mosaic, 5, host).findViewById(R.id.button_buy).isEnabled());
        assertEquals("Neon Drift", text(item(mosaic, 8, host), R.id.title));
        assertFalse(item(mosaic, 8, host).findViewById(R.id.button_buy).isEnabled());
    }

    @Test
    public void browseRefreshShowsItsItemsAfterAnUnbuyableOrEmptyLoad() {
        AppHost host = AppHost.withStore();
        ShellJobTest.openDrawer(host);
        tapMenu(host, ExpandableListView.getPackedPositionForGroup(3));
        BrowseFragment browse = (BrowseFragment) top(host);
        RecyclerView mosaic = list(host);
        // A promo row first bound to an item without a store code shows the buy button again for one with a code.
        ((MosaicAdapter) mosaic.getAdapter()).clearItems();
        // Three bare SKUEntity objects carry no store code, so the promo row at position 2 binds
        // with its buy button GONE.
        browse.showSkus(new ArrayList<>(Arrays.asList(new SKUEntity(), new SKUEntity(), new SKUEntity())));
        assertEquals(View.GONE, item(mosaic, 2, host).findViewById(R.id.button_buy).getVisibility());
        // The refresh reloads from the store. The recycled promo row, now bound to a real item,
        // must make the button VISIBLE again.
        browse.onRefresh();
        host.run(1500);
        assertEquals(View.VISIBLE, item(mosaic, 2, host).findViewById(R.id.button_buy).getVisibility());
        // A load with nothing shows "No results"; a refresh with items shows the grid again.
        ((MosaicAdapter) mosaic.getAdapter()).clearItems();
        // An empty load must swap the grid for the "No results" text.
        browse.showSkus(new ArrayList<>());
        assertTrue(AppHost.texts(browse.getView()).contains("No results"));
        browse.onRefresh();
        host.run(1500);
        // After a refresh with items, the grid is shown again and the empty text is gone.
        assertEquals(View.VISIBLE, mosaic.getVisibility());
        assertFalse(AppHost.texts(browse.getView()).contains("No results"));
    }

    @Test
    public void productPageSwitchesPlatformAndEdition() {
        AppHost host = AppHost.withStore();
        host.launchSignedIn(ShellJobTest.USER, "Secret123");
        View page = productPage(host, "haulers");
        assertEquals("Star Haulers", text(page, R.id.game_title));
        assertEquals("$19.99", text(page, R.id.current_price));
        assertEquals("BUY NOW", text(page, R.id.button_buy));
        ViewGroup platforms = page.findViewById(R.id.platform_images_list);
        // The game offers two platforms, each drawn as one child view.
        assertEquals(2, platforms.getChildCount());

        // The second platform has its own price of $24.99 and no edition rows.
        platforms.getChildAt(1).performClick();
        host.run(1500);
        assertEquals("$24.99", text(page, R.id.current_price));
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.game_editions_layout)).getChildCount());

        // Switches back to the first platform first, because only it has edition rows to click.
        platforms.getChildAt(0).performClick();
        host.run(1500);
        ((ViewGroup) page.findViewById(R.id.game_editions_layout)).getChildAt(0).performClick();
        host.run(1500);
        // The first edition row reprices the page to $34.99 and fills the edition text.
        assertEquals("$34.99", text(page, R.id.current_price));
        assertEquals("Edition Star Haulers Deluxe Edition", text(page, R.id.game_edition_content));
    }

    @Test
    public void productPageRefusesComingSoonAndOutOfStockEditions() {
        AppHost host = AppHost.withStore();
        host.launchSignedIn(ShellJobTest.USER, "Secret123");
        View page = productPage(host, "neon");
        assertEquals("COMING SOON", text(page, R.id.button_buy));
        assertFalse(page.findViewById(R.id.button_buy).isEnabled());
        // A coming-soon game disables the buy button and hides the price entirely.
        assertEquals(View.GONE, page.findViewById(R.id.current_price).getVisibility());

        page = productPage(host, "dune");
        assertEquals("OUT OF STOCK", text(page, R.id.button_buy));
        assertFalse(page.findViewById(R.id.button_buy).isEnabled());
        // Null means no dialog was created during this test: neither unbuyable page opened one.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
