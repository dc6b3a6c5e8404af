/*
 * Builds the account screen as a three-page pager of profile, games and wallet pages, with a tab
 * strip that marks the selected page with a full-opacity icon and a white title and dims the other
 * two. The adapter supplies the pages and setupWithViewPager creates the tabs, which then get
 * icons and colored titles. A page-change listener restyles all three tabs on every selection and
 * sends an analytics event and a heartbeat for the page shown. The string argument typeFrag picks
 * the starting page.
 */
package com.selrilio.gmg.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvetix.gmgapi.heartbeat.HeartbeatManager;
import com.obvetix.gmgapi.heartbeat.HeartbeatService;
import com.greenmangaming.android.R;
import com.selrilio.gmg.commons.analytics.ActionLabel;
import com.selrilio.gmg.commons.analytics.AnalyticsTracker;
import com.selrilio.gmg.commons.analytics.NavigationLabel;
import com.selrilio.gmg.view.adapter.MainPagerAdapter;

public class AccountFragment2 extends BaseFragment {

    /**
     * Matched through toString against the typeFrag argument to choose the starting tab, and the
     * order follows the tab positions 0, 1 and 2.
     */
    public enum TabType {
        PROFILE, GAMES, WALLET;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        MainPagerAdapter adapter = new MainPagerAdapter(getChildFragmentManager());
        ViewPager viewPager = view.findViewById(R.id.pager);
        viewPager.setAdapter(adapter);

        final TabLayout tabLayout = view.findViewById(R.id.sliding_tabs);
        // setupWithViewPager builds the tabs from the adapter, so icons and text must be set after
        // it. getTabAt returns null for an index past the tab count, so the adapter must supply at
        // least three pages.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.getTabAt(0).setIcon(com.obvetix.gmgapi.R.drawable.ic_profile);
        tabLayout.getTabAt(1).setIcon(com.obvetix.gmgapi.R.drawable.ic_games);
        tabLayout.getTabAt(2).setIcon(com.obvetix.gmgapi.R.drawable.wallet);

        // Alpha runs from 0 to 255, so the first tab, which is the page shown at start, stays
        // opaque and the other two are dimmed.
        tabLayout.getTabAt(1).getIcon().setAlpha(150);
        tabLayout.getTabAt(2).getIcon().setAlpha(150);

        // These are final so the page listener can add new color spans to the same titles on each
        // selection.
        final Spannable profileTitle = new SpannableString("Profile");
        final Spannable gamesTitle = new SpannableString("Games");
        final Spannable walletTitle = new SpannableString("Wallet");

        // Each span covers the whole title, from 0 to its length, and uses the full white color
        // for the starting tab and the opacity color for the others.
        profileTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.GMG_White)), 0, profileTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        gamesTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.GMG_White_opacity)), 0, gamesTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        walletTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.GMG_White_opacity)), 0, walletTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tabLayout.getTabAt(0).setText(profileTitle);
        tabLayout.getTabAt(1).setText(gamesTitle);
        tabLayout.getTabAt(2).setText(walletTitle);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each case sets the chosen tab's icon to 255 and the others to 127, gives only
                // its title the full white color, and reports that page. For example, position 2
                // lights the wallet tab and sends the wallet event and the Wallet heartbeat.
                switch (position) {
                    case 0:
                        tabLayout.getTabAt(0).getIcon().setAlpha(255);
                        tabLayout.getTabAt(1).getIcon().setAlpha(127);
                        tabLayout.getTabAt(2).getIcon().setAlpha(127);

                        profileTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.GMG_White)), 0, profileTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        gamesTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.GMG_White_opacity)), 0, gamesTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        walletTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.GMG_White_opacity)), 0, walletTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        AnalyticsTracker.sendEvent(NavigationLabel.myAccount.getLabel(), ActionLabel.profile.getLabel());
                        // The three trailing heartbeat fields are passed as empty strings.
                        HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatScreen(HeartbeatManager.SCREEN.Profile, "", "", ""));

                        break;

                    case 1:
                        tabLayout.getTabAt(1).getIcon().setAlpha(255);
                        tabLayout.getTabAt(0).getIcon().setAlpha(127);
                        tabLayout.getTabAt(2).getIcon().setAlpha(127);

                        profileTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.GMG_White_opacity)), 0, profileTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        gamesTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.GMG_White)), 0, gamesTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        walletTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.GMG_White_opacity)), 0, walletTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        AnalyticsTracker.sendEvent(NavigationLabel.myAccount.getLabel(), ActionLabel.games.getLabel());
                        HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatScreen(HeartbeatManager.SCREEN.Games, "", "", ""));
                        break;
                    case 2:
                        tabLayout.getTabAt(2).getIcon().setAlpha(255);
                        tabLayout.getTabAt(0).getIcon().setAlpha(127);
                        tabLayout.getTabAt(1).getIcon().setAlpha(127);

                        profileTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.GMG_White_opacity)), 0, profileTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        gamesTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.GMG_White_opacity)), 0, gamesTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        walletTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.GMG_White)), 0, walletTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        AnalyticsTracker.sendEvent(NavigationLabel.myAccount.getLabel(), ActionLabel.wallet.getLabel());
                        HeartbeatService.addNewHeartbeat(HeartbeatManager.newHeartbeatScreen(HeartbeatManager.SCREEN.Wallet, "", "", ""));
                        break;
                    // Any other position changes no styling and sends nothing, but the titles
                    // below are still set again.
                    default:
                        break;
                }
                // The titles are set again after their spans change, so the tabs are given the
                // recolored text.
                tabLayout.getTabAt(0).setText(profileTitle);
                tabLayout.getTabAt(1).setText(gamesTitle);
                tabLayout.getTabAt(2).setText(walletTitle);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The arguments bundle is read without a null check, so this fragment must be created with
        // arguments.
        Bundle extras = getArguments();
        String typeFrag = extras.getString("typeFrag");

        // Without typeFrag the pager stays on its first page. Any value other than GAMES or
        // WALLET, PROFILE included, maps to position 0, and "WALLET" maps to 2.
        if (typeFrag != null) {
            int tabPos = 0;
            if (typeFrag.equals(TabType.GAMES.toString()))
                tabPos = 1;
            else if (typeFrag.equals(TabType.WALLET.toString()))
                tabPos = 2;
            // Called after the page listener is added, so opening on Games or Wallet restyles the
            // tabs and sends that page's analytics and heartbeat events.
            viewPager.setCurrentItem(tabPos);
        }

        return view;
    }
}
