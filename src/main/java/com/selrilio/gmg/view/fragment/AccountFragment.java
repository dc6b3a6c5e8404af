/*
 * Shows a three-page pager for Profile, Games and Wallet, with a TabLayout bound to it and pages
 * supplied by MainPagerAdapter through the child fragment manager. onCreateView binds the views
 * with ButterKnife, gives each tab an icon and a title, and registers a page listener. On each
 * page selection that listener restyles the tabs, logs an analytics event and queues a heartbeat.
 * onCreateView then jumps to the tab named by the "account_type" argument. Bound views are valid
 * only between onCreateView and onDestroyView, which releases them.
 */
package com.selrilio.gmg.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvetix.gmgapi.heartbeat.HeartbeatManager;
import com.obvetix.gmgapi.heartbeat.HeartbeatService;
import com.greenmangaming.android.R;
import com.selrilio.gmg.commons.analytics.ActionLabel;
import com.selrilio.gmg.commons.analytics.AnalyticsTracker;
import com.selrilio.gmg.commons.analytics.NavigationLabel;
import com.selrilio.gmg.commons.helpers.AppUtils;
import com.selrilio.gmg.view.adapter.MainPagerAdapter;

import java.io.Serializable;

/**
 * onCreateView reads the arguments bundle without a null check, so instances are expected to come
 * from newInstance.
 */
public class AccountFragment extends BaseFragment {
    /**
     * Kept from onCreateView so that onDestroyView can null the bound views; the binding class
     * throws if unbind runs twice.
     */
    private Unbinder unbinder;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;

    /**
     * key is compared with AccountTab constant names in onCreateView: "GAMES" opens tab 1,
     * "WALLET" opens tab 2, and any other non-null value opens tab 0.
     */
    public static AccountFragment newInstance(String basePageName, String key) {
        AccountFragment accountFragment = new AccountFragment();
        Bundle bundle = new Bundle();
        bundle.putString("account_type", key);
        bundle.putString("base_page_name", basePageName);
        accountFragment.setArguments(bundle);
        return accountFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_account, viewGroup, false);
        unbinder = ButterKnife.bind(this, view);
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getChildFragmentManager());
        // A limit of 2 keeps every page within two positions of the current one alive, so with
        // three pages none is destroyed while the user swipes between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(mainPagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so icons and titles must be set
        // after it; the getTabAt(0..2) calls below rely on the adapter having at least three
        // pages.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setIcon(com.obvetix.gmgapi.R.drawable.ic_profile);
        tabLayout.getTabAt(1).setIcon(com.obvetix.gmgapi.R.drawable.ic_games);
        tabLayout.getTabAt(2).setIcon(com.obvetix.gmgapi.R.drawable.wallet);
        // The titles are plain text here; updateTabs later wraps each one in a colour span.
        SpannableString spannableString = new SpannableString("Profile");
        tabLayout.getTabAt(0).setText(spannableString);
        spannableString = new SpannableString("Games");
        tabLayout.getTabAt(1).setText(spannableString);
        spannableString = new SpannableString("Wallet");
        tabLayout.getTabAt(2).setText(spannableString);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Closes any keyboard opened by input on the page that was just left.
                AppUtils.hideKeyboard(viewPager);
                // The tab count comes from AccountTab's three constants, so it must match the
                // adapter's page count, because updateTabs calls getTabAt(i) for each index.
                updateTabs(tabLayout, position, AccountTab.values().length);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The check runs after the listener is registered, so a jump to Games or Wallet also goes
        // through updateTabs; a null key leaves the pager on its default page.
        String key = getArguments().getString("account_type");
        if (key != null) {
            int position;
            if (key.equals(AccountTab.GAMES.toString())) {
                position = 1;
            } else {
                position = key.equals(AccountTab.WALLET.toString()) ? 2 : 0;
            }
            viewPager.setCurrentItem(position);
        }

        return view;
    }

    /**
     * Selected tab gets icon alpha 255 and GMG_White text; every other tab gets alpha 127 and
     * GMG_White_opacity. The analytics event and heartbeat are sent once, for the selected
     * index: 0 is Profile, 1 is Games, and any higher index is Wallet.
     */
    private void updateTabs(TabLayout tabLayout, int selectedTabPosition, int tabCount) {
        for (int i = 0; i < tabCount; i++) {
            int tabIconAlpha = i == selectedTabPosition ? 255 : 127;
            tabLayout.getTabAt(i).getIcon().setAlpha(tabIconAlpha);
            // Each title is rebuilt from the tab's current text, so the colour span can cover its
            // full length, for example 0..7 for "Profile".
            SpannableString tabTitle = new SpannableString(tabLayout.getTabAt(i).getText());
            int color = i == selectedTabPosition ? R.color.GMG_White : R.color.GMG_White_opacity;
            tabTitle.setSpan(new ForegroundColorSpan(this.getResources().getColor(color)), 0, tabTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tabLayout.getTabAt(i).setText(tabTitle);
        }
        AnalyticsTracker.sendEvent(NavigationLabel.myAccount.getLabel(),
                ((selectedTabPosition == 0) ? ActionLabel.profile :
                        (selectedTabPosition == 1) ? ActionLabel.games :
                                ActionLabel.wallet).getLabel());
        HeartbeatService.addNewHeartbeat(
                HeartbeatManager.newHeartbeatScreen((selectedTabPosition == 0) ? HeartbeatManager.SCREEN.Profile :
                        (selectedTabPosition == 1) ? HeartbeatManager.SCREEN.Games :
                                HeartbeatManager.SCREEN.Wallet, "", "", ""));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView and nulls viewPager and tabLayout, so no code may touch
        // them after this call.
        unbinder.unbind();
    }

    /**
     * The constant names double as "account_type" keys, and their order matches tab positions 0, 1
     * and 2.
     */
    public enum AccountTab implements Serializable {
        PROFILE,
        GAMES,
        WALLET
    }
}
