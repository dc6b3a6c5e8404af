/*
 * Connects the activity's annotated view fields to the views in its layout, and clears them again.
 * The constructor looks up each id under the given root view, checks its type and stores it in the
 * matching field of the target; the ButterKnife.bind call in the activity is what uses it. unbind
 * nulls every one of those fields and drops the target, after which a second unbind call fails.
 */
package com.selrilio.gmg.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.greenmangaming.android.R;
import com.selrilio.gmg.view.controls.CustomButton;
import com.selrilio.gmg.view.controls.CustomEditText;
import com.selrilio.gmg.view.controls.CustomTextView;

public class GameGiftRedemptionActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private GameGiftRedemptionActivity target;

  @UiThread
  public GameGiftRedemptionActivity_ViewBinding(GameGiftRedemptionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, naming the field in the message, so a layout mismatch shows up at bind time rather
    // than as a later null.
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", RelativeLayout.class);
    target.apply = Utils.findRequiredViewAsType(source, R.id.apply, "field 'apply'", CustomButton.class);
    target.giftCardCode = Utils.findRequiredViewAsType(source, R.id.giftCardCode, "field 'giftCardCode'", CustomEditText.class);
    target.applyLayout = Utils.findRequiredViewAsType(source, R.id.applyLayout, "field 'applyLayout'", RelativeLayout.class);
    target.redeemLayout = Utils.findRequiredViewAsType(source, R.id.redeemLayout, "field 'redeemLayout'", RelativeLayout.class);
    target.gameIcon = Utils.findRequiredViewAsType(source, R.id.game_icon, "field 'gameIcon'", ImageView.class);
    target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", CustomTextView.class);
    target.platform = Utils.findRequiredViewAsType(source, R.id.platform, "field 'platform'", CustomTextView.class);
    target.drm = Utils.findRequiredViewAsType(source, R.id.drm, "field 'drm'", CustomTextView.class);
    target.region = Utils.findRequiredViewAsType(source, R.id.region, "field 'region'", CustomTextView.class);
    target.redeemButton = Utils.findRequiredViewAsType(source, R.id.redeemButton, "field 'redeemButton'", CustomButton.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancelButton, "field 'cancelButton'", CustomButton.class);
    target.congratulationLayout = Utils.findRequiredViewAsType(source, R.id.congratulationLayout, "field 'congratulationLayout'", RelativeLayout.class);
    target.congratulationText = Utils.findRequiredViewAsType(source, R.id.congratulationText, "field 'congratulationText'", CustomTextView.class);
    target.listGiftCardCodes = Utils.findRequiredViewAsType(source, R.id.listGiftCardCodes, "field 'listGiftCardCodes'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameGiftRedemptionActivity target = this.target;
    // The target is read once and cleared before its fields, so any repeat call trips this check
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views the activity holds; every field assigned in the
    // constructor is cleared here, so a new binding needs a matching line in both places.
    target.progressbar = null;
    target.apply = null;
    target.giftCardCode = null;
    target.applyLayout = null;
    target.redeemLayout = null;
    target.gameIcon = null;
    target.gameName = null;
    target.platform = null;
    target.drm = null;
    target.region = null;
    target.redeemButton = null;
    target.cancelButton = null;
    target.congratulationLayout = null;
    target.congratulationText = null;
    target.listGiftCardCodes = null;
  }
}
