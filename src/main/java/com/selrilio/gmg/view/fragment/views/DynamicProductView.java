/*
 * Callbacks for feed and search screens, matching BrowseView method for method, so one class can
 * implement both with the same bodies.
 */
package com.selrilio.gmg.view.fragment.views;

import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.PDPDetailsResult;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed and search results contract: the cards, opening a product, loading state and errors.
 */
public interface DynamicProductView {

    void showSkus(ArrayList<SKUEntity> results);
    void openProduct(SKUEntity product, List<PDPDetailsResult> bundleProducts, String url);
    void showLoading();
    void hideLoading();
    void showError(APIError error);
}
