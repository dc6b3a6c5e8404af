package com.selrilio.gmg.t4tmp;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.greenmangaming.android.R;
import com.selrilio.gmg.AppHost;
import com.selrilio.gmg.view.activity.WebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class T4AccProbeTmp {
    static java.util.List<String> t(View v) { java.util.List<String> l = new java.util.ArrayList<>(); T4ProbeTmp.collect(v, l); return l; }
    @Test
    public void account() {
        AppHost host = AppHost.withStore();
        Activity main = host.launchSignedIn("player1@example.com", "Secret123");
        host.run(1500);
        main.findViewById(R.id.real_nav_header).performClick();
        host.run(2000);
        Fragment acc = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("Account");
        System.out.println("PROBE acc " + t(acc.getView()));
        for (Fragment f : acc.getChildFragmentManager().getFragments()) System.out.println("PROBE child " + f + " " + t(f.getView()));
        ViewPager pager = acc.getView().findViewById(R.id.pager);
        pager.setCurrentItem(1); host.run(1500);
        pager.setCurrentItem(2); host.run(1500);
        for (Fragment f : acc.getChildFragmentManager().getFragments()) System.out.println("PROBE child2 " + f + " " + t(f.getView()));
        pager.setCurrentItem(0); host.run(500);
        View prof = acc.getChildFragmentManager().getFragments().get(0).getView();
        prof.findViewById(R.id.xbox_image).performClick();
        host.run(1500);
        System.out.println("PROBE front " + host.front());
        WebPageActivity web = (WebPageActivity) host.front();
        WebView wv = web.findViewById(R.id.webview_webpage);
        shadowOf(wv).getWebViewClient().onPageStarted(wv, "https://login.live.com/oauth20_desktop.srf#access_token=EwAAA123&token_type=bearer&expires_in=3600", null);
        host.run(3000);
        System.out.println("PROBE after xbox front " + host.front() + " " + host.texts());
        System.out.println("PROBE dialog " + (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        System.out.println("PROBE hb " + AppHost.store().heartbeats().size());
    }
}
