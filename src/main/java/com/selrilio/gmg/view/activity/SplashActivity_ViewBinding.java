/*
 * Binds and releases the one version label of SplashActivity: the constructor looks it up in the
 * source view, and unbind nulls it and throws if called a second time.
 */
package com.selrilio.gmg.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.greenmangaming.android.R;

public class SplashActivity_ViewBinding implements Unbinder {

    /**
     * The splash target.
     */
    private SplashActivity target;

    /**
     * Instantiates a new splash activity_ view binding.
     *
     * @param target the target
     * @param source the source
     */
    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // Throws if the layout has no version_label view of type TextView.
        target.version = Utils.findRequiredViewAsType(source, R.id.version_label, "field 'version'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.version = null;
    }
}
