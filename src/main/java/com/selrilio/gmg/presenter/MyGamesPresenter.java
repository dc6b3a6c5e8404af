/*
 * Loads the user's games from the given URL and passes them to the view. On error it hides the
 * loading indicator before reporting the failure, while the success path calls only onGamesLoaded.
 */
package com.selrilio.gmg.presenter;

import com.obvetix.gmgapi.retrofit.GMGRestAPI;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.MyGames;
import com.selrilio.gmg.view.fragment.views.GamesView;

public class MyGamesPresenter implements GMGRestAPI.MyGamesListener {

  private GamesView view;

  public MyGamesPresenter(GamesView view) {
    this.view = view;
  }

  public void detach() {
    view = null;
  }

  private void hideLoading() {
    if (null != view) {
      view.hideLoading();
    }
  }

  public void loadMyGames(String url) {
    GMGRestAPI.getMyGames(url, this);
  }

  @Override
  public void onSuccessMyGames(MyGames myGames) {
    if (null != view) {
      view.onGamesLoaded(myGames);
    }
  }

  @Override
  public void onError(APIError error) {
    hideLoading();

    if (null != view) {
      view.onGamesError(error);
    }
  }
}
