/*
 * Shows a paged news feed from "article/feed" in a RecyclerView with pull-to-refresh, optionally
 * filtered by a tag or a mode read from the arguments. The first page and every refresh go through
 * onRefresh, and later pages go through the scroll listener's onLoadMore; both hand the request
 * path to NewsFeedPresenter. Replies arrive in onNewsLoaded, which appends to the adapter and
 * records whether the batch was empty to stop paging, or in onError, which shows a dialog. Tapping
 * an item opens the details entry for its digest.
 */
package com.selrilio.gmg.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.obvetix.gmgapi.retrofit.beans.NewsDigest;
import com.obvetix.gmgapi.retrofit.beans.NewsList;
import com.obvetix.gmgapi.retrofit.beans.enums.DrawerEntry;
import com.greenmangaming.android.R;
import com.selrilio.gmg.presenter.NewsFeedPresenter;
import com.selrilio.gmg.view.adapter.NewsAdapter;
import com.selrilio.gmg.view.controls.EndlessScrollListener;
import com.selrilio.gmg.view.dialog.DialogHelper;
import com.selrilio.gmg.view.fragment.views.NewsFeedView;

public class NewsFeedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, NewsFeedView {

	@BindView(R.id.swipe_container)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.recycle_view)
	RecyclerView recyclerView;
	@BindView(R.id.no_results_view)
	RelativeLayout noResults;

	private Unbinder unbinder;
	private NewsAdapter adapter;
	private NewsFeedPresenter presenter;

	private EndlessScrollListener scrollListener = null;

	private boolean newsEmpty = false;

	/**
	 * Filters for the feed: a non-empty tag wins over mode, and with neither the feed is
	 * unfiltered.
	 */
	private String tag, mode;

	public static NewsFeedFragment newInstance(String basePageName) {
		NewsFeedFragment newsFeedFragment = new NewsFeedFragment();

		Bundle args = new Bundle();
		args.putString("base_page_name", basePageName);
		newsFeedFragment.setArguments(args);
		return newsFeedFragment;
	}

	/**
	 * Works like newInstance but also stores a "mode" argument, which is used as the feed filter.
	 */
	public static NewsFeedFragment newInstanceWithMode(String basePageName, String mode) {
		NewsFeedFragment newsFeedFragment = new NewsFeedFragment();

		Bundle args = new Bundle();
		args.putString("mode", mode);
		args.putString("base_page_name", basePageName);
		newsFeedFragment.setArguments(args);

		return newsFeedFragment;
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recycle, container, false);
		unbinder = ButterKnife.bind(this, view);

		if (getArguments() != null) {
			// tag comes from the "url" argument key.
			tag = getArguments().getString("url");
			mode = getArguments().getString("mode");
		}

		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(R.color.GMG_Green);

		LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addOnScrollListener(scrollListener = new EndlessScrollListener(layoutManager, 3) {
			@Override
			public void onLoadMore(int page) {
				// Paging stops once a batch comes back empty. The page number is advanced before
				// use, so onLoadMore(1) with tag T requests "article/feed?limit=10&page=2&tag=T".
				// The first page itself comes from onRefresh, without limit or page.
				if (!newsEmpty) {
					if ((tag != null) && !tag.equals("")) {
						presenter.loadNewsFeed(String.format("%s%s%s%s%s%s%s", "article/feed", "?limit=", 10,
								"&page=", Integer.toString(++page), "&tag=", tag));
					} else if ((mode != null) && !mode.equals("")) {
						presenter.loadNewsFeed(String.format("%s%s%s%s%s%s%s", "article/feed", "?limit=", 10,
								"&page=", Integer.toString(++page), "&mode=", mode));
					} else {
						presenter.loadNewsFeed(String.format("%s%s%s%s%s", "article/feed", "?limit=", 10,
								"&page=", Integer.toString(++page)));
					}
				}
			}
		});

		adapter = new NewsAdapter();
		// Clicks are ignored while the fragment is detached from an activity.
		adapter.setListener(new NewsAdapter.OnNewsClickListener() {
			@Override
			public void onNewsClick(NewsDigest newsDigest) {
				if (getActivity() != null) {
					openDrawerEntry(DrawerEntry.NEWS_DETAILS, null, newsDigest, null);
				}
			}
		});
		recyclerView.setAdapter(adapter);

		presenter = new NewsFeedPresenter(this);
		// Progress is shown here and hidden again in onNewsLoaded.
		presenter.showLoading();
		// The first page, with the same tag-over-mode filter as a refresh and the later pages.
		onRefresh();

		return view;
	}

	@Override
	public void onDestroyView() {
		// The presenter is detached before unbind nulls the bound views.
		presenter.detach();
		super.onDestroyView();
		unbinder.unbind();
	}

	private void showEmptyState() {
		// Only the list is hidden; the swipe container's visibility is left as it is.
		recyclerView.setVisibility(View.GONE);
		noResults.setVisibility(View.VISIBLE);
	}

	@Override
	public void onNewsLoaded(NewsList newsList) {
		// Hides the progress itself, since onCreateView showed it directly through the presenter.
		hideLoading();
		scrollListener.setLoading(false);
		if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
			swipeRefreshLayout.setRefreshing(false);
		}
		adapter.addNews(newsList.getNews());
		// The count covers every page shown so far, so an empty later page does not blank a list
		// that already has items.
		if (adapter.getItemCount() == 0) {
			showEmptyState();
		} else {
			recyclerView.setVisibility(View.VISIBLE);
			noResults.setVisibility(View.GONE);
		}
		// Set from this batch alone; the reply to a refresh sets it afresh.
		newsEmpty = newsList.getNews().isEmpty();
	}

	@Override
	public void onRefresh() {
		// Resets paging and empties the list before requesting the first page, so the reply's
		// items are not appended to the old ones.
		scrollListener.reset();
		adapter.clear();
		if ((tag != null) && !tag.equals("")) {
			// First-page paths carry only the filter, for example "article/feed?tag=T" or
			// "article/feed?mode=M".
			presenter.loadNewsFeed(String.format("%s%s%s", "article/feed", "?tag=", tag));
		} else if ((mode != null) && !mode.equals("")) {
			presenter.loadNewsFeed(String.format("%s%s%s", "article/feed", "?mode=", mode));
		} else {
			presenter.loadNewsFeed(String.format("%s", "article/feed"));
		}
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
	public void onError(APIError error) {
		// Reset on failure too, so the scroll listener's loading state does not stay set.
		scrollListener.setLoading(false);
		if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
			swipeRefreshLayout.setRefreshing(false);
		}
		// The dialog needs an attached activity.
		if (getActivity() != null) {
			new DialogHelper(getActivity(), error, DialogHelper.DialogType.INFO, null).showDialog();
		}
	}
}
