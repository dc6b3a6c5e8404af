/*
 * Callbacks for an article screen, with no content method, only loading and error signals.
 */
package com.selrilio.gmg.view.fragment.views;

import com.obvetix.gmgapi.retrofit.beans.APIError;

/**
 * News article contract: loading state and errors; the parts are rendered by the presenter.
 */
public interface NewsDetailView {

    void showLoading();
    void hideLoading();
    void onError(APIError error);
}
