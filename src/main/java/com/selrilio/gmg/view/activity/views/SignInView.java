package com.selrilio.gmg.view.activity.views;

/**
 * Sign-in screen contract, adding a reload callback to the shared error and progress methods.
 */
public interface SignInView extends BaseView {

    void reload();

}
