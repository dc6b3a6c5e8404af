/*
 * Loads terms and conditions from the proxy API and shows them, with a progress indicator around
 * the single request.
 */
package com.selrilio.gmg.presenter;

import com.obvetix.gmgapi.retrofit.ProxyRestAPI;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.Terms;
import com.selrilio.gmg.view.activity.views.TermsView;

public class TermsPresenter implements ProxyRestAPI.TermsListener {

    private TermsView view;

    public TermsPresenter(TermsView termsView) {
        view = termsView;
    }

    public void loadTerms() {
        showLoading();
        ProxyRestAPI.getTermsAndConditions(this);
    }

    public void detach() {
        view = null;
    }

    private void showLoading() {
        if (view != null)
            view.showProgress();
    }

    private void hideLoading() {
        if (view != null)
            view.hideProgress();
    }


    @Override
    public void onSuccessTermsConditions(Terms terms) {
        // Success and failure both hide progress, so the indicator ends whichever way the request
        // finishes.
        hideLoading();
        if (view != null)
            view.showTerms(terms);
    }

    @Override
    public void onError(APIError error) {
        hideLoading();
        if (view != null)
            view.showError(error);
    }
}
