package com.selrilio.gmg.view.activity.views;

/**
 * Registration screen contract, adding a success callback to the shared error and progress methods.
 */
public interface RegisterView extends BaseView {
    void showRegistrationSuccess();
}
