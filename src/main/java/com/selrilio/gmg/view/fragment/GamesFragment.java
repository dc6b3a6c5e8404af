/*
 * Shows a paged list of games from the "my_games" endpoint in a RecyclerView with pull-to-refresh.
 * onCreateView binds the views, wires up the scroll listener and adapter, and asks the presenter
 * for the first page. The presenter answers through onGamesLoaded or onGamesError. Each loaded
 * batch is kept in myGames so the scroll listener can build the next request from its pagination
 * cursor, and gamesEmpty stops paging once a batch comes back empty. onRefresh clears the list and
 * starts again from the first page.
 */
package com.selrilio.gmg.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.obvetix.gmgapi.retrofit.beans.MyGames;
import com.greenmangaming.android.R;
import com.selrilio.gmg.presenter.MyGamesPresenter;
import com.selrilio.gmg.view.adapter.MyGamesAdapter;
import com.selrilio.gmg.view.controls.CustomTextView;
import com.selrilio.gmg.view.controls.EndlessScrollListener;
import com.selrilio.gmg.view.dialog.DialogHelper;
import com.selrilio.gmg.view.fragment.views.GamesView;

public class GamesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, GamesView {

	@BindView(R.id.swipe_container)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.recycle_view)
	RecyclerView recyclerView;
	@BindView(R.id.no_results_view)
	RelativeLayout noResults;
	@BindView(R.id.no_results_title)
	CustomTextView no_results_title;

	private Unbinder unbinder;
	private MyGamesAdapter adapter;
	private MyGamesPresenter presenter;

	private EndlessScrollListener scrollListener = null;

	/**
	 * Holds only the latest batch, whose pagination date and docId form the cursor for the next
	 * page request. It is null until the first onGamesLoaded.
	 */
	private MyGames myGames;
	/**
	 * True when the most recent batch had no games, which blocks further onLoadMore requests until
	 * a later load returns games.
	 */
	private boolean gamesEmpty = false;


	public static GamesFragment newInstance() {
		return new GamesFragment();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recycle, container, false);
		unbinder = ButterKnife.bind(this, view);

		no_results_title.setText(com.obvetix.gmgapi.R.string.no_games);

		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(R.color.GMG_Green);

		LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addOnScrollListener(scrollListener = new EndlessScrollListener(layoutManager, 3) {
			@Override
			public void onLoadMore(int page) {
				if (!myGames.getPagination().getDate().equalsIgnoreCase("") &&
						!myGames.getPagination().getDocId().equalsIgnoreCase("") && myGames.loadMore && !gamesEmpty) {
					presenter.loadMyGames(String.format("%s%s%s%s%s", "my_games", "?date=",
							myGames.getPagination().getDate(), "&docId=", myGames.getPagination().getDocId()));
				}
			}
		});
		adapter = new MyGamesAdapter();
		recyclerView.setAdapter(adapter);

		presenter = new MyGamesPresenter(this);
		presenter.loadMyGames("my_games");

		return view;
	}

	@Override
	public void onDestroyView() {
		// The presenter is detached before unbind sets the bound view fields to null.
		presenter.detach();
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public void onGamesLoaded(MyGames myGames) {
		// Reset on success and on error alike, so the listener's loading state does not stay set
		// after a request ends.
		scrollListener.setLoading(false);
		// swipeRefreshLayout is set to null by unbind, hence the check.
		if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
			swipeRefreshLayout.setRefreshing(false);
		}
		this.myGames = myGames;
		// Appends rather than replaces, so onRefresh clears the adapter first when starting over.
		adapter.addGames(myGames.getGames());
		// The count covers every page shown so far, so a later empty page keeps a non-empty list
		// visible.
		if (adapter.getItemCount() == 0) {
			showEmptyState();
		} else {
			showList();
		}
		gamesEmpty = this.myGames.getGames().isEmpty();
	}

	private void showEmptyState() {
		// The whole swipe container is hidden, so pull-to-refresh cannot be reached while the
		// empty state is shown.
		swipeRefreshLayout.setVisibility(View.GONE);
		noResults.setVisibility(View.VISIBLE);
	}

	private void showList() {
		swipeRefreshLayout.setVisibility(View.VISIBLE);
		noResults.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		// gamesEmpty is not cleared here; the reply to this first-page request overwrites it.
		scrollListener.reset();
		adapter.clear();
		presenter.loadMyGames("my_games");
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
	public void onGamesError(APIError error) {
		scrollListener.setLoading(false);
		if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
			swipeRefreshLayout.setRefreshing(false);
		}
		// No dialog is shown when the fragment is no longer attached to an activity.
		if (getActivity() != null) {
			new DialogHelper(getActivity(), error, DialogHelper.DialogType.INFO, null).showDialog();
		}
	}
}
