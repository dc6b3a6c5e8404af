/*
 * Callbacks for the news feed: onNewsLoaded receives each NewsList page and onError any failure.
 */
package com.selrilio.gmg.view.fragment.views;

import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.NewsList;

/**
 * News feed contract: a loaded page of news, loading state and errors.
 */
public interface NewsFeedView {

    void onNewsLoaded(NewsList newsList);
    void showLoading();
    void hideLoading();
    void onError(APIError error);
}
