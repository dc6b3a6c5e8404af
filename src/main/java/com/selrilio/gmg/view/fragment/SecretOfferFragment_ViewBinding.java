/*
 * Binds the swipe container, the list and the no-results layout of SecretOfferFragment by resource
 * id, and clears them again in unbind(). The constructor throws IllegalStateException when one of
 * these views is missing or has the wrong type. A second unbind() call also throws, because the
 * first call clears the target.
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

public class SecretOfferFragment_ViewBinding implements Unbinder {
  private SecretOfferFragment target;

  @UiThread
  public SecretOfferFragment_ViewBinding(SecretOfferFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.no_results_view, "field 'noResults'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecretOfferFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, SecretOfferFragment's null checks on swipeRefreshLayout cover
    // any callback that arrives later.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.noResults = null;
  }
}
