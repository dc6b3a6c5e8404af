/*
 * Common base for the app's fragments, which holds the host activity as a MainView and forwards
 * title, drawer navigation and progress-overlay requests to it. The reference is set in onAttach
 * and cleared in onDetach, so forwarding only works between those calls and is otherwise skipped.
 * It also reads an optional page name from the arguments and hides the search menu item unless a
 * subclass overrides shouldShowSearchAction.
 */
package com.selrilio.gmg.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.obvetix.gmgapi.retrofit.beans.NewsDigest;
import com.obvetix.gmgapi.retrofit.beans.PDPDetailsResult;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.obvetix.gmgapi.retrofit.beans.enums.DrawerEntry;
import com.greenmangaming.android.R;
import com.selrilio.gmg.view.activity.views.MainView;

import java.util.List;

/**
 * Base fragment
 */
public class BaseFragment extends Fragment {
    private static final String LOG_TAG = "a";

    private String basePageName;
    private MainView activityCallbacks;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement MainView is only logged, and activityCallbacks stays
        // null, so every forwarding method then does nothing.
        try {
            activityCallbacks = (MainView) context;
        } catch (ClassCastException e) {
            Log.d(LOG_TAG, context.toString() + " must implement BaseFragmentInterface");
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item;
        // The item may be absent from the menu. When it is present, each subclass decides its
        // visibility.
        if ((item = menu.findItem(R.id.action_search)) != null) {
            item.setVisible(shouldShowSearchAction());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page name is optional and stays null without arguments; updateTitle shows null as an
        // empty string.
        if (getArguments() != null)
            basePageName = getArguments().getString("base_page_name");

        // This is needed for the options-menu callbacks, including onPrepareOptionsMenu, to reach
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops a detached fragment from calling into its former host.
        activityCallbacks = null;
    }

    /**
     * Passes the page name to the attached activity
     */
    public void updateTitle() {
        if (activityCallbacks != null)
            activityCallbacks.showPageName(basePageName == null ? "" : basePageName);
    }

    protected void openDrawerEntry(DrawerEntry drawerEntry, SKUEntity skuEntity, NewsDigest selectedArticle, List<PDPDetailsResult> moreGames, String... params) {
        if (activityCallbacks != null)
            activityCallbacks.showDrawerEntry(drawerEntry, skuEntity, selectedArticle, moreGames, params);
    }

    /**
     * Lets subclasses choose a path by whether requests can reach a host.
     */
    boolean isActivityAttached() {
        return activityCallbacks != null;
    }

    protected void showProgress() {
        if (activityCallbacks != null)
            activityCallbacks.showProgressOverlay();

    }

    protected void hideProgress() {
        if (activityCallbacks != null)
            activityCallbacks.hideProgressOverlay();
    }

    /**
     * @return true if the search action should be visible
     */
    public boolean shouldShowSearchAction() {
        return false;
    }
}
