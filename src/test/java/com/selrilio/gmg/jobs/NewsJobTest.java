/*
 * Exercises the news feed and article screens through the UI, and NewsPartsRenderer directly
 * through render. The UI tests borrow helpers from ShellJobTest and CatalogueJobTest for the
 * drawer, the top fragment, the list and item texts. launchWithLink reaches an article by
 * launching with a url extra. render parses a JSON parts array with the parts Gson into a NewsItem
 * and builds it into a bare LinearLayout. It passes the renderer's empty-state report back through
 * a one-element array, so segment kinds, skipped parts and the age badge fallback can be checked
 * without a screen.
 */
package com.selrilio.gmg.jobs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.greenmangaming.android.R;
import com.obvetix.gmgapi.retrofit.base.GsonUtils;
import com.obvetix.gmgapi.retrofit.beans.NewsItem;
import com.obvetix.gmgapi.retrofit.beans.PDPDetailsResult;
import com.selrilio.gmg.AppHost;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.detail.NewsPartsRenderer;
import com.selrilio.gmg.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.selrilio.gmg.jobs.CatalogueJobTest.item;
import static com.selrilio.gmg.jobs.CatalogueJobTest.list;
import static com.selrilio.gmg.jobs.CatalogueJobTest.text;
import static com.selrilio.gmg.jobs.CatalogueJobTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18 and 19: the news feed and a news article with the parts it is made of. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobTest {

    /** Starts the app signed in with a deep link, as a notification or a link in a text does. */
    static Activity launchWithLink(AppHost host, String email, String url) {
        // Storing credentials before launch sends the launcher through sign-in straight to
        // MainActivity, which receives the url extra.
        PreferenceStore.setStoredUsername(email);
        PreferenceStore.setStoredPassword("Secret123");
        host.launch(AppHost.launcher().putExtra("url", url));
        Activity main = host.await(MainActivity.class);
        // This gives the article request time to finish before the caller reads the top fragment.
        host.run(1500);
        return main;
    }

    @Test
    public void feedPagesColoursCategoriesAndOpensTheTappedArticle() {
        AppHost host = AppHost.withStore();
        ShellJobTest.openDrawer(host);
        // Drawer group 4 opens the news feed.
        CatalogueJobTest.tapMenu(host, ExpandableListView.getPackedPositionForGroup(4));
        assertEquals("News Feed", ShellJobTest.page(host.front()));
        RecyclerView feed = list(host);
        // The first page holds 10 items.
        assertEquals(10, feed.getAdapter().getItemCount());
        TextView category = item(feed, 0, host).findViewById(R.id.game_action_text);
        assertEquals("Reviews", category.getText().toString());
        // Category badges are coloured by category. The badge's ColorDrawable value is compared
        // with the colour parsed from the same string.
        assertEquals(Color.parseColor("#1565C0"), ((ColorDrawable) category.getBackground()).getColor());

        // Scrolling far past the end loads the next page, which adds one item and brings the count
        // from 10 to 11.
        feed.scrollBy(0, 10000);
        host.run(1500);
        assertEquals(11, feed.getAdapter().getItemCount());
        View last = item(feed, 10, host);
        assertEquals("Welcome to the news", text(last, R.id.news_title));
        last.performClick();
        host.run(1500);
        assertEquals("News Details", ShellJobTest.page(host.front()));
        // The tapped article's fragment shows only its single text segment.
        assertEquals(Arrays.asList("Welcome."), AppHost.texts(top(host).getView()));
    }

    @Test
    public void articleShowsItsPartsAndItsProductBoxAndTagsLeadOn() {
        AppHost host = AppHost.withStore();
        Activity main = launchWithLink(host, ShellJobTest.USER, "gmg://news/1");
        View article = top(host).getView();
        assertTrue(AppHost.texts(article).toString(), AppHost.texts(article).containsAll(Arrays.asList("Star Haulers review",
                "Cargo and chaos", "Prepared by Sam Writer 2025-12-01", "A trading game with teeth",
                "Every jump is a gamble, and the market remembers what you did.", "Forty star systems", "One freighter",
                "We wanted trading to feel dangerous.", "Lead designer", "Orbit Works", "2024-03-14", "12",
                "Get Star Haulers", "Buy now ", "$19.99", "review", "star-haulers")));
        // The article shows two platform icons, and its age badge comes from drawable pg12.
        assertEquals(2, ((ViewGroup) article.findViewById(R.id.platform_images_list)).getChildCount());
        assertEquals(R.drawable.pg12, shadowOf(((ImageView) article.findViewById(R.id.agerating_image)).getDrawable()).getCreatedFromResId());
        assertTrue(article.findViewById(R.id.news_details_image) != null && article.findViewById(R.id.circle_indicator) != null);

        // Tapping the product box starts checkout, which offers the payment choices; button_more
        // instead opens the product page with its own url.
        article.findViewById(R.id.button_rootLayout).performClick();
        host.run(2000);
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("CREDIT CARD", "CANCEL")));
        article.findViewById(R.id.button_more).performClick();
        host.run(1500);
        assertEquals("gmg://product/SH-STD-PC", host.front().getIntent().getStringExtra("url"));
        // Closing the product screen returns to the article so its tags can be tapped.
        host.front().finish();
        host.run(500);
        ((ViewGroup) article.findViewById(R.id.news_details_tags)).getChildAt(1).performClick();
        host.run(1500);
        assertTrue(host.front() != main);
        assertEquals("gmg://search/star-haulers", host.front().getIntent().getStringExtra("url"));
        assertEquals("Search", ShellJobTest.page(host.front()));
    }

    @Test
    public void unknownArticleShowsNoResults() {
        AppHost host = AppHost.withStore();
        launchWithLink(host, ShellJobTest.USER, "gmg://news/999");
        View article = top(host).getView();
        // An unknown id shows the no-results view and hides the parts container.
        assertEquals(View.VISIBLE, article.findViewById(R.id.no_results_view).getVisibility());
        assertEquals(View.GONE, article.findViewById(R.id.description_parts_container).getVisibility());
    }

    @Test
    public void searchCodeOpensTheFeedInItsModeFromTheFirstPage() {
        AppHost host = AppHost.withStore();
        host.launchSignedIn(ShellJobTest.USER, "Secret123");
        // A search term starting with # opens the feed directly in its own mode, and that mode's
        // first page holds one item.
        CatalogueJobTest.search(host, "#previewnews");
        assertEquals("News Feed", ShellJobTest.page(host.front()));
        assertEquals(1, list(host).getAdapter().getItemCount());
        assertEquals("Coming next: Neon Drift hands-on", text(item(list(host), 0, host), R.id.news_title));
    }

    /** Renders parts as the article screen does, into a container in the app's context; tells emptiness to empty[0]. */
    private static LinearLayout render(String parts, boolean[] empty, PDPDetailsResult... details) {
        // The fixed author, date and age 16 wrap the given parts array; 16 is the article's own
        // age, which the badge falls back to.
        NewsItem news = GsonUtils.getGsonForParts().fromJson("{\"author\": \"Ann\", \"date\": \"2025-01-01\", \"age\": 16, \"parts\": "
                + parts + "}", NewsItem.class);
        LinearLayout container = new LinearLayout(RuntimeEnvironment.getApplication());
        // A lambda cannot assign a local boolean, so the renderer's empty-state report is written
        // into the one-element array the caller owns.
        new NewsPartsRenderer().buildParts(news, Arrays.asList(details), container, emptyState -> empty[0] = emptyState);
        return container;
    }

    @Test
    public void rendererShowsEachTextSegmentAndSkipsWhatItCannotShow() {
        boolean[] empty = {false};
        // A single text part holding paragraphs and a list splits into three views: text, bullet
        // table, text.
        LinearLayout text = render("[{\"type\": \"text\", \"valuetext\": \"<p>Intro</p><ul><li>One</li><li>Two</li></ul><p>Outro</p>\"}]", empty);
        List<String> kinds = new ArrayList<>();
        // The resource entry name of each child's id shows which layout that child came from.
        for (int i = 0; i < text.getChildCount(); i++) kinds.add(text.getResources().getResourceEntryName(text.getChildAt(i).getId()));
        assertEquals(Arrays.asList("news_details_text", "news_details_bullettable", "news_details_text"), kinds);
        assertEquals(Arrays.asList("Intro", "One", "Two", "Outro"), AppHost.texts(text));
        assertEquals(false, empty[0]);
        // A list or a list item left open runs to the end of the text.
        assertEquals(Arrays.asList("Intro", "One", "Two", "\u2022\u2003Three"), AppHost.texts(render("[{\"type\": \"text\","
                + " \"valuetext\": \"<p>Intro</p><ul><li>One</li><li>Two</ul><ul><li>Three\"}]", empty)));
        // A product part whose product object is missing still shows its box.
        assertEquals(1, render("[{\"type\": \"product\", \"valueproduct\": {\"customTitle\": \"\"}}]", empty, new PDPDetailsResult()).getChildCount());
        // An age part only feeds the platform badge; a product part without product details and a slider outside
        // an activity of the app add nothing, so the article counts as empty.
        assertEquals(0, render("[{\"type\": \"age\", \"valueage\": \"18\"},"
                + " {\"type\": \"product\", \"valueproduct\": {\"customTitle\": \"\"}},"
                + " {\"type\": \"slider\", \"valueslider\": [{\"type\": \"image\", \"value\": \"a.jpg\"}]}]", empty).getChildCount());
        // Nothing was rendered, so the callback set empty[0] to true.
        assertEquals(true, empty[0]);
    }

    @Test
    public void platformBadgeTakesTheAgePartThenTheArticlesAgeThenTwelve() {
        // Age 18 gives pg18, a blank age falls back to the article's 16 and gives pg16, and 5
        // gives pg12. Each age is matched to its badge by index.
        String[] ages = {"18", "", "5"};
        int[] badges = {R.drawable.pg18, R.drawable.pg16, R.drawable.pg12};
        for (int i = 0; i < ages.length; i++) {
            LinearLayout platform = render("[{\"type\": \"platform\", \"valueplatform\": [\"PC\", \"PS4\"]},"
                    + " {\"type\": \"age\", \"valueage\": \"" + ages[i] + "\"}]", new boolean[1]);
            // ages[i] is the assertion message, so a failure names the case that broke.
            assertEquals(ages[i], badges[i], shadowOf(((ImageView) platform.findViewById(R.id.agerating_image)).getDrawable()).getCreatedFromResId());
            assertEquals(2, ((ViewGroup) platform.findViewById(R.id.platform_images_list)).getChildCount());
        }
    }
}
