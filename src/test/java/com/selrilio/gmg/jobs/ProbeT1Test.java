package com.selrilio.gmg.jobs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.greenmangaming.android.R;
import com.selrilio.gmg.AppHost;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.view.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProbeT1Test {
    @Test
    public void forgot() {
        AppHost host = AppHost.withStore();
        host.launch(AppHost.launcher());
        host.await(WelcomeActivity.class).findViewById(R.id.sign_in).performClick();
        host.await(SignInActivity.class).findViewById(R.id.forgot_password).performClick();
        ForgotPasswordActivity f = host.await(ForgotPasswordActivity.class);
        f.findViewById(R.id.sendEmail).performClick();
        host.run(300);
        System.out.println("PROBE empty " + host.texts());
        ((EditText) f.findViewById(R.id.mail_editbox)).setText("newbie@example.com");
        f.findViewById(R.id.sendEmail).performClick();
        host.run(1500);
        System.out.println("PROBE sent " + host.texts());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.await(SignInActivity.class);
        System.out.println("PROBE mails " + AppHost.store().mails());
    }

    @Test
    public void logoutAndFeedback() {
        AppHost host = AppHost.withStore();
        MainActivity m = (MainActivity) host.launchSignedIn("player1@example.com", "Secret123");
        host.run(2000);
        ExpandableListView list = m.findViewById(R.id.drawer_option_list);
        int feedback = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(5));
        list.performItemClick(null, feedback, 0);
        host.run(300);
        for (Intent o : host.outside) System.out.println("PROBE outside " + o + " " + o.getExtras());
        int logout = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(6));
        list.performItemClick(null, logout, 0);
        host.await(WelcomeActivity.class);
        System.out.println("PROBE creds " + PreferenceStore.getStoredUsername());
        host.launch(AppHost.launcher());
        host.run(1000);
        System.out.println("PROBE relaunch " + host.front());
    }
}
