/*
 * Shows a vertical list of product cards taken from one of three sources chosen by the arguments:
 * a search key, an API link from a menu item, or the default "mobile/personalized_feed" path.
 * onCreateView reads the arguments, wires the list, the scroll paging and the card clicks, creates
 * a DynamicProductPresenter and issues the first request. The presenter replies through the
 * DynamicProductView callbacks. A non-empty search key takes priority over the link for the first
 * load, for every later page and for refresh. endReached and the scroll listener's loading flag
 * decide whether more pages are requested.
 */
package com.selrilio.gmg.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.MenuItem;
import com.obvetix.gmgapi.retrofit.beans.PDPDetailsResult;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.obvetix.gmgapi.retrofit.beans.enums.DrawerEntry;
import com.greenmangaming.android.R;
import com.selrilio.gmg.presenter.DynamicProductPresenter;
import com.selrilio.gmg.view.adapter.SkuListAdapter;
import com.selrilio.gmg.view.controls.EndlessScrollListener;
import com.selrilio.gmg.view.dialog.DialogHelper;
import com.selrilio.gmg.view.dialog.payment.CheckoutFlow;
import com.selrilio.gmg.view.fragment.views.DynamicProductView;

import java.util.ArrayList;
import java.util.List;

    public class FeedFragment extends SearchFragment implements SwipeRefreshLayout.OnRefreshListener,
            DynamicProductView {

        @BindView(R.id.swipe_container)
        SwipeRefreshLayout swipeRefreshLayout;
        @BindView(R.id.recycle_view)
        RecyclerView recyclerView;
        @BindView(R.id.no_results_view)
        RelativeLayout noResults;
        private Unbinder unbinder;
        private SkuListAdapter adapter;
        private EndlessScrollListener scrollListener = null;
        private boolean endReached = false;
        /**
         * Read from "extra_data_SEARCHKEY"; when it is non-empty, every request is a search for
         * it.
         */
        private String searchKey;
        /**
         * Read from "extra_data_APILINK"; when null or empty, requests fall back to
         * "mobile/personalized_feed".
         */
        private String apiLink;
        private DynamicProductPresenter presenter;

        public static FeedFragment newInstance(String basePageName) {
            FeedFragment feedFragment = new FeedFragment();
            Bundle bundle = new Bundle();
            bundle.putString("base_page_name", basePageName);
            feedFragment.setArguments(bundle);
            return feedFragment;
        }

        public static FeedFragment newSearchInstance(String basePageName, String key) {
            FeedFragment feedFragment = new FeedFragment();
            Bundle bundle = new Bundle();
            bundle.putString("extra_data_SEARCHKEY", key);
            bundle.putString("base_page_name", basePageName);
            feedFragment.setArguments(bundle);
            return feedFragment;
        }

        /**
         * Only the menu item's URL is kept, so menuItem must be non-null.
         */
        public static FeedFragment newLinkInstance(String basePageName, MenuItem menuItem) {
            FeedFragment feedFragment = new FeedFragment();
            Bundle bundle = new Bundle();
            bundle.putString("extra_data_APILINK", menuItem.getUrl());
            bundle.putString("base_page_name", basePageName);
            feedFragment.setArguments(bundle);
            return feedFragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            View view = layoutInflater.inflate(R.layout.fragment_recycle, viewGroup, false);
            unbinder = ButterKnife.bind(this, view);
            // Without arguments both fields stay null, and the default feed path is loaded.
            if (getArguments() != null) {
                searchKey = getArguments().getString("extra_data_SEARCHKEY");
                apiLink = getArguments().getString("extra_data_APILINK");
            }
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setColorSchemeResources(R.color.GMG_Green);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            this.recyclerView.setLayoutManager(linearLayoutManager);
            // Page requests add a pageIndex query to the path; for example, page 2 with no link
            // requests "mobile/personalized_feed?pageIndex=2", while searches pass the index
            // directly with 10 items per page.
            scrollListener = new EndlessScrollListener(linearLayoutManager, 3) {
                @Override
                public void onLoadMore(int pageIndex) {
                    if (!endReached) {
                        if (TextUtils.isEmpty(searchKey)) {
                            String link = (apiLink == null || apiLink.isEmpty()) ? "mobile/personalized_feed" : apiLink;
                            presenter.loadDynamicProducts(String.format("%s%s%s", link, "?pageIndex=", Integer.toString(pageIndex)));
                        } else
                            presenter.searchProducts(searchKey, 10, pageIndex);
                    }
            }
        };
        this.recyclerView.addOnScrollListener(scrollListener);
        adapter = new SkuListAdapter(view.getContext(), false);
        // A card tap loads details for the holder's sku; a buy tap starts a CheckoutFlow, but only
        // while an activity is attached.
        adapter.setCardClickListener(new SkuListAdapter.CardClickListener() {
            @Override
            public void onCardClick(CardView cardView, SkuListAdapter.GameCardViewHolder holder) {
                presenter.loadProductDetails(holder.getSku());
            }

            @Override
            public void onBuyClick(CardView cardView, SKUEntity sku, SkuListAdapter.GameCardViewHolder holder) {
                if (getActivity() != null) {
                    new CheckoutFlow(sku, getActivity());
                }
            }
        });
        this.recyclerView.setAdapter(adapter);
        presenter = new DynamicProductPresenter(this);
        // The first load is a search for page 0 with 10 items, or the bare link with no pageIndex
        // parameter.
        if ((searchKey != null) && (!searchKey.isEmpty())) {
            showLoading();
            presenter.searchProducts(searchKey, 10, 0);
        } else {
            showLoading();
            String link = (apiLink == null || apiLink.isEmpty()) ? "mobile/personalized_feed" : apiLink;
            presenter.loadDynamicProducts(link);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes every visible row bind again each time the fragment resumes.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the views are unbound, so no callback reaches fields
        // after unbinder.unbind nulls them.
        presenter.detach();
        // Ends the adapter's countdown timer.
        recyclerView.setAdapter(null);
        super.onDestroyView();
        unbinder.unbind();
    }

    private void showNoResults() {
        // This hides the whole swipe container, so pull-to-refresh is not available while the
        // no-results view is shown.
        swipeRefreshLayout.setVisibility(View.GONE);
        noResults.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSkus(ArrayList<SKUEntity> results) {
        // Ends the progress that onCreateView started.
        hideLoading();
        scrollListener.setLoading(false);
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        adapter.addSkus(results);
        if (adapter.getItemCount() == 0) {
            showNoResults();
        }
        // An empty page stops onLoadMore from requesting more until a later result brings items
        // again.
        if (results.isEmpty()) {
            endReached = true;
        } else {
            endReached = false;
        }
    }

    @Override
    public void openProduct(SKUEntity product, List<PDPDetailsResult> bundleProducts, String url) {
        openDrawerEntry(DrawerEntry.PRODUCT_INFO, product, null, bundleProducts, url);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 0 with the same choice of source as onCreateView; showSkus or
        // showError clears the loading flag again.
        scrollListener.setLoading(true);
        scrollListener.reset();
        adapter.clearItems();
        if (!TextUtils.isEmpty(searchKey))
            presenter.searchProducts(searchKey, 10, 0);
        else {
            String link = (apiLink == null || apiLink.isEmpty()) ? "mobile/personalized_feed" : apiLink;
            presenter.loadDynamicProducts(link);
        }
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showError(APIError error) {
        // This does the same cleanup as showSkus, so the user can retry by scrolling or refreshing
        // after the dialog.
        scrollListener.setLoading(false);
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (getActivity() != null) {
            new DialogHelper(getActivity(), error, DialogHelper.DialogType.INFO, null).showDialog();
        }
    }
}
