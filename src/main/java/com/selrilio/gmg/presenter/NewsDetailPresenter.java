/*
 * Builds a news article screen in stages. loadNewsDetail fetches the article and remembers the
 * target layout. The article callback collects product codes from its product parts and, if there
 * are any, fetches their PDP details; NewsPartsRenderer then fills the layout. The renderer
 * reports back through onEmptyState, which ends loading and raises an error if nothing was
 * rendered. newsItem and container carry state between these callbacks, and detach releases the
 * renderer.
 */
package com.selrilio.gmg.presenter;

import android.widget.LinearLayout;

import com.obvetix.gmgapi.retrofit.GMGRestAPI;
import com.obvetix.gmgapi.retrofit.ProxyRestAPI;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.NewsDigest;
import com.obvetix.gmgapi.retrofit.beans.NewsItem;
import com.obvetix.gmgapi.retrofit.beans.PDPDetailsResult;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.obvetix.gmgapi.retrofit.beans.newsPart.NewsPart;
import com.obvetix.gmgapi.retrofit.beans.newsPart.ProductNewsPart;
import com.selrilio.gmg.detail.NewsPartsRenderer;
import com.selrilio.gmg.view.fragment.views.NewsDetailView;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailPresenter implements GMGRestAPI.PdpDetailsListener, ProxyRestAPI.NewsDetailsListener,
    NewsPartsRenderer.EmptyStateListener {

  private NewsDetailView view;
  private NewsItem newsItem;
  private NewsPartsRenderer renderer;
  private LinearLayout container;

  public NewsDetailPresenter(NewsDetailView view) {
    this.view = view;
    renderer = new NewsPartsRenderer();
  }

  public void detach() {
    renderer.release();
    view = null;
  }

  private void hideLoading() {
    if (null != view) {
      view.hideLoading();
    }
  }

  public void loadNewsDetail(NewsDigest newsDigest, LinearLayout parentLayout) {
    container = parentLayout;
    ProxyRestAPI.getNewsDetails(newsDigest.getId(), this);
  }

  @Override
  public void onSuccessNewsDetails(NewsItem item) {
    newsItem = item;

    ArrayList<String> codes = new ArrayList<>();
    // Collects the default variant code of each product part that carries a product, in part order.
    for (NewsPart part : item.getParts()) {
      if (part instanceof ProductNewsPart && ((ProductNewsPart) part).getValueProduct().getParsedProductObj() != null) {
        ProductNewsPart pPart = (ProductNewsPart) part;
        codes.add(
            new SKUEntity(pPart.getValueProduct().getParsedProductObj()).getDefaultVariant()
                .getCode());
      }
    }

    // With no product codes, the renderer is called at once with null details and no PDP request
    // is sent. For example, parts [text, product A, product without a parsed object] give codes
    // [A's default variant code] and one PDP request.
    if (!codes.isEmpty()) {
      GMGRestAPI.getPdpDetails(codes, this);
    } else {
      renderer.buildParts(newsItem, null, container, this);
    }
  }

  @Override
  public void onSuccessPdpDetails(ArrayList<String> codes, List<PDPDetailsResult> pdpDetailsResult) {
    // An empty details list becomes a generic APIError, and no products are rendered without their
    // details.
    if (pdpDetailsResult.size() > 0) {
      renderer.buildParts(newsItem, pdpDetailsResult, container, this);
    } else {
      onError(new APIError());
    }
  }

  @Override
  public void onEmptyState(boolean isEmpty) {
    hideLoading();
    if (isEmpty) {
      onError(new APIError());
    }
  }

  @Override
  public void onError(APIError error) {
    hideLoading();
    if (null != view) {
      view.onError(error);
    }
  }
}
