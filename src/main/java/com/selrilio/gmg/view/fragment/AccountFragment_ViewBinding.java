/*
 * Binds AccountFragment's pager and tab views and releases them again. The constructor finds both
 * required views in the inflated layout and assigns them to the fragment's fields. unbind clears
 * those fields and the target, and a second call throws.
 */
package com.selrilio.gmg.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.greenmangaming.android.R;

public class AccountFragment_ViewBinding implements Unbinder {
    private AccountFragment target;

    @UiThread
    public AccountFragment_ViewBinding(AccountFragment accountFragment, View view) {
        this.target = accountFragment;
        // findRequiredViewAsType fails at bind time if the id is missing from the layout or the
        // view has another class, naming the field in its message.
        accountFragment.viewPager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'viewPager'", ViewPager.class);
        accountFragment.tabLayout = Utils.findRequiredViewAsType(view, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target acts as a one-shot flag: the first unbind nulls it, so any later call reaches the
        // exception.
        AccountFragment accountFragment = this.target;
        if (accountFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            accountFragment.viewPager = null;
            accountFragment.tabLayout = null;
        }
    }
}
