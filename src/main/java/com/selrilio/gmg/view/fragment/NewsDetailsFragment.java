/*
 * Shows one news article. newInstance stores the chosen NewsDigest in the arguments, and
 * onCreateView reads it back and hands it, together with the bound description container, to
 * NewsDetailPresenter. The presenter reports progress through showLoading and hideLoading, and
 * onError swaps the container for the no-results view.
 */
package com.selrilio.gmg.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.NewsDigest;
import com.greenmangaming.android.R;
import com.selrilio.gmg.presenter.NewsDetailPresenter;
import com.selrilio.gmg.view.fragment.views.NewsDetailView;

public class NewsDetailsFragment extends BaseFragment implements NewsDetailView {

	@BindView(R.id.description_parts_container)
	LinearLayout root;

	@BindView(R.id.no_results_view)
	RelativeLayout noResults;

	private Unbinder unbinder;
	private NewsDetailPresenter presenter;

	/**
	 * basePageName is stored under "base_page_name" but is not read in this class.
	 */
	public static NewsDetailsFragment newInstance(String basePageName, NewsDigest digest) {
		NewsDetailsFragment newsDetailsFragment = new NewsDetailsFragment();

		Bundle args = new Bundle();
		args.putParcelable("extra_data_newsdigest", digest);
		args.putString("base_page_name", basePageName);
		newsDetailsFragment.setArguments(args);
		return newsDetailsFragment;
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_news_details, container, false);
		unbinder = ButterKnife.bind(this, view);

		// Without arguments, the presenter receives a null digest.
		NewsDigest newsDigest = getArguments() != null ? getArguments().getParcelable("extra_data_newsdigest") : null;
		presenter = new NewsDetailPresenter(this);
		presenter.loadNewsDetail(newsDigest, root);

		return view;
	}

	@Override
	public void onDestroyView() {
		// The presenter is detached before unbind nulls root and noResults.
		presenter.detach();
		super.onDestroyView();
		unbinder.unbind();
	}

	private void showEmptyState() {
		root.setVisibility(View.GONE);
		noResults.setVisibility(View.VISIBLE);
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
		// Errors only show the empty view, with no dialog, unlike the feed screens.
		showEmptyState();
	}
}
