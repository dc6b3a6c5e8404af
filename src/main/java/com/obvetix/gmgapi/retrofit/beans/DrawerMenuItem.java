/*
 * Holds the display data for one drawer menu entry: its label, normal and selected icon resources,
 * normal and selected text colour resources, a size flag, the DrawerEntry it stands for and an
 * optional MenuItem. Every constructor passes through the six-argument one, so each item starts
 * with its selected icon equal to its normal icon. The other two constructors then either replace
 * that selected icon or attach a MenuItem.
 */
package com.obvetix.gmgapi.retrofit.beans;

import com.obvetix.gmgapi.retrofit.beans.enums.DrawerEntry;

public class DrawerMenuItem {

    private String name = "";
    private int iconResId = 0;
    private int selectedIconResId = 0;
    private boolean isBigItem = false;
    private DrawerEntry drawerEntry;
    /**
     * Stays null unless the constructor that takes a MenuItem is used.
     */
    private MenuItem menuItem;
    private int textColorRes;
    private int selectedTextColorRes;

    public DrawerMenuItem(String name, int iconResId, boolean isBigItem, DrawerEntry drawerEntry, int textColorRes, int selectedTextColorRes) {
        this.name = name;
        this.iconResId = iconResId;
        this.isBigItem = isBigItem;
        this.drawerEntry = drawerEntry;
        // Copying the normal icon means an item built without a separate selected icon shows the
        // same image in both states. A later setIconResId call does not update this copy.
        this.selectedIconResId = this.iconResId;
        this.textColorRes = textColorRes;
        this.selectedTextColorRes = selectedTextColorRes;
    }

    public DrawerMenuItem(String name, int iconResId, int selectedIconResId, boolean isBigItem, DrawerEntry drawerEntry, int textColorRes, int selectedTextColorRes) {
        // The shared assignments run first and are then partly overwritten; Java requires the
        // this(...) call to come before any other statement.
        this(name, iconResId, isBigItem, drawerEntry, textColorRes, selectedTextColorRes);
        this.selectedIconResId = selectedIconResId;
    }

    public DrawerMenuItem(String name, int iconResId, boolean isBigItem, DrawerEntry drawerEntry, int textColorRes, int selectedTextColorRes, MenuItem menuItem) {
        // Items built with the other two constructors keep menuItem as null, so callers of
        // getMenuItem must handle null.
        this(name, iconResId, isBigItem, drawerEntry, textColorRes, selectedTextColorRes);
        this.menuItem = menuItem;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(final int iconResId) {
        this.iconResId = iconResId;
    }

    public boolean isBigItem() {
        return isBigItem;
    }

    public DrawerEntry getDrawerEntry() {
        return drawerEntry;
    }

    public void setDrawerEntry(DrawerEntry drawerEntry) {
        this.drawerEntry = drawerEntry;
    }

    public int getSelectedIconResId() {
        return selectedIconResId;
    }

    public void setSelectedIconResId(final int selectedIconResId) {
        this.selectedIconResId = selectedIconResId;
    }

    public int getTextColorRes() {
        return textColorRes;
    }

    public int getSelectedTextColorRes() {
        return selectedTextColorRes;
    }

    public MenuItem getMenuItem() {
        return menuItem;
    }

}
