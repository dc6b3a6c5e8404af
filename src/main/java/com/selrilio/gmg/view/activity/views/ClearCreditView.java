/*
 * Adds a toggle-state callback to the shared error and progress methods.
 */
package com.selrilio.gmg.view.activity.views;

public interface ClearCreditView extends BaseView {

    void setToggleState(boolean state);
}
