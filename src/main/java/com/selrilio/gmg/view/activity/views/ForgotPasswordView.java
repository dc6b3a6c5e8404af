package com.selrilio.gmg.view.activity.views;

/**
 * Sign-in screen contract for password reset, adding a way to return to the welcome content.
 */
public interface ForgotPasswordView extends BaseView {

    void showWelcomeContent();
}
