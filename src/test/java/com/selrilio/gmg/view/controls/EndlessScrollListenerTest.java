/*
 * Drives EndlessScrollListener on a real RecyclerView with a LinearLayoutManager, using a fake
 * adapter whose size the test changes, and records every page the listener asks for. The scroll
 * script plays the feed's part: it clears the loading flag when a page arrives or fails, and reset
 * stands for pull to refresh.
 */
package com.selrilio.gmg.view.controls;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Paging as the feed and browse lists use it: each next page once, a page that brought nothing again, page 1 after a refresh. */
@RunWith(RobolectricTestRunner.class)
public class EndlessScrollListenerTest {

    /**
     * The adapter size is read on every layout. 10 rows of 100 px fill 1000 px, against a list 500
     * px high.
     */
    private int rows = 10;
    /**
     * Pages passed to onLoadMore, in call order.
     */
    private final List<Integer> asked = new ArrayList<>();

    @Test
    public void asksEachNextPageOnceAndRepeatsAnEmptyOne() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {};
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
            public int getItemCount() { return rows; }
        });
        EndlessScrollListener listener = new EndlessScrollListener(manager, 3) {
            public void onLoadMore(int page) { asked.add(page); }
        };
        list.addOnScrollListener(listener);

        // Scrolling to the end asks for page 1. The small scrolls after it ask for nothing, while
        // loading stays set.
        scroll(list, 5000);
        scroll(list, -100);
        scroll(list, 100);       // still loading page 1
        // Adding rows and clearing loading is what the feed does when a page arrives; the next
        // end-scroll then asks for page 2.
        rows = 20;               // page 1 arrived
        listener.setLoading(false);
        scroll(list, 5000);
        // Clearing loading without adding rows stands for a failed page, so the next scroll asks
        // for page 2 again, not page 3.
        listener.setLoading(false); // page 2 failed
        scroll(list, -100);
        scroll(list, 100);
        listener.setLoading(false);
        // reset after a refresh, with the list back at 10 rows, makes the next end-scroll ask for
        // page 1.
        listener.reset();        // pulled to refresh
        rows = 10;
        scroll(list, -5000);
        scroll(list, 5000);
        // Expected order: 1 first, 2 after page 1 arrived, 2 again after the failure, and 1 after
        // the refresh.
        assertEquals(Arrays.asList(1, 2, 2, 1), asked);
    }

    /**
     * Notifying the adapter and measuring and laying out at 300 by 500 makes the list see the
     * current row count before scrollBy. scrollBy then sends the scroll event the listener reacts
     * to.
     */
    private static void scroll(RecyclerView list, int dy) {
        list.getAdapter().notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 500);
        list.scrollBy(0, dy);
    }
}
