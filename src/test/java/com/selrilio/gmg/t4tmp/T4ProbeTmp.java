package com.selrilio.gmg.t4tmp;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import com.greenmangaming.android.R;
import com.selrilio.gmg.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class T4ProbeTmp {
    static void collect(View view, java.util.List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) texts.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), texts);
    }
    @Test
    public void news() {
        AppHost host = AppHost.withStore();
        Activity main = host.launchSignedIn("player1@example.com", "Secret123");
        host.run(1500);
        ExpandableListView list = main.findViewById(R.id.drawer_option_list);
        System.out.println("PROBE groups " + list.getExpandableListAdapter().getGroupCount());
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(4));
        list.performItemClick(null, flat, 0);
        host.run(2000);
        System.out.println("PROBE news " + host.texts());
        View news = ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("NEWS FEED").getView();
        RecyclerView rv = news.findViewById(R.id.recycle_view);
        System.out.println("PROBE count " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
        rv.getChildAt(0).performClick(); host.run(2500);
        View art0 = ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("News Details").getView();
        java.util.List<String> t0 = new java.util.ArrayList<>(); collect(art0, t0);
        System.out.println("PROBE article1 " + t0);
        android.view.ViewGroup c = art0.findViewById(R.id.description_parts_container);
        for (int i = 0; i < c.getChildCount(); i++) System.out.println("PROBE part " + i + " " + c.getChildAt(i).getClass().getSimpleName() + " " + main.getResources().getResourceEntryName(c.getChildAt(i).getId() == -1 ? android.R.id.empty : c.getChildAt(i).getId()));
        host.front().onBackPressed(); host.run(500);
        rv.scrollBy(0, 5000);
        host.run(2000);
        System.out.println("PROBE count2 " + rv.getAdapter().getItemCount());
        rv.getChildAt(0).performClick();
        host.run(2500);
        View art = ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("News Details").getView();
        java.util.List<String> t = new java.util.ArrayList<>(); collect(art, t);
        System.out.println("PROBE article " + t);
    }
}
