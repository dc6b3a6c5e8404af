/*
 * Shows the user's wallet: a balance, a gift-card code entry and a paged list of past redemptions.
 * Views are bound with ButterKnife, and a WalletPresenter loads user info and history and redeems
 * codes, calling back into the WalletView methods here. Next pages are requested from the last
 * card of the latest page, while refresh or a successful redemption clears the list and reloads
 * from the first page. The host's progress overlay covers a redemption while it runs.
 */
package com.selrilio.gmg.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.Credit;
import com.obvetix.gmgapi.retrofit.beans.GiftCard;
import com.obvetix.gmgapi.retrofit.beans.GiftCardCode;
import com.obvetix.gmgapi.retrofit.beans.GiftCardHistory;
import com.obvetix.gmgapi.retrofit.beans.RedemptionHistory;
import com.obvetix.gmgapi.retrofit.beans.UserInfoResult;
import com.obvetix.payment.CurrencyHelper;
import com.greenmangaming.android.R;
import com.selrilio.gmg.presenter.WalletPresenter;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.commons.helpers.HtmlUtils;
import com.selrilio.gmg.view.adapter.GiftCardAdapter;
import com.selrilio.gmg.view.controls.CustomButton;
import com.selrilio.gmg.view.controls.CustomEditText;
import com.selrilio.gmg.view.controls.CustomTextView;
import com.selrilio.gmg.view.controls.EndlessScrollListener;
import com.selrilio.gmg.view.dialog.DialogHelper;
import com.selrilio.gmg.view.fragment.views.WalletView;

public class WalletFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, WalletView {
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    @BindView(R.id.no_results_view)
    CustomTextView noResults;
    @BindView(R.id.giftCardApplay)
    CustomButton applyButton;
    @BindView(R.id.giftCard)
    CustomEditText giftCardEditText;
    @BindView(R.id.value)
    CustomTextView balance;
    private EndlessScrollListener scrollListener = null;
    private GiftCardAdapter adapter;
    private Unbinder unbinder;
    private WalletPresenter presenter;
    /**
     * This is the most recent page received, and its last card is the cursor for the next page.
     */
    private GiftCardHistory history;
    /**
     * Set when the latest page had no cards, which stops further page requests.
     */
    private boolean historyEmpty = false;

    public static WalletFragment newInstance() {
        return new WalletFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        unbinder = ButterKnife.bind(this, view);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.GMG_Green);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        scrollListener = new EndlessScrollListener(linearLayoutManager, 3) {
            @Override
            public void onLoadMore(int page) {
                if (!historyEmpty) {
                    // Needs showHistory to have stored a non-empty page. The next request asks for
                    // 10 cards after this card's order id and date; for example, after a page of
                    // 10 the cursor is the tenth card.
                    GiftCard giftCard = history.getGiftCards().get(history.getGiftCards().size() - 1);
                    RedemptionHistory historyInfo = new RedemptionHistory(giftCard.getOrderId(), PreferenceStore.getUsernameProfile(), true, 10, giftCard.getDate());
                    presenter.loadRedemptionHistory(historyInfo);
                }
            }
        };

        recyclerView.addOnScrollListener(scrollListener);

        adapter = new GiftCardAdapter();
        recyclerView.setAdapter(adapter);
        // Shows a zero balance in the stored currency until user info arrives.
        balance.setText(CurrencyHelper.getPriceString(0.0, PreferenceStore.getCurrencyInfo()));
        // AllCaps upper-cases the typed code before the serial-key formatter is added.
        giftCardEditText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        HtmlUtils.addSerialKeyFormatter(giftCardEditText);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                presenter.redeemGiftCard(new GiftCardCode(giftCardEditText.getText().toString()));
            }
        });
        // The click and scroll handlers above read this field only when they fire, after it has
        // been assigned.
        presenter = new WalletPresenter(this);
        presenter.loadUserInfo();
        // The first page is requested with an empty order id and date as the cursor and a size of
        // 10.
        RedemptionHistory historyInfo = new RedemptionHistory("", PreferenceStore.getUsernameProfile(), true, 10, "");
        presenter.loadRedemptionHistory(historyInfo);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before unbind clears the bound view fields.
        presenter.detach();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Resetting the scroll listener and clearing the adapter makes the first page replace the
        // list instead of being appended to it.
        scrollListener.reset();
        adapter.clearGiftCards();
        presenter.loadUserInfo();
        RedemptionHistory historyInfo = new RedemptionHistory("", PreferenceStore.getUsernameProfile(), true, 10, "");
        presenter.loadRedemptionHistory(historyInfo);
    }

    @Override
    public void showHistory(GiftCardHistory history) {
        hideLoading();
        // Clears the loading flag so scrolling can request another page.
        scrollListener.setLoading(false);
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        this.history = history;
        // Cards are appended, and the empty check uses the adapter's total. So if 10 cards are
        // followed by an empty page, the count stays 10, the list stays shown and historyEmpty
        // ends paging.
        adapter.addGiftCards(history.getGiftCards());
        if (adapter.getItemCount() == 0) {
            showEmptyState();
        } else {
            showGiftCardList();
        }

        historyEmpty = history.getGiftCards().isEmpty();

    }

    @Override
    public void showUserInfo(UserInfoResult userInfo) {
        // The balance text comes from the stored credit and currency values, not from fields of
        // the passed result.
        this.balance.setText(CurrencyHelper.getPriceString(PreferenceStore.getCreditInfo(), PreferenceStore.getCurrencyInfo()));
    }

    @Override
    public void showCreditResult(Credit result) {
        hideLoading();
        // A credit of -1 marks a failed redemption. The dialog gets success as credit != -1, and
        // the code field is cleared either way.
        DialogHelper.showWalletResult(getContext(), result.getCredit() != -1);
        giftCardEditText.setText("");
        if (result.getCredit() != -1) {
            this.balance.setText(CurrencyHelper.getPriceString(result.getCredit(), PreferenceStore.getCurrencyInfo()));
            // After a success the list is emptied and reloaded from the first page so the new
            // redemption shows up.
            adapter.clearGiftCards();
            RedemptionHistory historyInfo = new RedemptionHistory("", PreferenceStore.getUsernameProfile(), true, 10, "");
            presenter.loadRedemptionHistory(historyInfo);
        }
    }

    private void showEmptyState() {
        // The whole swipe container is hidden, so pull-to-refresh is not available while the empty
        // message shows.
        swipeRefreshLayout.setVisibility(View.GONE);
        noResults.setVisibility(View.VISIBLE);
    }

    private void showGiftCardList() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        noResults.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        this.showProgress();
    }

    @Override
    public void hideLoading() {
        this.hideProgress();
    }

    @Override
    public void showError(APIError error) {
        // Clears the loading flag so a later scroll can retry the page.
        scrollListener.setLoading(false);
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // The dialog needs an activity and is skipped when the fragment has none.
        if (getActivity() != null) {
            new DialogHelper(getActivity(), error, DialogHelper.DialogType.INFO, null).showDialog();
        }
    }
}
