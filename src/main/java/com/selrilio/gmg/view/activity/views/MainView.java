package com.selrilio.gmg.view.activity.views;

import com.obvetix.gmgapi.retrofit.beans.NewsDigest;
import com.obvetix.gmgapi.retrofit.beans.PDPDetailsResult;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.obvetix.gmgapi.retrofit.beans.enums.DrawerEntry;

import java.util.List;

/**
 * Callbacks the main screen's presenter uses to show messages and drawer content.
 */
public interface MainView {

    void showMessage(String message);
    void refresh();
    void hideDrawer();
    /**
     * The trailing params are varargs, so callers may pass none.
     */
    void showDrawerEntry(DrawerEntry drawerEntry, SKUEntity sku, NewsDigest newsDigest, List<PDPDetailsResult> results, String... params);

}
