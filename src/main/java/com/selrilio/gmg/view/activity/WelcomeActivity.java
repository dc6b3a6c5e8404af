/*
 * Shows the welcome screen with its sign-in and sign-up buttons. Each button logs an analytics
 * event and then opens the matching activity, and each resume records a screen view and a Welcome
 * heartbeat.
 */
package com.selrilio.gmg.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvetix.gmgapi.heartbeat.HeartbeatManager;
import com.obvetix.gmgapi.heartbeat.HeartbeatService;
import com.greenmangaming.android.R;
import com.selrilio.gmg.commons.analytics.ActionLabel;
import com.selrilio.gmg.commons.analytics.AnalyticsTracker;
import com.selrilio.gmg.commons.analytics.NavigationLabel;
import com.selrilio.gmg.commons.analytics.ScreenName;

public class WelcomeActivity extends ActivityBase {

    /**
     * The binding calls this for sign in.
     */
    @OnClick(R.id.sign_in)
    public void signIn() {
        // The event is sent before the activity starts, so it is logged even if the new screen
        // fails to open.
        AnalyticsTracker.sendEvent(NavigationLabel.login.getLabel(), ActionLabel.signIn.getLabel());
        startActivity(new Intent(WelcomeActivity.this, SignInActivity.class));
    }


    /**
     * The binding calls this for sign up and passes the clicked view, which is not used here.
     */
    @OnClick(R.id.sign_up)
    public void signUp(View v) {
        AnalyticsTracker.sendEvent(NavigationLabel.login.getLabel(), ActionLabel.register.getLabel());
        startActivity(new Intent(WelcomeActivity.this, SignUpActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Binding must follow setContentView because the binding looks up R.id.sign_in and
        // R.id.sign_up in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen(ScreenName.welcome.getLabel());
        // This runs on every resume, not only on creation, so returning from sign-in or sign-up
        // records another screen view and heartbeat.
        HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatScreen(HeartbeatManager.SCREEN.Welcome,"","",""));
    }

}
