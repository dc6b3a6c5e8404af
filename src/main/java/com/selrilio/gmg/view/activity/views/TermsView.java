/*
 * Adds a callback that shows the Terms result to the shared view contract.
 */
package com.selrilio.gmg.view.activity.views;

import com.obvetix.gmgapi.retrofit.beans.Terms;

public interface TermsView extends BaseView {
    void showTerms(Terms terms);
}
