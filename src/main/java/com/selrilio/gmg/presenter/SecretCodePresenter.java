/*
 * Handles the secret-offer screen, which covers redeeming a code, loading an offer's product
 * details and cancelling a pending order. Loading an offer records a heartbeat, shows loading and
 * fetches details for the SKU. Those details then go to the view, together with the remembered
 * SKU, to open product info. Cancelling an order chains into a voucher fetch whose result goes to
 * the view. A failure in any request hides loading and shows the error.
 */
package com.selrilio.gmg.presenter;

import com.obvetix.gmgapi.heartbeat.HeartbeatManager;
import com.obvetix.gmgapi.heartbeat.HeartbeatService;
import com.obvetix.gmgapi.retrofit.GMGRestAPI;
import com.obvetix.gmgapi.retrofit.RedeemSecretCode;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.ActivationResponse;
import com.obvetix.gmgapi.retrofit.beans.AddToBasketResponse;
import com.obvetix.gmgapi.retrofit.beans.PDPDetailsResult;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.obvetix.gmgapi.retrofit.beans.SecretVouchers;
import com.selrilio.gmg.commons.analytics.AnalyticsTracker;
import com.selrilio.gmg.commons.analytics.ScreenName;
import com.selrilio.gmg.commons.helpers.HtmlUtils;
import com.selrilio.gmg.view.fragment.views.SecretCodeView;

import java.util.ArrayList;
import java.util.List;

public class SecretCodePresenter implements GMGRestAPI.CancelOrderListener, GMGRestAPI.PdpDetailsListener, GMGRestAPI.RedeemGameCodeListener, GMGRestAPI.SecretVoucherListener {

    private SecretCodeView view;
    /**
     * Remembered in loadOffer so the details callback can hand it back to the view.
     */
    private SKUEntity sku;

    public SecretCodePresenter(SecretCodeView secretCodeView) {
        view = secretCodeView;
        AnalyticsTracker.trackScreen(ScreenName.secretOffer.getLabel());
    }

    public void detach() {
        view = null;
    }

    /**
     * Public, unlike hideLoading; cancelOrder does not call it itself.
     */
    public void showLoading() {
        if (view != null)
            view.showLoading();
    }

    private void hideLoading() {
        if (view != null)
            view.hideLoading();
    }

    public void cancelOrder() {
        GMGRestAPI.cancelOrder(this);
    }

    public void redeemCode(String code) {
        showLoading();
        // The single code is wrapped in a one-item list for RedeemSecretCode.
        ArrayList<String> codesList = new ArrayList<>();
        codesList.add(code);
        GMGRestAPI.redeemGameCode(new RedeemSecretCode(codesList), this);
    }

    public void loadOffer(SKUEntity sku) {
        this.sku = sku;
        HeartbeatService.addNewHeartbeat(HeartbeatManager
                .newHeartbeatScreen(HeartbeatManager.SCREEN.Detail_product_info, "", sku.getGMGcode(), ""));
        showLoading();
        GMGRestAPI.getPdpDetails(HtmlUtils.buildCodeList(sku, null), this);
    }

    @Override
    public void onSuccessPdpDetails(ArrayList<String> codeList, List<PDPDetailsResult> result) {
        // Loading is not hidden here. The view gets the raw results and the first code, so an
        // empty code list would throw.
        if (view != null)
            view.openProductInfo(sku, result, codeList.get(0));
    }

    @Override
    public void onSuccessSecretVoucher(SecretVouchers result) {
        if (view != null)
            view.showVouchers(result);
    }

    @Override
    public void onSuccessRedeemGameCode(ActivationResponse result) {
        // Like the other success callbacks, this leaves the loading indicator alone; only onError
        // hides it.
        if (view != null)
            view.onActivationResponse(result);
    }

    @Override
    public void onSuccessCancelOrder(AddToBasketResponse result) {
        // Refresh the vouchers once the pending order is cancelled
        GMGRestAPI.getSecretVouchers(this);
    }

    @Override
    public void onError(APIError error) {
        hideLoading();
        if (view != null)
            view.showError(error);
    }

}
