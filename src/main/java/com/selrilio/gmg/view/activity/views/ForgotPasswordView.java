package com.selrilio.gmg.view.activity.views;

/**
 * Password reset screen contract, adding a callback for the sent reset instructions.
 */
public interface ForgotPasswordView extends BaseView {

    void showResetInstructionsSent();
}
