package com.selrilio.gmg.view.activity.views;

/**
 * Registration screen contract, adding a retry callback to the shared error and progress methods.
 */
public interface RegisterView extends BaseView {
    void retry();
}
