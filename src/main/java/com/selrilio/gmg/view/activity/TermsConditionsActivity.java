/*
 * Shows the terms text loaded by TermsPresenter and, when opened for acceptance, an accept button
 * that returns a result code to the caller. onCreate binds the views and wires the listeners
 * before asking the presenter to load. showTerms then fills in the text and decides whether the
 * button appears. SignUpActivity opens this screen with VIEW_ONLY false and reads the result code
 * in onActivityResult.
 */
package com.selrilio.gmg.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvetix.gmgapi.heartbeat.HeartbeatManager;
import com.obvetix.gmgapi.heartbeat.HeartbeatService;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.obvetix.gmgapi.retrofit.beans.Terms;
import com.greenmangaming.android.R;
import com.selrilio.gmg.presenter.TermsPresenter;
import com.selrilio.gmg.commons.analytics.AnalyticsTracker;
import com.selrilio.gmg.commons.analytics.ScreenName;
import com.selrilio.gmg.view.activity.views.TermsView;
import com.selrilio.gmg.view.dialog.DialogHelper;
import com.selrilio.gmg.view.controls.CustomButton;
import com.selrilio.gmg.view.controls.CustomTextView;

/**
 * The Class TermsConditionsActivity.
 */
public class TermsConditionsActivity extends ActivityBase implements TermsView {

    /**
     * The terms conditions.
     */
    @BindView(R.id.terms_conditions_textview)
    CustomTextView terms_conditions;

    /**
     * The accept continue.
     */
    @BindView(R.id.accept_continue)
    CustomButton accept_continue;

    /**
     * The toolbar.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The TermsPresenter
     */
    private TermsPresenter termsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions);
        ButterKnife.bind(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Lets the text view scroll its own content.
        terms_conditions.setMovementMethod(new ScrollingMovementMethod());

        accept_continue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 989: result code telling the caller the terms were accepted
                setResult(989);
                // Back and the toolbar arrow finish without calling setResult and so leave the
                // default RESULT_CANCELED, which the sign-up screen treats as not accepted.
                finish();
            }
        });

        termsPresenter = new TermsPresenter(this);
        // Loading starts last, so the listeners are already in place when the presenter answers
        // through showProgress, showTerms or showError.
        termsPresenter.loadTerms();
    }

    @Override
    protected void onResume() {
        super.onResume();

        HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatScreen(HeartbeatManager.SCREEN.Terms_and_Conditions, "", "", ""));

        AnalyticsTracker.trackScreen(ScreenName.termsAndConditions.getLabel());
    }

    @Override
    protected void onDestroy() {
        termsPresenter.detach();
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        showProgressOverlay();
    }

    @Override
    public void hideProgress() {
        hideProgressOverlay();
    }

    @Override
    public void showTerms(Terms terms) {
        // The terms arrive as HTML and are rendered as styled text.
        terms_conditions.setText(Html.fromHtml(terms.getTerms()));

        // The button shows only when extras exist and VIEW_ONLY is false. Missing extras, or a
        // missing key (which defaults to true), hide it.
        accept_continue.setVisibility(getIntent().getExtras() != null && !getIntent().getExtras().getBoolean("VIEW_ONLY", true) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(APIError error) {
        new DialogHelper(this, error, DialogHelper.DialogType.INFO_FINISH, null).showDialog();
    }
}
