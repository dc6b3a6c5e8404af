/*
 * Loads product lists for a dynamic screen, either from a URI-based dynamic feed or from a paged
 * search. Each entry is turned into an SKUEntity and the list goes to the view. Opening a product
 * takes two steps: loadProductDetails records a heartbeat, remembers the product and requests PDP
 * details, and the details callback hands that remembered product to the view. All requests share
 * one error handler, which hides loading and shows the error.
 */
package com.selrilio.gmg.presenter;

import com.obvetix.gmgapi.heartbeat.HeartbeatManager;
import com.obvetix.gmgapi.heartbeat.HeartbeatService;
import com.obvetix.gmgapi.retrofit.GMGRestAPI;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.MobileProduct;
import com.obvetix.gmgapi.retrofit.beans.PDPDetailsResult;
import com.obvetix.gmgapi.retrofit.beans.Product;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.obvetix.gmgapi.retrofit.beans.SearchResult;
import com.obvetix.gmgapi.retrofit.beans.SearchTerm;
import com.selrilio.gmg.commons.helpers.HtmlUtils;
import com.selrilio.gmg.view.fragment.views.DynamicProductView;

import java.util.ArrayList;
import java.util.List;

public class DynamicProductPresenter implements GMGRestAPI.MobileDynamicListener, GMGRestAPI.PdpDetailsListener,
    GMGRestAPI.SearchResultListener {

  private DynamicProductView view;
  private SKUEntity product;

  public DynamicProductPresenter(DynamicProductView view) {
    this.view = view;
  }

  public void detach() {
    view = null;
  }

  public void showLoading() {
    if (null != view) {
      view.showLoading();
    }
  }

  private void hideLoading() {
    if (null != view) {
      view.hideLoading();
    }
  }

  /**
   * The product is kept in a field because onSuccessPdpDetails receives only codes and details. A
   * second call made before the first response arrives replaces it.
   */
  public void loadProductDetails(SKUEntity product) {
    this.product = product;
    HeartbeatService.addNewHeartbeat(
        HeartbeatManager.newHeartbeatScreen(HeartbeatManager.SCREEN.Detail_product_info, "", product.getGMGcode(),
            ""));

    showLoading();
    GMGRestAPI.getPdpDetails(HtmlUtils.buildCodeList(product, (String) null), this);
  }

  public void loadDynamicProducts(String uri) {
    GMGRestAPI.getMobileDynamic(uri, this);
  }

  public void searchProducts(String queryProduct, int numberResultsReturned, int startIndex) {
    GMGRestAPI.searchResult(new SearchTerm(queryProduct, numberResultsReturned, startIndex), this);
  }

  @Override
  public void onSuccessMobileDynamic(List<MobileProduct> mobileProductList) {
    hideLoading();

    // Entries are converted one to one in feed order. An empty feed still reaches the view as an
    // empty list.
    ArrayList<SKUEntity> products = new ArrayList<>();
    for (MobileProduct product : mobileProductList) {
      products.add(new SKUEntity(product));
    }

    if (null != view) {
      view.showSkus(products);
    }
  }

  @Override
  public void onSuccessSearchResult(SearchResult searchResult) {
    hideLoading();

    ArrayList<SKUEntity> products = new ArrayList<>();
    for (Product myProduct : searchResult.getProducts()) {
      products.add(new SKUEntity(myProduct));
    }

    if (null != view) {
      view.showSkus(products);
    }
  }

  @Override
  public void onSuccessPdpDetails(ArrayList<String> codes, List<PDPDetailsResult> pdpDetailsResult) {
    if (null != view) {
      // The first requested code is passed as the code to open, so codes must not be empty here.
      view.openProduct(product, pdpDetailsResult, codes.get(0));
    }
  }

  @Override
  public void onError(APIError error) {
    hideLoading();

    if (null != view) {
      view.showError(error);
    }
  }
}
