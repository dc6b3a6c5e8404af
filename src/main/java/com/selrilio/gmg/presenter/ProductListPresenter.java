/*
 * Drives the browse screen. loadMobile fetches mobile blocks and searchProducts runs a paged
 * search; both results are flattened into SKUEntity lists for the view's showSkus. Receiving the
 * blocks also starts a default search, so one loadMobile call normally leads to two showSkus
 * updates. loadProductDetails records a heartbeat, remembers the product and requests PDP details,
 * which the details callback passes on together with that product. Building the presenter records
 * the browse screen for analytics.
 */
package com.selrilio.gmg.presenter;

import com.obvetix.gmgapi.heartbeat.HeartbeatManager;
import com.obvetix.gmgapi.heartbeat.HeartbeatService;
import com.obvetix.gmgapi.retrofit.GMGRestAPI;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.MobileProduct;
import com.obvetix.gmgapi.retrofit.beans.MobileResponse;
import com.obvetix.gmgapi.retrofit.beans.PDPDetailsResult;
import com.obvetix.gmgapi.retrofit.beans.Product;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.obvetix.gmgapi.retrofit.beans.SearchResult;
import com.obvetix.gmgapi.retrofit.beans.SearchTerm;
import com.selrilio.gmg.commons.analytics.AnalyticsTracker;
import com.selrilio.gmg.commons.analytics.ScreenName;
import com.selrilio.gmg.commons.helpers.HtmlUtils;
import com.selrilio.gmg.view.fragment.views.BrowseView;

import java.util.ArrayList;
import java.util.List;

public class ProductListPresenter
        implements GMGRestAPI.MobileListener, GMGRestAPI.PdpDetailsListener, GMGRestAPI.SearchResultListener {

    private BrowseView view;
    private SKUEntity product;

    public ProductListPresenter(BrowseView view) {
        this.view = view;
        AnalyticsTracker.trackScreen(ScreenName.browse.getLabel());
    }

    public void detach() {
        view = null;
    }

    public void showLoading() {
        if (null != view) {
            view.showLoading();
        }
    }

    private void hideLoading() {
        if (null != view) {
            view.hideLoading();
        }
    }

    /**
     * The product field links this request to onSuccessPdpDetails, which receives only codes and
     * details. A later call made before the response arrives replaces it.
     */
    public void loadProductDetails(SKUEntity product) {
        this.product = product;
        HeartbeatService.addNewHeartbeat(HeartbeatManager
                .newHeartbeatScreen(HeartbeatManager.SCREEN.Detail_product_info, "",
                        product.getGMGcode(), ""));

        showLoading();
        GMGRestAPI.getPdpDetails(HtmlUtils.buildCodeList(product, (String) null), this);
    }

    public void loadMobile() {
        GMGRestAPI.getMobile(this);
    }

    public void searchProducts(String queryProduct, int numberResultsReturned, int startIndex) {
        GMGRestAPI.searchResult(new SearchTerm(queryProduct, numberResultsReturned, startIndex), this);
    }

    @Override
    public void onSuccessMobile(List<MobileResponse> mobileResponseList) {
        // Sends a default search (empty query, 10 results from index 0) before the blocks are
        // shown. The view therefore gets showSkus twice: first the blocks, then the search
        // results when they return.
        searchProducts("", 10, 0);
        // Loading is hidden now, before the default search sent above has answered.
        hideLoading();

        ArrayList<SKUEntity> products = new ArrayList<>();
        // Blocks are flattened in response order, then block order. For example, two responses
        // with 3 and 2 blocks give 5 SKUs, with the first response's 3 coming first.
        for (MobileResponse res : mobileResponseList) {
            for (MobileProduct product : res.getBlocks()) {
                products.add(new SKUEntity(product));
            }
        }

        if (null != view) {
            view.showSkus(products);
        }
    }


    @Override
    public void onSuccessSearchResult(SearchResult searchResult) {
        hideLoading();

        ArrayList<SKUEntity> products = new ArrayList<>();
        for (Product myProduct : searchResult.getProducts()) {
            products.add(new SKUEntity(myProduct));
        }

        if (null != view) {
            view.showSkus(products);
        }
    }

    @Override
    public void onSuccessPdpDetails(ArrayList<String> codes, List<PDPDetailsResult> pdpDetailsResult) {
        if (null != view) {
            // codes.get(0) is taken as the code to open, so the list built by
            // HtmlUtils.buildCodeList must hold at least one code.
            view.openProduct(product, pdpDetailsResult, codes.get(0));
        }
    }

    @Override
    public void onError(APIError error) {
        hideLoading();

        if (null != view) {
            view.showError(error);
        }
    }
}
