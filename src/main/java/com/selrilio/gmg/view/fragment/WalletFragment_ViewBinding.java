/*
 * Wires WalletFragment's annotated view fields to views looked up by id in its inflated layout,
 * and sets them back to null on unbind. Each lookup is required and typed, and the quoted field
 * name is used in the error when a view is missing or has the wrong type. Unbinding works once,
 * after which target is null.
 */
package com.selrilio.gmg.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.greenmangaming.android.R;
import com.selrilio.gmg.view.controls.CustomButton;
import com.selrilio.gmg.view.controls.CustomEditText;
import com.selrilio.gmg.view.controls.CustomTextView;

public class WalletFragment_ViewBinding implements Unbinder {
  private WalletFragment target;

  @UiThread
  public WalletFragment_ViewBinding(WalletFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not in the layout or the view cannot be cast,
    // so the layout must contain all six views.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.no_results_view, "field 'noResults'", CustomTextView.class);
    target.applyButton = Utils.findRequiredViewAsType(source, R.id.giftCardApplay, "field 'applyButton'", CustomButton.class);
    target.giftCardEditText = Utils.findRequiredViewAsType(source, R.id.giftCard, "field 'giftCardEditText'", CustomEditText.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.value, "field 'balance'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment outlive its views without holding them.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.noResults = null;
    target.applyButton = null;
    target.giftCardEditText = null;
    target.balance = null;
  }
}
