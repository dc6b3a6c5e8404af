/*
 * Callbacks for the secret offer screen; openProductInfo takes the product, its bundle's detail
 * entries and a page name, where the browse contracts take a url.
 */
package com.selrilio.gmg.view.fragment.views;

import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.ActivationResponse;
import com.obvetix.gmgapi.retrofit.beans.PDPDetailsResult;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.obvetix.gmgapi.retrofit.beans.SecretVouchers;

import java.util.List;

/**
 * Secret offer contract: the vouchers' games, a code's redemption, opening a product, loading state and errors.
 */
public interface SecretCodeView {

    void showVouchers(SecretVouchers secretVouchers);
    void onActivationResponse(ActivationResponse response);
    void openProductInfo(SKUEntity sku, List<PDPDetailsResult> pdpDetailsResults, String pageName);
    void showLoading();
    void hideLoading();
    void showError(APIError error);
}
