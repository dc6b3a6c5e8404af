/*
 * Connects GamesFragment's @BindView fields to views in its inflated layout and releases them
 * again. The constructor looks up each id in source and casts the view to the field's type, and
 * unbind nulls the same fields. GamesFragment calls unbind from onDestroyView.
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
import com.selrilio.gmg.view.controls.CustomTextView;

public class GamesFragment_ViewBinding implements Unbinder {
  private GamesFragment target;

  @UiThread
  public GamesFragment_ViewBinding(GamesFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, and the quoted field
    // name goes into that error message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.no_results_view, "field 'noResults'", RelativeLayout.class);
    target.no_results_title = Utils.findRequiredViewAsType(source, R.id.no_results_title, "field 'no_results_title'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GamesFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.noResults = null;
    target.no_results_title = null;
  }
}
