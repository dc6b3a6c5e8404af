/*
 * Opens the app, shows the version label and lets LaunchPresenter choose the next screen by
 * calling showMain, showWelcome or showSignIn, or showError to show a dialog. A link passed in,
 * either as the intent's data or as a url extra, goes to the presenter. showMain and showSignIn
 * pass it on again as a url extra. Each navigation method finishes the splash, so it leaves the
 * back stack.
 */
package com.selrilio.gmg.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvetix.gmgapi.heartbeat.HeartbeatManager;
import com.obvetix.gmgapi.heartbeat.HeartbeatService;
import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.greenmangaming.android.R;
import com.selrilio.gmg.GMGApplication;
import com.selrilio.gmg.presenter.LaunchPresenter;
import com.selrilio.gmg.commons.analytics.AnalyticsTracker;
import com.selrilio.gmg.commons.analytics.ScreenName;
import com.selrilio.gmg.view.activity.views.LaunchView;
import com.selrilio.gmg.view.dialog.DialogHelper;

/**
 * The Class SplashActivity.
 */
public class SplashActivity extends ActivityBase implements LaunchView {

    /**
     * The version.
     */
    @BindView(R.id.version_label)
    TextView version;

    /**
     * Launch Presenter.
     */
    private LaunchPresenter splashPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        String url = null;
        // Intent data takes priority over the extra; with neither, url stays null and the
        // presenter receives null.
        if (getIntent().getData() != null) {
            url = getIntent().getData().toString();
            // Check if we have a deep link.

        } else if (getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("url");

        }

        version.setText(GMGApplication.getVersionName());
        splashPresenter = new LaunchPresenter(this, url);
        // Started only after the label is set and the presenter exists, since its callbacks act on
        // this activity.
        splashPresenter.startLaunch();

    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen(ScreenName.splash.getLabel());
        HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatScreen(HeartbeatManager.SCREEN.Splash, "", "", ""));

    }

    @Override
    protected void onDestroy() {
        splashPresenter.detach();
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        //not used

    }

    @Override
    public void hideProgress() {
        //not used
    }

    @Override
    public void showMain(String url) {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        intent.putExtra("url", url);
        // Clearing the task drops every earlier activity, so pressing back on the main screen
        // leaves the app instead of returning to an older screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showWelcome() {
        Intent intent = new Intent(SplashActivity.this, WelcomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void showSignIn(String url) {
        Intent intent = new Intent(SplashActivity.this, SignInActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
        finish();
    }

    @Override
    public void showError(APIError error) {
        new DialogHelper(this, error, DialogHelper.DialogType.INFO_LOGOUT_TO_WELCOME, null).showDialog();
    }
}
