package com.selrilio.gmg.view.activity.views;

/**
 * Sign-in screen contract, adding a signed-in callback that opens the main screen.
 */
public interface SignInView extends BaseView {

    void showMain();

}
