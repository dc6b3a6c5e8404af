/*
 * Payment contract with no methods beyond the shared error and progress callbacks.
 */
package com.selrilio.gmg.view.activity.views;

public interface PaymentView extends BaseView {
}
