package com.selrilio.gmg.view.activity.views;

/**
 * Launch contract for the next screen: welcome, or main or sign in with the deep link URL passed on.
 */
public interface LaunchView extends BaseView {

    void showWelcome();
    void showMain(String url);
    void showSignIn(String url);

}
