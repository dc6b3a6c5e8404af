/*
 * Callbacks for the games list; errors arrive through onGamesError rather than a shared showError
 * name.
 */
package com.selrilio.gmg.view.fragment.views;

import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.MyGames;

/**
 * My games contract: a loaded page of games, loading state and errors.
 */
public interface GamesView {

    void onGamesLoaded(MyGames myGames);
    void showLoading();
    void hideLoading();
    void onGamesError(APIError error);
}
