/*
 * Supplies the three tabs of the main pager: positions 0, 1 and 2 create the profile, games and
 * wallet fragments, and getCount fixes the tab count at 3. tabIcons holds icons in that same tab
 * order.
 */
package com.selrilio.gmg.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obvetix.gmgapi.R;
import com.selrilio.gmg.view.fragment.BaseFragment;
import com.selrilio.gmg.view.fragment.GamesFragment;
import com.selrilio.gmg.view.fragment.ProfileFragment;
import com.selrilio.gmg.view.fragment.WalletFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

	private int[] tabIcons = {R.drawable.ic_profile, R.drawable.ic_games, R.drawable.wallet};

	@Override
	public Fragment getItem(int position) {
		return createFragment(position);
	}

	public MainPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public BaseFragment createFragment(int position) {
		switch (position) {
			case 0:
				return ProfileFragment.newInstance();
			case 1:
				return GamesFragment.newInstance();
			case 2:
				return WalletFragment.newInstance();
			// Any other position falls back to a new profile fragment.
			default:
				return ProfileFragment.newInstance();
		}
	}

	@Override
	public int getCount() {
		return 3;
	}
}
