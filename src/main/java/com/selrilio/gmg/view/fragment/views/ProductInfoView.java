/*
 * Callbacks for a product page; onEmpty is a separate outcome from onError.
 */
package com.selrilio.gmg.view.fragment.views;

import com.obvetix.gmgapi.retrofit.beans.APIError;

/**
 * Product page contract: content shown, sections reset on a new platform or edition, loading state and errors.
 */
public interface ProductInfoView {

    void showContent();
    void resetSections();
    void showLoading();
    void hideLoading();
    void onError(APIError error);
    void onEmpty();
}
