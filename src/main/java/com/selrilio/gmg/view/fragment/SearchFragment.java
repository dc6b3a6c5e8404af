/*
 * Drives the toolbar search view: it fills in an optional starting key and, on submit, either
 * opens the full results list or opens the special news mode when AppUtils maps the query to a
 * mode name. Navigation goes through the base class's forwarding to the host activity. Overriding
 * shouldShowSearchAction to return true keeps the search item visible while this fragment is
 * shown.
 */
package com.selrilio.gmg.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.obvetix.gmgapi.retrofit.beans.enums.DrawerEntry;
import com.greenmangaming.android.R;
import com.selrilio.gmg.commons.analytics.ActionLabel;
import com.selrilio.gmg.commons.analytics.AnalyticsTracker;
import com.selrilio.gmg.commons.analytics.NavigationLabel;
import com.selrilio.gmg.commons.helpers.AppUtils;

/**
 * Search fragment
 */
public class SearchFragment extends BaseFragment {
    private String searchKey;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key is optional; without it the field stays null and the search view starts empty.
        if (getArguments()!=null && getArguments().containsKey("extra_data_SEARCHKEY"))
            searchKey = getArguments().getString("extra_data_SEARCHKEY");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Relies on the menu already holding action_search with a SearchView as its action view;
        // nothing is inflated here.
        MenuItem menuItem = menu.findItem(R.id.action_search);

        final SearchView searchView = (SearchView) menuItem.getActionView();
        searchView.setQueryHint("Search");
        if (!TextUtils.isEmpty(searchKey)) {
            // Passing false fills in the text without submitting it.
            searchView.setQuery(searchKey, false);
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                String mode = AppUtils.getSearchModeName(query);
                // The ordinary search runs when the query is not a mode name and also when no host
                // is attached. Only the ordinary search sends an analytics event, and it includes
                // the query text.
                if (mode == null || !isActivityAttached()) {
                    performSearch(query);
                    AnalyticsTracker.sendEvent(NavigationLabel.search.getLabel(), ActionLabel.search.getLabel(), query);
                } else {
                    openDrawerEntry(DrawerEntry.NEWS_SPECIAL_MODE, null, null, null, mode);
                }
                // Returning true marks the submit as handled, so the SearchView takes no default
                // action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Text changes are consumed with no search as the user types.
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                // The search item's selection is consumed here and never reaches the base
                // handling.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the full result list for the query
     *
     * @param query search query
     */
    private void performSearch(String query) {
        openDrawerEntry(DrawerEntry.SHOW_ALL, null, null, null, query);
    }

    @Override
    public boolean shouldShowSearchAction() {
        return true;
    }
}
