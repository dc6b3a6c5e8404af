/*
 * Loads product detail data for one SKU and binds it into a layout. loadPdpDetails fetches the
 * details over the network, while showPdpDetails feeds results the caller already has straight
 * into the same success handler. Both record a heartbeat for the detail screen and remember the
 * SKU and the target layout. The success handler builds a fresh SKUEntity for the first code,
 * picks the matching result and edition, and passes them to EditionViewBinder, whose onBound
 * callback hides loading and shows the content. Picking another platform or edition clears the
 * sections and refetches, which re-enters the same handler.
 */
package com.selrilio.gmg.presenter;

import android.widget.RelativeLayout;

import com.obvetix.gmgapi.heartbeat.HeartbeatManager;
import com.obvetix.gmgapi.heartbeat.HeartbeatService;
import com.obvetix.gmgapi.retrofit.GMGRestAPI;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.PDPDetailsResult;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.selrilio.gmg.commons.analytics.AnalyticsTracker;
import com.selrilio.gmg.commons.analytics.ScreenName;
import com.selrilio.gmg.commons.helpers.HtmlUtils;
import com.selrilio.gmg.detail.EditionViewBinder;
import com.selrilio.gmg.view.fragment.views.ProductInfoView;

import java.util.ArrayList;
import java.util.List;

public class ProductInfoPresenter implements GMGRestAPI.PdpDetailsListener,
        EditionViewBinder.EditionListener {

    private ProductInfoView view;

    /**
     * Kept as a field because results arrive later. If it is null at that point, nothing is bound
     * and loading stays visible.
     */
    private RelativeLayout layout;
    /**
     * Only its image URL is read back, and that URL is preferred over the edition image when it is
     * non-empty.
     */
    private SKUEntity sku;
    private EditionViewBinder pdpBuilder;

    public ProductInfoPresenter(ProductInfoView productInfoView) {
        view = productInfoView;
        pdpBuilder = new EditionViewBinder();
        AnalyticsTracker.trackScreen(ScreenName.productInformation.getLabel());
    }

    public void detach() {
        pdpBuilder.reset();
        view = null;
    }

    private void showLoading() {
        if (view != null)
            view.showLoading();
    }

    private void hideLoading() {
        if (view != null)
            view.hideLoading();
    }

    public void loadPdpDetails(String code, SKUEntity sku, RelativeLayout relativeLayout) {
        layout = relativeLayout;
        HeartbeatService.addNewHeartbeat(HeartbeatManager
                .newHeartbeatScreen(HeartbeatManager.SCREEN.Detail_product_info, "", sku.getGMGcode(), ""));
        showLoading();
        this.sku = sku;

        GMGRestAPI.getPdpDetails(HtmlUtils.buildCodeList(sku, code), this);

    }

    /**
     * Skips the network call and the loading indicator. The single code is wrapped in a list so
     * the shared handler can read it as element zero.
     */
    public void showPdpDetails(SKUEntity sku, RelativeLayout relativeLayout, String code, List<PDPDetailsResult> pdpDetailsResult) {
        layout = relativeLayout;
        HeartbeatService.addNewHeartbeat(HeartbeatManager
                .newHeartbeatScreen(HeartbeatManager.SCREEN.Detail_product_info, "", sku.getGMGcode(), ""));

        this.sku = sku;

        ArrayList<String> codeList = new ArrayList<>();
        codeList.add(code);
        onSuccessPdpDetails(codeList, pdpDetailsResult);
    }

    @Override
    public void onSuccessPdpDetails(ArrayList<String> codeList, List<PDPDetailsResult> result) {
        // An empty result becomes a plain APIError, so the view still leaves the loading state
        // through onError.
        if (result.size() > 0) {
            SKUEntity skuEntity = new SKUEntity();
            // Only the first code is used, so an empty code list would throw here.
            skuEntity.setGMGcode(codeList.get(0));
            // Both indices go straight into get calls below, so they must be valid positions in
            // the result list and in that result's editions.
            int index = HtmlUtils.findResultIndex(skuEntity, result);
            int editionIndex = HtmlUtils.findEditionIndexForSku(skuEntity, result);

            skuEntity.setPdpDetails(result.get(index));
            skuEntity.setPrice(result.get(index).getEditions().get(editionIndex).getPrice());
            skuEntity.setName(result.get(index).getEditions().get(editionIndex).getName());
            // Keep the original image if there is one, otherwise use the edition's image
            skuEntity.setImageURL(sku.getImageURL() != null && !sku.getImageURL().equals("") ? sku.getImageURL() : result.get(index).getEditions().get(editionIndex).getImage());
            // A null layout skips binding, and onBound is then never called.
            if (layout != null)
                pdpBuilder.bind(layout, skuEntity, result, editionIndex, index, this);
        } else {
            onError(new APIError());
        }
    }

    @Override
    public void onBound() {
        hideLoading();
        if (view != null)
            view.showContent();
    }

    @Override
    public void onPlatformSelected(SKUEntity skuEntity) {

        // Clearing the old sections first matters because the new results come back through
        // onSuccessPdpDetails and are rebound into the same stored layout.
        if (view != null)
            view.resetSections();
        showLoading();

        GMGRestAPI.getPdpDetails(HtmlUtils.buildCodeList(skuEntity, null), this);

    }

    @Override
    public void onEditionSelected(SKUEntity skuEntity) {
        if (view != null)
            view.resetSections();
        showLoading();
        GMGRestAPI.getPdpDetails(HtmlUtils.buildCodeList(skuEntity, null), this);
    }

    @Override
    public void onError(APIError error) {
        // Hides loading before reporting, so a failure from the network or from an empty result
        // never leaves the indicator up.
        hideLoading();
        if (view != null)
            view.onError(error);
    }

}
