/*
 * Shows a two-column product mosaic that loads more items as the user scrolls and reloads on
 * pull-to-refresh. onCreateView wires the grid, a MosaicAdapter and an endless scroll listener,
 * creates a ProductListPresenter and starts the first load with loadMobile. The presenter answers
 * through the BrowseView callbacks, which add items, show errors or open product details. The
 * adapter's items, the scroll listener's loading flag and endReached are shared between these
 * callbacks and decide whether another page is requested. Item taps are routed by URL to an in-app
 * link, the browser or product details.
 */
package com.selrilio.gmg.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvetix.gmgapi.heartbeat.HeartbeatManager;
import com.obvetix.gmgapi.heartbeat.HeartbeatService;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.PDPDetailsResult;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.obvetix.gmgapi.retrofit.beans.enums.DrawerEntry;
import com.greenmangaming.android.R;
import com.selrilio.gmg.presenter.ProductListPresenter;
import com.selrilio.gmg.view.activity.MainActivity;
import com.selrilio.gmg.view.adapter.MosaicAdapter;
import com.selrilio.gmg.view.controls.EndlessScrollListener;
import com.selrilio.gmg.view.dialog.DialogHelper;
import com.selrilio.gmg.view.fragment.views.BrowseView;

import java.util.ArrayList;
import java.util.List;

public class BrowseFragment extends SearchFragment implements SwipeRefreshLayout.OnRefreshListener, BrowseView {
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    @BindView(R.id.no_results_view)
    RelativeLayout noResults;
    private Unbinder unbinder;
    private MosaicAdapter adapter;
    /**
     * Created in onCreateView; showSkus and showError clear its loading flag so that the next page
     * can be requested.
     */
    private EndlessScrollListener scrollListener = null;
    /**
     * Set when a page comes back empty, which makes onLoadMore drop requests until a non-empty
     * result arrives.
     */
    private boolean endReached = false;
    /**
     * Created after the listeners that use it; they only fire after onCreateView returns, so by
     * then it is set.
     */
    private ProductListPresenter presenter;

    public static BrowseFragment newInstance(String basePageName) {
        BrowseFragment browseFragment = new BrowseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("base_page_name", basePageName);
        browseFragment.setArguments(bundle);
        return browseFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_recycle_browse, viewGroup, false);
        unbinder = ButterKnife.bind(this, view);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.GMG_Green);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        // Positions 0 and 1 take one column each and position 2 takes both, so rows alternate
        // between pairs and single wide items.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return BrowseFragment.this.spanSizeAt(position);
            }
        });
        this.recyclerView.setLayoutManager(gridLayoutManager);
        BrowseFragment.this.adapter = new MosaicAdapter(getActivity());
        adapter.setOnItemClickListener(new MosaicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SKUEntity sku) {
                if (sku != null) {
                    if (sku.getItemUrl() == null) {
                        presenter.loadProductDetails(sku);
                    } else if (sku.getItemUrl().contains("gmg://")) {
                        String url = sku.getItemUrl();
                        // The in-app branch is skipped when the fragment is detached, because the
                        // Intent needs a Context.
                        if (getActivity() != null) {
                            Intent mainActivity = new Intent(getActivity(), MainActivity.class);
                            mainActivity.putExtra("url", url);
                            HeartbeatService.addNewHeartbeat(
                                    HeartbeatManager.newHeartbeatEvent(HeartbeatManager.EVENT.Link_clicked, "", "", url, ""));
                            getActivity().startActivity(mainActivity);
                        }
                    } else if (sku.getItemUrl().contains("http://") || sku.getItemUrl().contains("https://")) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sku.getItemUrl()));
                        HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatEvent(HeartbeatManager.EVENT.Link_clicked, "", "", sku.getItemUrl(), ""));
                        startActivity(browserIntent);
                    } else {
                        presenter.loadProductDetails(sku);
                    }
                }
            }
        });
        this.recyclerView.setAdapter(adapter);
        // Later pages come from searchProducts with an empty query and 10 items per page, although
        // the first load uses loadMobile; while endReached is true nothing is requested.
        scrollListener = new EndlessScrollListener(gridLayoutManager, 4) {
            @Override
            public void onLoadMore(int pageIndex) {
                if (!endReached) {
                    presenter.searchProducts("", 10, pageIndex);
                }
            }
        };
        this.recyclerView.addOnScrollListener(scrollListener);
        presenter = new ProductListPresenter(this);
        // Progress appears before the first request; hideLoading is the view callback that ends
        // it.
        showLoading();
        presenter.loadMobile();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached first, then unbinder.unbind nulls the bound views, so
        // callbacks after this point would find null views.
        presenter.detach();
        super.onDestroyView();
        unbinder.unbind();
    }

    // Every third item spans both grid columns.
    public int spanSizeAt(int position) {
        return position % 3 != 2 ? 1 : 2;
    }

    private void showNoResults() {
        recyclerView.setVisibility(View.GONE);
        noResults.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSkus(ArrayList<SKUEntity> results) {
        // Clearing the loading flag lets the scroll listener ask for the next page once the user
        // scrolls far enough.
        scrollListener.setLoading(false);
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        adapter.addItems(results);
        // The no-results view appears only when the adapter holds nothing at all, not when a later
        // page comes back empty; results after it show the grid again.
        if (adapter.getItemCount() == 0) {
            showNoResults();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noResults.setVisibility(View.GONE);
        }
        // An empty page marks the end: if page 3 returns 0 items, paging stops until a later
        // result brings items again.
        if (results.isEmpty()) {
            endReached = true;
        } else {
            endReached = false;
        }
    }

    @Override
    public void openProduct(SKUEntity product, List<PDPDetailsResult> bundleProducts, String url) {
        // The product opens as a PRODUCT_INFO drawer entry through the inherited openDrawerEntry,
        // with no second entity and with the bundle list and URL passed through.
        openDrawerEntry(DrawerEntry.PRODUCT_INFO, product, null, bundleProducts, url);
    }

    @Override
    public void onRefresh() {
        // Paging is reset and the items are cleared before reloading, so loadMobile's results
        // start a fresh list instead of being added to the old one.
        scrollListener.reset();
        adapter.clearItems();
        presenter.loadMobile();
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
        // This does the same cleanup as showSkus, so a failed page can be retried by scrolling
        // again; the error dialog appears only while an activity is attached.
        scrollListener.setLoading(false);
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (getActivity() != null) {
            new DialogHelper(getActivity(), error, DialogHelper.DialogType.INFO, null).showDialog();
        }
    }
}
