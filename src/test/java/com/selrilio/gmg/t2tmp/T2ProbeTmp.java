package com.selrilio.gmg.t2tmp;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.greenmangaming.android.R;
import com.selrilio.gmg.AppHost;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class T2ProbeTmp {
    static View content(AppHost host) {
        AppCompatActivity a = (AppCompatActivity) host.front();
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.frame_layout_content);
        return f.getView();
    }
    static String info(View v) {
        TextView b = v.findViewById(R.id.button_buy);
        return ((TextView) v.findViewById(R.id.game_title)).getText() + " | " + ((TextView) v.findViewById(R.id.current_price)).getText()
            + " | " + b.getText() + " enabled=" + b.isEnabled() + " | ed=" + ((TextView) v.findViewById(R.id.game_edition_content)).getText()
            + " | platforms=" + ((ViewGroup) v.findViewById(R.id.platform_images_list)).getChildCount()
            + " | others=" + ((ViewGroup) v.findViewById(R.id.game_editions_layout)).getChildCount();
    }
    @Test
    public void probe() {
        AppHost host = AppHost.withStore();
        PreferenceStore.setStoredUsername("player1@example.com");
        PreferenceStore.setStoredPassword("Secret123");
        host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("gmg://browse")));
        host.await(MainActivity.class);
        host.run(1500);
        RecyclerView rv = content(host).findViewById(R.id.recycle_view);
        System.out.println("PROBE count " + rv.getAdapter().getItemCount() + host.texts());
        for (int pos : new int[]{2, 5, 8}) {
            rv.scrollToPosition(pos);
            host.run(300);
            View it = rv.findViewHolderForAdapterPosition(pos).itemView;
            View b = it.findViewById(R.id.button_buy);
            System.out.println("PROBE promo " + pos + " " + ((TextView) it.findViewById(R.id.title)).getText() + " enabled=" + b.isEnabled() + " vis=" + b.getVisibility());
        }
        rv.scrollToPosition(2);
        host.run(300);
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.button_buy).performClick();
        host.run(3000);
        System.out.println("PROBE promo buy " + host.texts());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        rv.scrollToPosition(0);
        host.run(300);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.run(2000);
        System.out.println("PROBE tile " + info(content(host)));
        rv.scrollBy(0, 5000);
        host.run(2000);
        System.out.println("PROBE after scroll count " + rv.getAdapter().getItemCount());
    }
}
