/*
 * Drives the gift-code redemption screen end to end against the in-process store host. Each test
 * builds a fresh AppHost, opens the screen from the drawer with open and enters a code with type.
 * It then advances the host with run so store replies land before it checks the visible texts. The
 * last test calls the presenter directly to show that replies arriving after detach do not fail.
 */
package com.selrilio.gmg.jobs;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.greenmangaming.android.R;
import com.obvetix.gmgapi.retrofit.beans.GameGiftRedeem;
import com.selrilio.gmg.AppHost;
import com.selrilio.gmg.presenter.GiftCardPresenter;
import com.selrilio.gmg.view.activity.GameGiftRedemptionActivity;
import com.selrilio.gmg.view.activity.views.GiftCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 26: a typed gift code is looked up, shows its game and is redeemed for its key; a wrong code asks to check it. */
@RunWith(RobolectricTestRunner.class)
public class GameGiftJobTest {

    @Test
    public void typedCodeShowsTheGiftAndRedeemsItsKey() {
        AppHost host = AppHost.withStore();
        Activity gift = open(host);
        // The code is typed lower-case and without dashes. The field upper-cases it and puts a
        // dash after every five characters, so 25 typed characters come back as five groups, 29
        // characters in all.
        EditText code = type(gift, "ckgft11111222223333344444");
        assertEquals("CKGFT-11111-22222-33333-44444", code.getText().toString());
        gift.findViewById(R.id.apply).performClick();
        // Advancing the host delivers the lookup reply; without it the game details would not be
        // on screen yet.
        host.run(1500);
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("Castle Keeper", "PC", "Steam", "ELIGIBLE COUNTRIES")));
        // The country list only appears after the region view is tapped, so the bullet-prefixed
        // entry is checked after the click.
        gift.findViewById(R.id.region).performClick();
        assertTrue(host.texts().toString(), host.texts().contains("\u2022 GB"));
        gift.findViewById(R.id.redeemButton).performClick();
        host.run(1500);
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("You have been gifted Castle Keeper", "CKGF-7RNE-4XQD")));
    }

    @Test
    public void shortCodeIsNotSentAndAnUnknownOneAsksToCheckIt() {
        AppHost host = AppHost.withStore();
        Activity gift = open(host);
        // These are 24 characters, one short of a full code, so apply sends nothing and the
        // progress bar is never shown.
        type(gift, "ckgft9999922222333334444");
        gift.findViewById(R.id.apply).performClick();
        host.run(1000);
        assertFalse(gift.findViewById(R.id.progressbar).isShown());
        // One more keystroke makes a full 25-character code that the store does not know, so this
        // lookup comes back as invalid.
        type(gift, "4");
        gift.findViewById(R.id.apply).performClick();
        host.run(1500);
        assertTrue(host.texts().toString(), host.texts().contains("This code is not valid. Please check your code and try again."));
    }

    @Test
    public void repliesArrivingAfterTheScreenClosedReachNoScreen() {
        AppHost host = AppHost.withStore();
        GiftCardPresenter presenter = new GiftCardPresenter((GiftCardView) open(host));
        // The lookup starts and the presenter is detached before the host runs. The test passes as
        // long as neither the late lookup reply nor the direct redeem callback throws with no view
        // attached.
        presenter.loadGiftCard("CKGFT-11111-22222-33333-44444");
        presenter.detach();
        host.run(1500);
        presenter.onSuccessGiftCardRedeem(new GameGiftRedeem());
    }

    private static Activity open(AppHost host) {
        Activity main = host.launchSignedIn("insider@example.com", "Secret123");
        ExpandableListView drawer = main.findViewById(R.id.drawer_option_list);
        // Drawer group 2 opens the gift redemption screen. getFlatListPosition turns the packed
        // group position into the flat row that performItemClick expects.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(2)), 2);
        return host.await(GameGiftRedemptionActivity.class);
    }

    /** Types the characters one by one, as a keyboard does. */
    private static EditText type(Activity gift, String keys) {
        EditText code = gift.findViewById(R.id.giftCardCode);
        // Appending one character at a time means any formatting the field applies per keystroke
        // sees every character in turn.
        for (char key : keys.toCharArray()) {
            code.append(String.valueOf(key));
        }
        return code;
    }
}
