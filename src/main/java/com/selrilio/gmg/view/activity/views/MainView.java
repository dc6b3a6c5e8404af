package com.selrilio.gmg.view.activity.views;

import com.obvetix.gmgapi.retrofit.beans.NewsDigest;
import com.obvetix.gmgapi.retrofit.beans.PDPDetailsResult;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.obvetix.gmgapi.retrofit.beans.enums.DrawerEntry;

import java.util.List;

/**
 * Callbacks the fragments use to show the page name, the progress overlay and drawer content.
 */
public interface MainView {

    void showPageName(String name);
    void showProgressOverlay();
    void hideProgressOverlay();
    /**
     * The trailing params are varargs, so callers may pass none.
     */
    void showDrawerEntry(DrawerEntry drawerEntry, SKUEntity sku, NewsDigest newsDigest, List<PDPDetailsResult> results, String... params);

}
