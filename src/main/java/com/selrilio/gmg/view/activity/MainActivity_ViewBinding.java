/*
 * Links MainActivity's view fields to views found by id under a source view, and clears them again
 * on unbind. ButterKnife.bind in MainActivity.onCreate fills the fields through this class, and
 * unbind is the reverse step.
 */
package com.selrilio.gmg.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.greenmangaming.android.R;
import com.selrilio.gmg.view.controls.AlienImageView;
import com.selrilio.gmg.view.controls.CustomTextView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has the wrong type, and the quoted
    // text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.nav_memberName = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'nav_memberName'", TextView.class);
    target.nav_memberSince = Utils.findRequiredViewAsType(source, R.id.member_since, "field 'nav_memberSince'", TextView.class);
    target.nav_memberAvatar = Utils.findRequiredViewAsType(source, R.id.member_avatar, "field 'nav_memberAvatar'", AlienImageView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.drawer_option_list, "field 'expandableListView'", ExpandableListView.class);
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'pageTitle'", CustomTextView.class);
    target.pageName = Utils.findRequiredViewAsType(source, R.id.page_name, "field 'pageName'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Only the first unbind works: target is nulled before the fields are cleared, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.drawer = null;
    target.nav_memberName = null;
    target.nav_memberSince = null;
    target.nav_memberAvatar = null;
    target.expandableListView = null;
    target.pageTitle = null;
    target.pageName = null;
  }
}
