/*
 * Shows a refreshable list that mixes games returned by a SecretCodePresenter with secret codes
 * kept in PreferenceStore, and lets the user open, buy or redeem them. onCreateView binds the
 * views and builds a vertical list around an SkuListAdapter; the adapter's card, buy and redeem
 * callbacks call the presenter or start a CheckoutFlow. It then creates the presenter with this
 * fragment as its view and makes the first request. The presenter answers through the
 * SecretCodeView methods: showVouchers fills the list, onActivationResponse handles a redeem
 * result, openProductInfo opens a product page and showError reports failures. Pull-to-refresh and
 * failed redeems repeat the same presenter call as the first load.
 */
package com.selrilio.gmg.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.ActivationResponse;
import com.obvetix.gmgapi.retrofit.beans.PDPDetailsResult;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.obvetix.gmgapi.retrofit.beans.SecretGame;
import com.obvetix.gmgapi.retrofit.beans.SecretVouchers;
import com.obvetix.gmgapi.retrofit.beans.enums.DrawerEntry;
import com.greenmangaming.android.R;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.presenter.SecretCodePresenter;
import com.selrilio.gmg.view.adapter.SkuListAdapter;
import com.selrilio.gmg.view.dialog.DialogHelper;
import com.selrilio.gmg.view.dialog.payment.CheckoutFlow;
import com.selrilio.gmg.view.fragment.views.SecretCodeView;

import java.util.ArrayList;
import java.util.List;

public class SecretOfferFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SecretCodeView {

    /**
     * Stores the page name in the fragment arguments under base_page_name, which Android keeps
     * when it re-creates the fragment.
     */
    public static SecretOfferFragment newInstance(String basePageName) {
        SecretOfferFragment fragment = new SecretOfferFragment();
        Bundle bundle = new Bundle();
        bundle.putString("base_page_name", basePageName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    @BindView(R.id.no_results_view)
    RelativeLayout noResults;

    private SecretCodePresenter presenter;
    /**
     * The code most recently sent for redemption, kept so that a successful onActivationResponse
     * can remove it from PreferenceStore.
     */
    private String redeemedCode;

    /**
     * Records whether the last voucher response held no games; it is set at the end of
     * showVouchers.
     */
    private boolean gamesEmpty = false;
    private SkuListAdapter adapter;
    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View currentView = inflater.inflate(R.layout.fragment_secret_offer, container, false);
        unbinder = ButterKnife.bind(this, currentView);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.GMG_Green);
        LinearLayoutManager layoutManager = new LinearLayoutManager(currentView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new SkuListAdapter(currentView.getContext(), true);

        // These listeners read presenter only when a card is clicked, not when they are created,
        // so presenter can be assigned further down.
        adapter.setCardClickListener(new SkuListAdapter.CardClickListener() {
            @Override
            public void onCardClick(CardView cardView, SkuListAdapter.GameCardViewHolder holder) {
                presenter.loadOffer(holder.getSku());
            }

            @Override
            public void onBuyClick(CardView cardView, SKUEntity sku, SkuListAdapter.GameCardViewHolder holder) {
                // getActivity() returns null once the fragment is detached, so checkout starts
                // only while the fragment is attached.
                if (getActivity() != null) {
                    new CheckoutFlow(sku, getActivity());
                }
            }
        });
        adapter.setSecretCodeListener(new SkuListAdapter.SecretCodeListener() {
            @Override
            public void onRedeemCode(String code) {
                // The code is recorded before the request is sent so that the response handler
                // knows which stored code to drop.
                redeemedCode = code;
                presenter.redeemCode(code);
            }
        });
        recyclerView.setAdapter(adapter);

        // The presenter is created after the adapter exists, because showVouchers fills that
        // adapter. The loading indicator shown before the first request is hidden again in
        // showVouchers.
        presenter = new SecretCodePresenter(this);
        showLoading();
        presenter.cancelOrder();
        return currentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebinds every row each time the fragment resumes.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached and the adapter removed before unbind() nulls the bound views
        // that showVouchers and showError use.
        presenter.detach();
        // Ends the adapter's countdown timer.
        recyclerView.setAdapter(null);
        super.onDestroyView();
        unbinder.unbind();
    }

    private void showEmptyState() {
        // Hides the whole refreshable list, including its pull gesture, and shows the no-results
        // layout in its place.
        swipeRefreshLayout.setVisibility(View.GONE);
        noResults.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVouchers(SecretVouchers secretVouchers) {
        hideLoading();

        // The null check covers a response that arrives after the views were unbound; otherwise
        // any running pull-to-refresh spinner stops once data arrives.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // Each returned SecretGame is wrapped as an SKUEntity so the adapter can show it like any
        // other SKU.
        ArrayList<SKUEntity> list = new ArrayList<>();
        for (SecretGame secretGame : secretVouchers.getGames()) {
            list.add(new SKUEntity(secretGame));
        }

        adapter.clearItems();
        // Clearing first makes a refresh replace the rows rather than append to them. A null
        // stored code list is passed as an empty list.
        adapter.addSkusAndSecretCodes(list, PreferenceStore.getSecretCodes().getList() == null ? new ArrayList() : PreferenceStore.getSecretCodes().getList());

        // The empty state is chosen only when the adapter has no rows and no codes are stored. For
        // example, zero games with one stored code leaves the list visible.
        if (adapter.getItemCount() < 1 && (PreferenceStore.getSecretCodes().getList() == null || PreferenceStore.getSecretCodes().getList().size() == 0)) {
            showEmptyState();
        }
        gamesEmpty = secretVouchers.getGames().isEmpty();
    }

    @Override
    public void onActivationResponse(ActivationResponse response) {
        // An empty error list means success. The redeemed code is removed from storage, using an
        // empty string if none was recorded, and the games in the response replace the list.
        if (response.getErrors().size() == 0) {
            PreferenceStore.removeSecretCode(redeemedCode == null ? "" : redeemedCode);
            showVouchers(new SecretVouchers(response.getGames()));
        } else {
            // Only the first error is examined. Code 400 is reported as an expired offer, and the
            // code named in that error is removed from storage before reloading.
            if (response.getErrors().get(0).getErrorCode() == 400) {
                new DialogHelper(getActivity(), new APIError(-1, "Unfortunately this offer has already expired."), DialogHelper.DialogType.INFO, null).showDialog();
                PreferenceStore.removeSecretCode(response.getErrors().get(0).getCode());
                onRefresh();
            } else {
                // Any other error shows a dialog built from a default APIError and reloads,
                // leaving the stored code in place.
                new DialogHelper(getActivity(), new APIError(), DialogHelper.DialogType.INFO, null).showDialog();
                onRefresh();
            }
        }
    }


    @Override
    public void openProductInfo(SKUEntity sku, List<PDPDetailsResult> pdpDetailsResults, String pageName) {
        // Opens the product page through BaseFragment's drawer navigation, passing null in the
        // third argument.
        openDrawerEntry(DrawerEntry.PRODUCT_INFO, sku, null, pdpDetailsResults, pageName);
    }

    @Override
    public void onRefresh() {
        // Clears the rows before repeating the presenter call used for the first load, so old
        // offers are not shown while the new ones load.
        adapter.clearItems();
        presenter.cancelOrder();
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showError(APIError error) {
        // The refresh spinner stops even when no dialog can be shown, because the dialog needs an
        // attached activity.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if(getActivity() != null) {
            new DialogHelper(getActivity(), error, DialogHelper.DialogType.INFO, null).showDialog();
        }
    }
}
