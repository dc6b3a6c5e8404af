/*
 * Butter Knife's binding class for ProductionInformationFragment: the constructor looks up each of
 * the ten annotated views in the inflated layout by ID and writes it into the fragment's fields,
 * and unbind clears them again. Each lookup goes through Utils.findRequiredViewAsType, which fails
 * if the ID is missing or has a different view type, and is given the field name to report. The
 * fragment obtains an instance through ButterKnife.bind in onCreateView and calls unbind in
 * onDestroyView.
 */
package com.selrilio.gmg.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.greenmangaming.android.R;

public class ProductionInformationFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; set to null by unbind, which marks this binding as spent.
   */
  private ProductionInformationFragment target;

  @UiThread
  public ProductionInformationFragment_ViewBinding(ProductionInformationFragment target,
      View source) {
    this.target = target;

    // Each lookup must match the field's declared type in the fragment; changing a view's class in
    // the layout without updating the field makes this lookup fail.
    target.gameDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.game_description_layout, "field 'gameDescriptionLayout'", RelativeLayout.class);
    target.gameRequirementsLayout = Utils.findRequiredViewAsType(source, R.id.game_requirements_layout, "field 'gameRequirementsLayout'", RelativeLayout.class);
    target.gameReviewLayout = Utils.findRequiredViewAsType(source, R.id.game_review_layout, "field 'gameReviewLayout'", RelativeLayout.class);
    target.gameRequirementsShadow = Utils.findRequiredViewAsType(source, R.id.game_requirements_shadow, "field 'gameRequirementsShadow'", RelativeLayout.class);
    target.gameDescriptionShadow = Utils.findRequiredViewAsType(source, R.id.game_description_shadow, "field 'gameDescriptionShadow'", RelativeLayout.class);
    target.gameReviewShadow = Utils.findRequiredViewAsType(source, R.id.game_review_shadow, "field 'gameReviewShadow'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.productinfo_scroll, "field 'scrollView'", ScrollView.class);
    target.platformImagesList = Utils.findRequiredViewAsType(source, R.id.platform_images_list, "field 'platformImagesList'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.scrollable_content, "field 'root'", RelativeLayout.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.no_results_view, "field 'noResults'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductionInformationFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference before nulling fields, so the binding no longer holds the fragment
    // afterwards.
    this.target = null;

    // After these assignments every bound field is null, so code running later, such as a delayed
    // scroll task, must check a view field for null before using it.
    target.gameDescriptionLayout = null;
    target.gameRequirementsLayout = null;
    target.gameReviewLayout = null;
    target.gameRequirementsShadow = null;
    target.gameDescriptionShadow = null;
    target.gameReviewShadow = null;
    target.scrollView = null;
    target.platformImagesList = null;
    target.root = null;
    target.noResults = null;
  }
}
