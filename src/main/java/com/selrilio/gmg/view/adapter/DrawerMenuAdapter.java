/*
 * Feeds a two-level navigation drawer to an expandable list: top-level items come from an ordered
 * list, and each one's sub-items are looked up in a map keyed by that item. setMenuItems replaces
 * both collections without calling any notify method. Group rows use one of two layouts chosen by
 * isBigItem, matching the two group view types. selectedGroup and selectedChild, set from outside,
 * drive the highlight colour, icon and arrow choices in getGroupView and getChildView. The font
 * named in the constructor is loaded once and applied to every row's text.
 */
package com.selrilio.gmg.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetix.gmgapi.retrofit.beans.DrawerMenuItem;
import com.greenmangaming.android.R;
import com.selrilio.gmg.GMGApplication;
import com.selrilio.gmg.view.font.FontLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class DrawerMenuAdapter extends BaseExpandableListAdapter {

	/**
	 * -1 means no group is highlighted, since no position equals it.
	 */
	private int selectedGroup = -1;
	/**
	 * Matched against childPosition alone in getChildView, without regard to which group the child
	 * is in.
	 */
	private int selectedChild = -1;

	private Typeface typeface;

	private ArrayList<DrawerMenuItem> groups;
	/**
	 * Keys are the group items themselves, so lookups rely on DrawerMenuItem's equals and
	 * hashCode.
	 */
	private HashMap<DrawerMenuItem, ArrayList<DrawerMenuItem>> childrenByGroup;

	public DrawerMenuAdapter(String fontName) {
		groups = new ArrayList<>();
		childrenByGroup = new HashMap<>();
		typeface = FontLoader.getTypeface(GMGApplication.getAppContext(), fontName);
	}

	public void setMenuItems(ArrayList<DrawerMenuItem> groups,
	                         HashMap<DrawerMenuItem, ArrayList<DrawerMenuItem>> children) {
		// The caller's list and map are not kept, only their contents, though the child lists
		// inside the map are shared.
		childrenByGroup.clear();
		this.groups.clear();
		this.groups.addAll(groups);
		childrenByGroup.putAll(children);
	}

	@Override
	public int getGroupCount() {
		return groups != null ? groups.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Gives 0 when the map is empty or the group has no entry, so such groups get no arrow in
		// getGroupView.
		return (!childrenByGroup.isEmpty() && childrenByGroup.get(groups.get(groupPosition)) != null) ? childrenByGroup.get(groups.get(groupPosition)).size()
		                                                                                              : 0;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childrenByGroup.get(groups.get(groupPosition)).get(childPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Positions double as IDs, so an ID follows the position, not the item, when the menu
		// order changes.
		return groupPosition;
	}

	@Override
	public int getGroupTypeCount() {
		// Type 0 is a big item and 1 a small one (see getGroupType), so a recycled convertView
		// always comes from a row inflated with the matching layout.
		return 2;
	}

	@Override
	public int getGroupType(int groupPosition) {
		return groups.get(groupPosition).isBigItem() ? 0 : 1;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		DrawerMenuItem groupItem = (DrawerMenuItem) getGroup(groupPosition);

		// Inflated with a null parent, hence the suppressed lint, so the layout root's own layout
		// params are not applied.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) GMGApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (inflater != null) {
				if (groupItem.isBigItem()) {
					convertView = inflater.inflate(R.layout.expandable_list_menu_big_item, null);
				} else {
					convertView = inflater.inflate(R.layout.expandable_list_menu_small_item, null);
				}
			}
		}

		TextView groupName = convertView.findViewById(R.id.item_name);
		ImageView groupIcon = convertView.findViewById(R.id.item_icon);
		ImageView groupOpenClose = convertView.findViewById(R.id.feed_menu_item_openclose);

		groupName.setText(groupItem.getName());
		groupName.setTypeface(typeface);
		groupName.setTextColor(ContextCompat.getColor(groupName.getContext(), groupItem.getTextColorRes()));

		groupIcon.setImageResource(groupItem.getIconResId());

		// The arrow shows only for groups with sub-items: black variants for the selected group,
		// others for the rest, pointing up when expanded and down when collapsed.
		if (getChildrenCount(groupPosition) > 0) {
			if (groupPosition == selectedGroup) {
				if (isExpanded) {
					groupOpenClose.setImageResource(com.obvetix.gmgapi.R.drawable.ic_menu_arrow_up_black);
					groupOpenClose.setVisibility(View.VISIBLE);
				} else {
					groupOpenClose.setImageResource(com.obvetix.gmgapi.R.drawable.ic_menu_arrow_down_black);
					groupOpenClose.setVisibility(View.VISIBLE);
				}
			} else {
				if (isExpanded) {
					groupOpenClose.setImageResource(com.obvetix.gmgapi.R.drawable.ic_menu_arrow_up);
					groupOpenClose.setVisibility(View.VISIBLE);
				} else {
					groupOpenClose.setImageResource(com.obvetix.gmgapi.R.drawable.ic_menu_arrow_down);
					groupOpenClose.setVisibility(View.VISIBLE);
				}
			}
		} else {
			groupOpenClose.setVisibility(View.GONE);

		}

		// Overrides the colour and icon set above for the selected group; the else branch resets
		// background, icon and colour because a recycled view may still carry another row's
		// highlight.
		if (groupPosition == selectedGroup) {
			convertView.setBackgroundColor(GMGApplication.getAppContext().getResources().getColor(R.color.GMG_Green));
			groupIcon.setImageResource(groupItem.getSelectedIconResId());
			groupName.setTextColor(ContextCompat.getColor(groupName.getContext(), groupItem.getSelectedTextColorRes()));
		} else {
			if (groupItem.isBigItem()) {
				// Unselected big items get a grey background, small ones black.
				convertView.setBackgroundColor(GMGApplication.getAppContext().getResources().getColor(R.color.GMG_Grey));
			} else {
				convertView.setBackgroundColor(GMGApplication.getAppContext().getResources().getColor(R.color.GMG_Black));
			}
			groupIcon.setImageResource(groupItem.getIconResId());
			groupName.setTextColor(ContextCompat.getColor(groupName.getContext(), groupItem.getTextColorRes()));
		}
		return convertView;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
	                         ViewGroup parent) {
		DrawerMenuItem childItem = (DrawerMenuItem) getChild(groupPosition, childPosition);

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) GMGApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.expandable_list_menu_subitem, null);
		}

		TextView childText = convertView.findViewById(R.id.subitem_name);
		childText.setText(childItem.getName());
		childText.setTextColor(ContextCompat.getColor(childText.getContext(), childItem.getTextColorRes()));

		childText.setTypeface(typeface);
		ImageView childIcon = convertView.findViewById(R.id.subitem_icon);

		// The highlighted child swaps its icon for a fixed black category icon, and its text
		// colour for the selected one; others keep the colour set above and show their own icon.
		if (childPosition == selectedChild) {
			convertView.setBackgroundColor(GMGApplication.getAppContext().getResources().getColor(R.color.GMG_Green));
			childText.setTextColor(ContextCompat.getColor(childText.getContext(), childItem.getSelectedTextColorRes()));
			childIcon.setImageResource(com.obvetix.gmgapi.R.drawable.ic_feed_category_black);
		} else {
			convertView.setBackgroundColor(GMGApplication.getAppContext().getResources().getColor(R.color.GMG_Black));
			childIcon.setImageResource(childItem.getIconResId());
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public int getSelectedGroup() {
		return selectedGroup;
	}

	public void setSelectedGroup(int selectedGroup) {
		this.selectedGroup = selectedGroup;
	}

	public int getSelectedChild() {
		return selectedChild;
	}

	public void setSelectedChild(int selectedChild) {
		this.selectedChild = selectedChild;
	}
}
