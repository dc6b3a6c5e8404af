/*
 * Builds store menu items from JSON and passes them through HtmlUtils.toDrawerMenuItems. It checks
 * each resulting entry, text colour and icon, including the fallbacks used for an unknown colour
 * and a missing one.
 */
package com.selrilio.gmg.commons.helpers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.greenmangaming.android.R;
import com.obvetix.gmgapi.retrofit.beans.DrawerMenuItem;
import com.obvetix.gmgapi.retrofit.beans.MenuItem;
import com.obvetix.gmgapi.retrofit.beans.enums.DrawerEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The store's menu as drawer children: colour, icon and entry per item, and the item kept for its feed link. */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenuItemsTest {

    @Test
    public void coloursAndNamesMapWithFallbacks() {
        // Gson reads this lenient JSON, with its unquoted keys and single-quoted strings. The
        // items differ in name case, colour and whether they carry a Url.
        List<MenuItem> menu = new Gson().fromJson("[{Name:'coming SOON',Colour:'Blue',Url:'mobile/coming_soon'},"
                + "{Name:'Summer Sale',Colour:'Orange'},{Name:'Staff picks',Colour:'Teal'},{Name:'New'}]",
                new TypeToken<List<MenuItem>>() {}.getType());
        List<DrawerMenuItem> items = HtmlUtils.toDrawerMenuItems(menu);

        // The name is matched regardless of case, so a mixed-case name still gives COMING_SOON.
        assertEquals(DrawerEntry.COMING_SOON, items.get(0).getDrawerEntry());
        assertEquals(R.color.GMG_Blue, items.get(0).getTextColorRes());
        assertEquals(com.obvetix.gmgapi.R.drawable.ic_feed_category_soon, items.get(0).getIconResId());
        // The same object is kept, not a copy, so the drawer entry can still reach the item's Url.
        assertSame(menu.get(0), items.get(0).getMenuItem());

        // This name maps to SPRING_SALE as the assertion states. The Orange colour carries over
        // directly.
        assertEquals(DrawerEntry.SPRING_SALE, items.get(1).getDrawerEntry());
        assertEquals(R.color.GMG_Orange, items.get(1).getTextColorRes());

        // An unrecognised name and an unknown colour fall back to SHOW_ALL, white text and the
        // black drawable.
        assertEquals(DrawerEntry.SHOW_ALL, items.get(2).getDrawerEntry());
        assertEquals(R.color.GMG_White, items.get(2).getTextColorRes());
        assertEquals(com.obvetix.gmgapi.R.drawable.black, items.get(2).getIconResId());

        // An item with no Colour at all gets green text.
        assertEquals(DrawerEntry.NEW_TO_GMG, items.get(3).getDrawerEntry());
        assertEquals(R.color.GMG_Green, items.get(3).getTextColorRes());
        assertEquals(com.obvetix.gmgapi.R.drawable.ic_feed_category_all, items.get(3).getIconResId());
    }
}
