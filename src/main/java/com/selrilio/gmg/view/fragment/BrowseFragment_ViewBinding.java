/*
 * Binds BrowseFragment's refresh container, grid list and no-results view, and releases them
 * again. The constructor finds all three required views in the inflated layout and stores them in
 * the fragment's fields. unbind nulls those fields and the target, and a second call is refused
 * with an exception.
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

public class BrowseFragment_ViewBinding implements Unbinder {
    private BrowseFragment target;

    @UiThread
    public BrowseFragment_ViewBinding(BrowseFragment browseFragment, View view) {
        this.target = browseFragment;
        // Each lookup fails at bind time if the layout lacks the id or the view has a different
        // class, and the error message names the field.
        browseFragment.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        browseFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
        browseFragment.noResults = Utils.findRequiredViewAsType(view, R.id.no_results_view, "field 'noResults'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target serves as a one-shot guard: the first unbind clears it, so any repeat reaches the
        // exception instead of nulling fields twice.
        BrowseFragment browseFragment = this.target;
        if (browseFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            browseFragment.swipeRefreshLayout = null;
            browseFragment.recyclerView = null;
            browseFragment.noResults = null;
        }
    }
}
