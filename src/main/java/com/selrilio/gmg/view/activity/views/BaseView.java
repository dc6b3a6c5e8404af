/*
 * Error display and progress show and hide callbacks that the other screen contracts extend.
 */
package com.selrilio.gmg.view.activity.views;

import com.obvetix.gmgapi.retrofit.beans.APIError;

public interface BaseView {

    void showError(APIError apiError);
    void showProgress();
    void hideProgress();
}
