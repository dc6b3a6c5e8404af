/*
 * Loads the news list for the given categories and records the news screen for analytics each time
 * a presenter is built. Before the list goes to the view, each item gets an integer color. That
 * color is parsed from the string the list's category map gives for the item's category.
 */
package com.selrilio.gmg.presenter;

import android.graphics.Color;

import com.obvetix.gmgapi.retrofit.ProxyRestAPI;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.NewsList;
import com.selrilio.gmg.commons.analytics.AnalyticsTracker;
import com.selrilio.gmg.commons.analytics.ScreenName;
import com.selrilio.gmg.view.fragment.views.NewsFeedView;

public class NewsFeedPresenter implements ProxyRestAPI.NewsFeedListener {

  private NewsFeedView view;

  public NewsFeedPresenter(NewsFeedView view) {
    this.view = view;
    AnalyticsTracker.trackScreen(ScreenName.news.getLabel());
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

  public void loadNewsFeed(String categories) {
    ProxyRestAPI.getNewsList(categories, this);
  }

  @Override
  public void onSuccessNewsFeed(NewsList newsList) {
    for (int i = 0; i < newsList.getNews().size(); i++) {
      // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so one bad
      // category color keeps the whole list from reaching the view.
      int color = Color.parseColor(newsList.getCategories().get(newsList.getNews().get(i).getCategory()));
      newsList.getNews().get(i).setColor(color);
    }

    if (null != view) {
      view.onNewsLoaded(newsList);
    }
  }

  @Override
  public void onError(APIError error) {
    hideLoading();

    if (null != view) {
      view.onError(error);
    }
  }
}
