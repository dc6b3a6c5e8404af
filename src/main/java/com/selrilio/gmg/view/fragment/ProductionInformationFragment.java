/*
 * Shows a product's information page as a fragment: one of three factory methods stores the
 * product source in the argument bundle, and onCreateView binds the layout, sets up the
 * collapsible sections, reads those arguments back and hands them to a ProductInfoPresenter. The
 * presenter either loads details from a URL or shows details it was given, and calls back through
 * the ProductInfoView methods to show content, a progress indicator or the no-results view. The
 * description, requirements and review sections act as an accordion: tapping a header expands its
 * section, collapses the other two, flips the arrow icons and scrolls the header into view. The
 * bound views exist only between onCreateView and onDestroyView; after unbind they are null, which
 * the delayed scroll tasks check for.
 */
package com.selrilio.gmg.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvetix.gmgapi.heartbeat.HeartbeatManager;
import com.obvetix.gmgapi.heartbeat.HeartbeatService;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.PDPDetailsResult;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.greenmangaming.android.R;
import com.selrilio.gmg.commons.helpers.ViewUtils;
import com.selrilio.gmg.presenter.ProductInfoPresenter;
import com.selrilio.gmg.view.fragment.views.ProductInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences the IDE's nullability warnings for lookups such as findViewById and getArguments, whose
 * results are used without null checks.
 */
@SuppressWarnings("ConstantConditions")
public class ProductionInformationFragment extends BaseFragment implements ProductInfoView {

    /**
     * Bundle keys shared by createWithSkuAndPdpDetails and onCreateView, so writing and reading
     * the game code and preloaded details use the same strings.
     */
    public static String extraLoadPdp = "extra_data_LOAD_PDP";
    public static String extraGameCode = "extra_data_game_code";
    /**
     * Butter Knife fills these fields from the inflated layout; each *Layout is a collapsible body
     * and each *Shadow is its clickable header holding an open/close arrow image.
     */
    @BindView(R.id.game_requirements_layout) RelativeLayout gameRequirementsLayout;
    @BindView(R.id.game_description_layout) RelativeLayout gameDescriptionLayout;
    @BindView(R.id.game_review_layout) RelativeLayout gameReviewLayout;
    @BindView(R.id.game_review_shadow) RelativeLayout gameReviewShadow;
    @BindView(R.id.game_requirements_shadow) RelativeLayout gameRequirementsShadow;
    @BindView(R.id.no_results_view) RelativeLayout noResults;
    @BindView(R.id.game_description_shadow) RelativeLayout gameDescriptionShadow;
    /**
     * Container for the product content, shown by showContent and hidden by showNoResults in
     * favour of noResults.
     */
    @BindView(R.id.scrollable_content) RelativeLayout root;
    @BindView(R.id.platform_images_list) LinearLayout platformImagesList;
    @BindView(R.id.productinfo_scroll) ScrollView scrollView;

    /**
     * Handle returned by ButterKnife.bind, kept so onDestroyView can clear the bound view fields.
     */
    private Unbinder unbinder;
    private ProductInfoPresenter presenter;
    /**
     * Filled from the arguments in onCreateView; url decides which presenter path runs, and the
     * other three are passed to the presenter.
     */
    private String url;
    private SKUEntity sku;
    private List<PDPDetailsResult> pdpDetails;
    private String gameCode;

    /**
     * Builds a fragment that loads its details from a URL; no SKU is stored, so onCreateView
     * passes a null sku to loadPdpDetails.
     */
    public static ProductionInformationFragment createWithUrl(String basePageName, String url) {
        ProductionInformationFragment fragment = new ProductionInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("base_page_name", basePageName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a fragment from a SKU alone; with no url, game code or detail list in the bundle,
     * onCreateView calls showPdpDetails(sku, root, null, null).
     */
    public static ProductionInformationFragment createWithSku(String basePageName, SKUEntity sku) {
        ProductionInformationFragment fragment = new ProductionInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_data_SKU", sku);
        bundle.putString("base_page_name", basePageName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a fragment with details already at hand, so the presenter can show them without a URL
     * load.
     */
    public static ProductionInformationFragment createWithSkuAndPdpDetails(String basePageName, SKUEntity sku,
                                                                           String gameCode, ArrayList<PDPDetailsResult> pdpDetails) {
        ProductionInformationFragment fragment = new ProductionInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_data_SKU", sku);
        bundle.putString("base_page_name", basePageName);
        bundle.putString(extraGameCode, gameCode);
        bundle.putParcelableArrayList(extraLoadPdp, pdpDetails);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to container, since the fragment manager attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.production_info_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Runs before the arguments are read because it needs only the bound views: it collapses
        // all three sections and wires their headers.
        setupSectionToggles();

        // Without arguments all four fields stay null and the else branch calls showPdpDetails
        // with nulls.
        if (getArguments() != null) {
            url = (String) getArguments().get("url");
            sku = getArguments().getParcelable("extra_data_SKU");
            gameCode = (String) getArguments().get(extraGameCode);
            pdpDetails = getArguments().getParcelableArrayList(extraLoadPdp);
        }

        presenter = new ProductInfoPresenter(this);
        // A URL takes precedence: when both a URL and a SKU are present, the details are loaded
        // from the URL and the SKU is passed along.
        if (url != null) {
            presenter.loadPdpDetails(url, sku, root);
        } else {
            presenter.showPdpDetails(sku, root, gameCode, pdpDetails);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter first so its callbacks stop before unbind sets the view fields to
        // null.
        presenter.detach();
        super.onDestroyView();
        // Nulls every bound view field; delayed scroll tasks posted by the toggles test for this
        // null before scrolling.
        unbinder.unbind();
    }

    /**
     * Swaps the content container for the no-results view; called only from onError.
     */
    private void showNoResults() {
        root.setVisibility(View.GONE);
        noResults.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        root.setVisibility(View.VISIBLE);
        // Forces a redraw so content filled in while the container was hidden is drawn.
        root.invalidate();
    }

    @Override
    public void resetSections() {
        ViewUtils.collapseView(gameDescriptionLayout);
        ((ImageView) gameDescriptionShadow.findViewById(R.id.description_openclose_image)).setImageDrawable(getResources()
                .getDrawable(com.obvetix.gmgapi.R.drawable.ic_arrow_down));
        ViewUtils.collapseView(gameRequirementsLayout);
        ((ImageView) gameRequirementsShadow.findViewById(R.id.requirements_openclose_image)).setImageDrawable(getResources()
                .getDrawable(com.obvetix.gmgapi.R.drawable.ic_arrow_down));
        ViewUtils.collapseView(gameReviewLayout);
        ((ImageView) gameReviewShadow.findViewById(R.id.review_openclose_image)).setImageDrawable(getResources()
                .getDrawable(com.obvetix.gmgapi.R.drawable.ic_arrow_down));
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
        showNoResults();
    }

    @Override
    public void onEmpty() {

    }

    /**
     * The toggle listener switches on this to decide which arrow to flip, which header to scroll
     * to and which sibling sections to close.
     */
    public enum Section {
        Platforms,
        Editions,
        Description,
        Requirements,
        Reviews
    }

    private void setupSectionToggles() {
        ViewUtils.collapseView(gameDescriptionLayout);
        ViewUtils.collapseView(gameRequirementsLayout);
        ViewUtils.collapseView(gameReviewLayout);

        gameDescriptionShadow.setOnClickListener(createToggleListener(gameDescriptionLayout, Section.Description));
        gameRequirementsShadow.setOnClickListener(createToggleListener(gameRequirementsLayout, Section.Requirements));
        gameReviewShadow.setOnClickListener(createToggleListener(gameReviewLayout, Section.Reviews));

        // The review header starts hidden, so its section cannot be opened by a tap until the
        // header is made visible.
        gameReviewShadow.setVisibility(View.GONE);
    }

    /**
     * Returns one click listener per header; the clicked view is that header, so view.findViewById
     * finds its own arrow image.
     */
    private View.OnClickListener createToggleListener(@NonNull final RelativeLayout layout, final Section section) {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // A GONE body counts as collapsed, so a tap expands it; any other visibility
                // counts as open and the tap collapses it.
                if (layout.getVisibility() == View.GONE) {
                    ViewUtils.expandView(layout);
                    // Asks for a new layout pass so the expanded body's height is measured before
                    // the scroll below reads header positions.
                    layout.requestLayout();
                    switch (section) {
                        case Description:
                            // Logs a heartbeat event for opening the description; the four string
                            // arguments are passed empty.
                            HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatEvent(HeartbeatManager.EVENT.Description, "", "", "", ""));
                            ((ImageView) view.findViewById(R.id.description_openclose_image)).setImageDrawable(getResources()
                                    .getDrawable(com.obvetix.gmgapi.R.drawable.ic_arrow_up));
                            // Waits 500 ms, then scrolls so the header's top edge sits at the top
                            // of the scroll view; for example a header at y = 820 is scrolled to
                            // 820.
                            scrollView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //in case fragment is destroyed while postDelayed was active
                                    if (gameDescriptionShadow != null) {
                                        scrollView.smoothScrollTo(0, gameDescriptionShadow.getTop());
                                    }
                                }
                            }, 500);
                            // Collapsing the other two sections keeps at most one open through
                            // these taps, and their arrows are reset to point down to match.
                            ViewUtils.collapseView(gameRequirementsLayout);
                            ((ImageView) gameRequirementsShadow.findViewById(R.id.requirements_openclose_image)).setImageDrawable
                                    (getResources()
                                            .getDrawable(com.obvetix.gmgapi.R.drawable.ic_arrow_down));
                            ViewUtils.collapseView(gameReviewLayout);
                            ((ImageView) gameReviewShadow.findViewById(R.id.review_openclose_image)).setImageDrawable(getResources()
                                    .getDrawable(com.obvetix.gmgapi.R.drawable.ic_arrow_down));
                            break;
                        case Requirements:
                            HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatEvent(HeartbeatManager.EVENT.Requirements, "", "",
                                    "", ""));
                            ((ImageView) view.findViewById(R.id.requirements_openclose_image)).setImageDrawable(getResources()
                                    .getDrawable(com.obvetix.gmgapi.R.drawable.ic_arrow_up));
                            // Same delayed scroll as for the description, aimed at the
                            // requirements header.
                            scrollView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //in case fragment is destroyed while postDelayed was active
                                    if (gameRequirementsShadow != null) {
                                        scrollView.smoothScrollTo(0, gameRequirementsShadow.getTop());
                                    }
                                }
                            }, 500);
                            ViewUtils.collapseView(gameDescriptionLayout);
                            ((ImageView) gameDescriptionShadow.findViewById(R.id.description_openclose_image)).setImageDrawable(getResources()
                                    .getDrawable(com.obvetix.gmgapi.R.drawable.ic_arrow_down));
                            ViewUtils.collapseView(gameReviewLayout);
                            ((ImageView) gameReviewShadow.findViewById(R.id.review_openclose_image)).setImageDrawable(getResources()
                                    .getDrawable(com.obvetix.gmgapi.R.drawable.ic_arrow_down));
                            break;
                        case Reviews:
                            ((ImageView) view.findViewById(R.id.review_openclose_image)).setImageDrawable(getResources()
                                    .getDrawable(com.obvetix.gmgapi.R.drawable.ic_arrow_up));
                            // Same delayed scroll, aimed at the review header; this branch posts
                            // no heartbeat.
                            scrollView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //in case fragment is destroyed while postDelayed was active
                                    if (gameReviewShadow != null) {
                                        scrollView.smoothScrollTo(0, gameReviewShadow.getTop());
                                    }
                                }
                            }, 500);
                            ViewUtils.collapseView(gameDescriptionLayout);
                            ((ImageView) gameDescriptionShadow.findViewById(R.id.description_openclose_image)).setImageDrawable(getResources()
                                    .getDrawable(com.obvetix.gmgapi.R.drawable.ic_arrow_down));
                            ViewUtils.collapseView(gameRequirementsLayout);
                            ((ImageView) gameRequirementsShadow.findViewById(R.id.requirements_openclose_image)).setImageDrawable
                                    (getResources()
                                            .getDrawable(com.obvetix.gmgapi.R.drawable.ic_arrow_down));
                            break;
                    }
                } else {
                    // Collapsing touches only the tapped section, since the others are already
                    // closed by the expand branch.
                    ViewUtils.collapseView(layout);
                    switch (section) {
                        case Description:
                            ((ImageView) view.findViewById(R.id.description_openclose_image)).setImageDrawable(getResources()
                                    .getDrawable(com.obvetix.gmgapi.R.drawable.ic_arrow_down));
                            break;
                        case Requirements:
                            ((ImageView) view.findViewById(R.id.requirements_openclose_image)).setImageDrawable(getResources()
                                    .getDrawable(com.obvetix.gmgapi.R.drawable.ic_arrow_down));
                            break;
                        case Reviews:
                            ((ImageView) view.findViewById(R.id.review_openclose_image)).setImageDrawable(getResources()
                                    .getDrawable(com.obvetix.gmgapi.R.drawable.ic_arrow_down));
                            break;
                    }
                }
            }
        };
    }
}
