package com.selrilio.gmg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selrilio.gmg.view.activity.MainActivity;
import com.selrilio.gmg.view.activity.SignInActivity;
import com.selrilio.gmg.view.activity.SplashActivity;
import com.greenmangaming.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UiProbeTmp {
    @Test
    public void probe() {
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("url", "gmg://feed"));
        SignInActivity s = host.await(SignInActivity.class);
        ((EditText) s.findViewById(R.id.mail_editbox)).setText("player1@example.com");
        ((EditText) s.findViewById(R.id.password_editbox)).setText("Secret123");
        s.findViewById(R.id.sign_in_button).performClick();
        host.await(MainActivity.class);
        host.run(3000);
        View card = host.front().findViewById(R.id.button_buy_card);
        System.out.println("PROBE buy button " + card);
        card.performClick();
        host.run(3000);
        dump(host, "after buy");
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.creditCardButton).performClick();
        host.run(4000);
        dump(host, "after card");
        Activity p = host.front();
        ((EditText) p.findViewById(R.id.cardholder_name)).setText("Alex Player");
        ((EditText) p.findViewById(R.id.credit_card_no)).setText("4111111111111111");
        ((EditText) p.findViewById(R.id.credit_card_exp_date)).setText("12/30");
        ((EditText) p.findViewById(R.id.credit_card_cvc)).setText("737");
        p.findViewById(R.id.pay_button).performClick();
        host.run(5000);
        dump(host, "after pay");
        for (Intent o : host.outside) System.out.println("PROBE outside " + o);
    }

    private void dump(AppHost host, String what) {
        Activity a = host.front();
        java.util.List<String> t = host.texts();
        System.out.println("PROBE " + what + " -> " + a.getClass().getSimpleName() + " " + t.subList(Math.max(0, t.size() - 30), t.size()));
    }
}
