/*
 * Binds FeedFragment's refresh container, list and no-results view, and releases them again. The
 * constructor looks up all three required views in the inflated layout and assigns them to the
 * fragment's fields. unbind clears those fields and the target, and a repeated call throws.
 */
package com.selrilio.gmg.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.greenmangaming.android.R;

public class FeedFragment_ViewBinding implements Unbinder {
    private FeedFragment target;

    @UiThread
    public FeedFragment_ViewBinding(FeedFragment feedFragment, View view) {
        this.target = feedFragment;
        // Each lookup fails at bind time if the id is missing or the view has another class, and
        // the error message names the field.
        feedFragment.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        feedFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
        feedFragment.noResults = Utils.findRequiredViewAsType(view, R.id.no_results_view, "field 'noResults'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target acts as a one-shot guard: the first unbind nulls it, and a second call reaches
        // the exception.
        FeedFragment feedFragment = this.target;
        if (feedFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            feedFragment.swipeRefreshLayout = null;
            feedFragment.recyclerView = null;
            feedFragment.noResults = null;
        }
    }
}
