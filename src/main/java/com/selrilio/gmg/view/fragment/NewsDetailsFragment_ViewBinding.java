/*
 * Binds NewsDetailsFragment's root container and no-results view by id, and unbind nulls them
 * again so the fragment holds no views after onDestroyView.
 */
package com.selrilio.gmg.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.greenmangaming.android.R;

public class NewsDetailsFragment_ViewBinding implements Unbinder {
  private NewsDetailsFragment target;

  @UiThread
  public NewsDetailsFragment_ViewBinding(NewsDetailsFragment target, View source) {
    this.target = target;

    // Throws if either id is absent from source or has the wrong type.
    target.root = Utils.findRequiredViewAsType(source, R.id.description_parts_container, "field 'root'", LinearLayout.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.no_results_view, "field 'noResults'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailsFragment target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.noResults = null;
  }
}
