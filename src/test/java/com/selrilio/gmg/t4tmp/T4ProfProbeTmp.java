package com.selrilio.gmg.t4tmp;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.greenmangaming.android.R;
import com.selrilio.gmg.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class T4ProfProbeTmp {
    static java.util.List<String> t(View v) { java.util.List<String> l = new java.util.ArrayList<>(); T4ProbeTmp.collect(v, l); return l; }

    static String fresh(String name) throws Exception {
        String base = System.getProperty("gmg.base.url");
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/api/v1/register").openConnection();
        c.setDoOutput(true); c.setRequestMethod("POST"); c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) {
            o.write(("{\"username\":\"" + name + "\",\"Email\":\"" + name + "@example.com\",\"Password\":\"Secret123\",\"ConfirmPassword\":\"Secret123\",\"TermsAndConditions\":true,\"Year\":\"1990\",\"Month\":\"1\",\"Day\":\"1\"}").getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("PROBE reg " + c.getResponseCode());
        java.util.List<String> mails = AppHost.store().mails();
        String mail = mails.get(mails.size() - 1);
        HttpURLConnection v = (HttpURLConnection) new URL(mail.substring(mail.indexOf("http"))).openConnection();
        System.out.println("PROBE verify " + v.getResponseCode());
        return name + "@example.com";
    }

    @Test
    public void profile() throws Exception {
        AppHost host = AppHost.withStore();
        String email = fresh("prof" + System.nanoTime() % 100000);
        Activity main = host.launchSignedIn(email, "Secret123");
        host.run(1500);
        main.findViewById(R.id.real_nav_header).performClick();
        host.run(2000);
        Fragment acc = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("Account");
        View prof = acc.getChildFragmentManager().getFragments().get(0).getView();
        System.out.println("PROBE prof " + t(prof));
        prof.findViewById(R.id.edit_button_address).performClick();
        ((EditText) prof.findViewById(R.id.first_name)).setText("Robin");
        ((EditText) prof.findViewById(R.id.last_name)).setText("Maple");
        ((EditText) prof.findViewById(R.id.address_line1_edit)).setText("5 Lake Road");
        ((EditText) prof.findViewById(R.id.town)).setText("Toronto");
        ((EditText) prof.findViewById(R.id.zip_edit)).setText("M5H 2N2");
        Spinner country = prof.findViewById(R.id.country_edit);
        System.out.println("PROBE countries " + country.getCount());
        for (int i = 0; i < country.getCount(); i++) if (country.getItemAtPosition(i).toString().equals("Canada")) country.setSelection(i);
        host.run(1500);
        Spinner state = prof.findViewById(R.id.state_edit);
        System.out.println("PROBE states " + state.getCount() + " vis " + prof.findViewById(R.id.state_layout).getVisibility());
        for (int i = 0; i < state.getCount(); i++) if (state.getItemAtPosition(i).toString().equals("Ontario")) state.setSelection(i);
        host.run(300);
        prof.findViewById(R.id.save_address_button).performClick();
        host.run(2500);
        System.out.println("PROBE after address " + t(prof));
        prof.findViewById(R.id.notif).performClick();
        host.run(1500);
        System.out.println("PROBE after notif " + t(prof));
        prof.findViewById(R.id.edit_button).performClick();
        ((EditText) prof.findViewById(R.id.old_pass)).setText("Wrong1234");
        ((EditText) prof.findViewById(R.id.new_pass)).setText("Better1234");
        ((EditText) prof.findViewById(R.id.pass_confirm)).setText("Better1234");
        prof.findViewById(R.id.save_pass_button).performClick();
        host.run(2000);
        System.out.println("PROBE after wrong pw " + t(prof));
        ((EditText) prof.findViewById(R.id.old_pass)).setText("Secret123");
        prof.findViewById(R.id.save_pass_button).performClick();
        host.run(2000);
        System.out.println("PROBE after pw " + host.texts());
    }
}
