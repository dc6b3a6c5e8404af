/*
 * Covers the account screen's Profile, Games and Wallet tabs against the shared store server.
 * register() creates fresh accounts through the server's own endpoints, while the fixed users come
 * with data already on the server. Each test opens a tab by deep link, drives its views directly,
 * and then calls host.run so the replies and UI updates arrive before it asserts. The helpers
 * type, set, select and okDialog are shared with other job tests.
 */
package com.selrilio.gmg.jobs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.greenmangaming.android.R;
import com.selrilio.gmg.AppHost;
import com.selrilio.gmg.view.activity.MainActivity;
import com.selrilio.gmg.view.activity.WebPageActivity;
import com.selrilio.gmg.view.activity.WelcomeActivity;
import com.selrilio.gmg.view.fragment.GamesFragment;
import com.selrilio.gmg.view.fragment.ProfileFragment;
import com.selrilio.gmg.view.fragment.WalletFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static com.selrilio.gmg.jobs.CatalogueJobTest.item;
import static com.selrilio.gmg.jobs.CatalogueJobTest.text;
import static com.selrilio.gmg.jobs.CatalogueJobTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 20 to 24: the account's tabs, profile edits, the Xbox link, the user's games and the wallet. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    /**
     * Static, so the numbering continues across every test in the class that registers a user.
     */
    private static int users;

    /** Registers and activates a new account through the store's own endpoints; returns its e-mail address. */
    static String register(String name) {
        // Counter plus timestamp keeps addresses unique across tests and runs. The first call with
        // name maple, at a nanoTime ending 12345, gives maple1.12345 before the @.
        String email = name + (++users) + "." + System.nanoTime() % 100000 + "@example.com";
        try {
            // setDoOutput(true) makes HttpURLConnection send a POST with the body written below.
            HttpURLConnection register = (HttpURLConnection) new URL(System.getProperty("gmg.base.url") + "/api/v1/register").openConnection();
            register.setDoOutput(true);
            register.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = register.getOutputStream()) {
                // The username is the part of the address before the @, so it is unique in the
                // same way.
                out.write(("{\"username\": \"" + email.substring(0, email.indexOf('@')) + "\", \"Email\": \"" + email
                        + "\", \"Password\": \"Secret123\", \"ConfirmPassword\": \"Secret123\", \"TermsAndConditions\": true,"
                        + " \"Year\": \"1990\", \"Month\": \"1\", \"Day\": \"1\"}").getBytes(StandardCharsets.UTF_8));
            }
            // Reading the response code is what sends the request. Any code other than 200 fails
            // the test.
            assertEquals(200, register.getResponseCode());
            List<String> mails = AppHost.store().mails();
            // The newest mail is taken to be this account's activation mail. Its link runs from
            // the first "http" to the end of the text.
            String mail = mails.get(mails.size() - 1);
            // Opening the link activates the account, so it can sign in right away.
            assertEquals(200, ((HttpURLConnection) new URL(mail.substring(mail.indexOf("http"))).openConnection()).getResponseCode());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return email;
    }

    /** The account screen's page of that kind, opened by a deep link. */
    static View tab(AppHost host, String email, String link, Class<? extends Fragment> page) {
        NewsJobTest.launchWithLink(host, email, link);
        return page(top(host), page);
    }

    static View page(Fragment account, Class<? extends Fragment> page) {
        // Only the account fragment's direct children are searched, and the first page of the
        // requested class wins.
        for (Fragment fragment : account.getChildFragmentManager().getFragments()) if (page.isInstance(fragment)) return fragment.getView();
        throw new AssertionError("no " + page.getSimpleName());
    }

    static void type(EditText field, String keys) {
        // Appends one character at a time, so the field's text watchers see every keystroke. set()
        // instead replaces the text in a single change.
        for (char key : keys.toCharArray()) field.append(String.valueOf(key));
    }

    static void set(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void select(View screen, int id, String item, AppHost host) {
        Spinner spinner = screen.findViewById(id);
        // When several items match, the last one stays selected. When none match, the selection is
        // left unchanged.
        for (int i = 0; i < spinner.getCount(); i++) if (spinner.getItemAtPosition(i).toString().equals(item)) spinner.setSelection(i);
        // Gives the selection listener, and anything it loads such as the state list, time to act.
        host.run(1500);
    }

    static void okDialog(AppHost host, String message) {
        // The screen texts are the failure message. The positive button is then clicked on
        // whichever dialog showed last.
        assertTrue(host.texts().toString(), host.texts().contains(message));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(500);
    }

    @Test
    public void tabsShowProfileGamesAndWalletAndReportTheChange() {
        AppHost host = AppHost.withStore();
        tab(host, "newbie@example.com", "gmg://myaccount/wallet", WalletFragment.class);
        Fragment account = top(host);
        // Index 2 is the Wallet tab, the third of the three.
        assertEquals(2, ((ViewPager) account.getView().findViewById(R.id.pager)).getCurrentItem());
        TabLayout tabs = account.getView().findViewById(R.id.sliding_tabs);
        assertEquals("Profile Games Wallet", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        // Baselines taken before the switch, so only hits and heartbeats caused by it are counted.
        int sent = accountHits().size();
        int from = AppHost.store().heartbeats().size();
        tabs.getTabAt(1).select();
        host.run(500);
        assertEquals(1, ((ViewPager) account.getView().findViewById(R.id.pager)).getCurrentItem());
        assertEquals(Arrays.asList("You have no games yet."), AppHost.texts(page(account, GamesFragment.class)));
        // Only the page shown is reported.
        List<String> hits = accountHits();
        // Exactly one new tracker hit, naming the Games page.
        assertEquals(hits.toString(), sent + 1, hits.size());
        assertTrue(hits.get(sent).contains("Games"));
        // Heartbeats reach the server on their own schedule, so this polls for up to 20 s. It
        // looks only at heartbeats recorded after the baseline.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && !AppHost.store().heartbeats().subList(from, AppHost.store().heartbeats().size()).toString().contains("\"name\":\"Games\""); ) {
            host.run(500);
        }
        assertTrue(AppHost.store().heartbeats().subList(from, AppHost.store().heartbeats().size()).toString().contains("\"name\":\"Games\""));
    }

    static List<String> accountHits() {
        // Tracker-tagged log lines that mention the account screen, kept as their message texts.
        return ShadowLog.getLogsForTag("Tracker").stream().filter(hit -> hit.msg.contains("My account")).map(hit -> hit.msg).collect(Collectors.toList());
    }

    @Test
    public void profileSavesNewsletterAndAnAddressWithItsState() {
        AppHost host = AppHost.withStore();
        View profile = tab(host, register("maple"), "gmg://myaccount", ProfileFragment.class);
        // Toggles the newsletter box for the new account. The checked state asserted below comes
        // back from the server.
        profile.findViewById(R.id.notif).performClick();
        host.run(1000);
        profile.findViewById(R.id.edit_button_address).performClick();
        set(profile, R.id.first_name, "Robin");
        set(profile, R.id.last_name, "Maple");
        set(profile, R.id.address_line1_edit, "5 Lake Road");
        set(profile, R.id.town, "Toronto");
        set(profile, R.id.zip_edit, "M5H 2N2");
        select(profile, R.id.country_edit, "Canada", host);
        // Choosing Canada brings up the state field, which stays hidden for other choices.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.state_layout).getVisibility());
        select(profile, R.id.state_edit, "ON", host);
        profile.findViewById(R.id.save_address_button).performClick();
        host.run(2500);
        // The shown address and the newsletter box come back from the store's profile.
        assertEquals("5 Lake Road|Toronto, M5H 2N2|Canada|ON", text(profile, R.id.address_line1) + "|" + text(profile, R.id.zip)
                + "|" + text(profile, R.id.country) + "|" + text(profile, R.id.state));
        assertTrue(((CheckBox) profile.findViewById(R.id.notif)).isChecked());
        // Cancelling and editing again rebuilds the form from the saved profile, so the spinner
        // must preselect the stored state.
        profile.findViewById(R.id.cancel_address_edit).performClick();
        profile.findViewById(R.id.edit_button_address).performClick();
        assertEquals("ON", ((Spinner) profile.findViewById(R.id.state_edit)).getSelectedItem().toString());
    }

    @Test
    public void emailChangeAsksForActivationAndSignsOut() {
        AppHost host = AppHost.withStore();
        View profile = tab(host, register("mover"), "gmg://myaccount", ProfileFragment.class);
        profile.findViewById(R.id.edit_button).performClick();
        // A fresh address each run, so the change is never refused as already taken.
        String moved = "moved" + System.nanoTime() % 100000 + "@example.com";
        set(profile, R.id.new_email_address, moved);
        set(profile, R.id.pass_confirm_email, "Secret123");
        profile.findViewById(R.id.save_email_button).performClick();
        host.run(2000);
        okDialog(host, "We have sent you a new e-mail. Please activate your account by clicking the link in it.");
        host.await(WelcomeActivity.class);
        // The newest mail goes to the new address and asks for activation, which is why the app
        // signs the user out.
        assertTrue(AppHost.store().mails().get(AppHost.store().mails().size() - 1).startsWith("To: " + moved + " | Activate"));
    }

    @Test
    public void passwordChangeRefusesAWrongOldPasswordThenChangesItAndSignsOut() {
        AppHost host = AppHost.withStore();
        String email = register("keeper");
        View profile = tab(host, email, "gmg://myaccount", ProfileFragment.class);
        profile.findViewById(R.id.edit_button).performClick();
        set(profile, R.id.old_pass, "Wrong1234");
        set(profile, R.id.new_pass, "Better1234");
        set(profile, R.id.pass_confirm, "Better1234");
        profile.findViewById(R.id.save_pass_button).performClick();
        host.run(2000);
        // The server refuses the wrong old password, and its message is shown inline instead of in
        // a dialog.
        assertEquals("The current password is an invalid password.", text(profile, R.id.old_pass_error));
        set(profile, R.id.old_pass, "Secret123");
        profile.findViewById(R.id.save_pass_button).performClick();
        host.run(2000);
        okDialog(host, "Your password has been changed successfully.");
        host.await(WelcomeActivity.class);
        // Signing in with the new password must reach MainActivity, otherwise the await inside
        // fails.
        host.launchSignedIn(email, "Better1234");
    }

    @Test
    public void profileValidationShowsErrorsAndKeepsTheFormsOpen() {
        AppHost host = AppHost.withStore();
        View profile = tab(host, "player1@example.com", "gmg://myaccount", ProfileFragment.class);
        // Fills both forms with invalid input. The confirmation field is set and then cleared, so
        // it ends up empty.
        profile.findViewById(R.id.edit_button).performClick();
        set(profile, R.id.new_email_address, "player1.example.com");
        set(profile, R.id.pass_confirm_email, "x");
        set(profile, R.id.pass_confirm_email, "");
        set(profile, R.id.old_pass, "Secret123");
        set(profile, R.id.new_pass, "short");
        set(profile, R.id.pass_confirm, "Shorter12");
        profile.findViewById(R.id.save_email_button).performClick();
        profile.findViewById(R.id.save_pass_button).performClick();
        // One error per invalid field, in the order email, confirmation, new password and repeat.
        assertEquals(Arrays.asList("Invalid e-mail address.", "This field cannot be empty.", "The password must be at least 8 characters long.",
                "The passwords do not match."), Arrays.asList(text(profile, R.id.new_email_address_error), text(profile, R.id.pass_confirm_email_error),
                text(profile, R.id.new_pass_error), text(profile, R.id.pass_confirm_error)));
        // Both save buttons stay unclickable while their forms show errors.
        assertFalse(profile.findViewById(R.id.save_email_button).isClickable() || profile.findViewById(R.id.save_pass_button).isClickable());
        host.run(1000);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.edit_details_container).getVisibility());
        profile.findViewById(R.id.cancel_edit).performClick();
        profile.findViewById(R.id.edit_button_address).performClick();
        set(profile, R.id.town, "");
        profile.findViewById(R.id.save_address_button).performClick();
        host.run(1000);
        assertEquals("This field is required.", text(profile, R.id.town_error));
        // Nothing reached the store: each save would have ended in a dialog.
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }

    /** Shows the sign-in page's redirect to the Xbox page, as its WebView does on loading it. */
    static void redirect(AppHost host, String url) {
        // Calls onPageStarted on the WebView's client directly with the redirect address, just as
        // if the page had loaded it.
        WebView page = host.await(WebPageActivity.class).findViewById(R.id.webview_webpage);
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        host.run(2500);
    }

    @Test
    public void xboxLinkHandsTheTokenToXboxLiveAndTheStoreAfterADeniedTry() {
        AppHost host = AppHost.withStore();
        View profile = tab(host, register("gamer"), "gmg://myaccount", ProfileFragment.class);
        View xbox = profile.findViewById(R.id.xbox_image);
        xbox.performClick();
        // A denied sign-in returns to the account screen and leaves the image unselected.
        redirect(host, "https://login.live.com/oauth20_desktop.srf?error=access_denied");
        assertTrue(host.front() instanceof MainActivity);
        assertFalse(xbox.isSelected());
        xbox.performClick();
        // This time the redirect carries a token in its fragment. The link succeeds, is confirmed
        // by a dialog, and the image becomes selected.
        redirect(host, "https://login.live.com/oauth20_desktop.srf#access_token=EwB4A1.ticket&token_type=bearer&expires_in=86400");
        okDialog(host, "Your account has been successfully linked");
        assertTrue(xbox.isSelected());
        // Clicking the image once it is linked leaves MainActivity in front.
        xbox.performClick();
        host.run(500);
        assertTrue(host.front() instanceof MainActivity);
    }

    @Test
    public void myGamesListKeysAndPageInByTheLastGame() {
        AppHost host = AppHost.withStore();
        View games = tab(host, "collector@example.com", "gmg://myaccount/games", GamesFragment.class);
        RecyclerView list = games.findViewById(R.id.recycle_view);
        // The first page holds 10 games, and the first row shows its four texts in view order.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Star Haulers", "PC", "Steam", "COLL-0011-KEY"), AppHost.texts(item(list, 0, host)));
        // Scrolling well past the end asks for the next page, which is requested after the last
        // game shown.
        list.scrollBy(0, 20000);
        host.run(1500);
        assertEquals(11, list.getAdapter().getItemCount());
        // The one extra item is this user's last key. trim drops any whitespace around the shown
        // text.
        assertEquals("COLL-0001-KEY", text(item(list, 10, host), R.id.game_key).trim());
    }

    @Test
    public void walletRedeemsATypedGiftCardCode() {
        AppHost host = AppHost.withStore();
        View wallet = tab(host, register("saver"), "gmg://myaccount/wallet", WalletFragment.class);
        // A fresh account shows a zero balance, the button label and the empty-history text.
        assertEquals(Arrays.asList("$0.00", "REDEEM", "No gift cards yet"), AppHost.texts(wallet));
        type(wallet.findViewById(R.id.giftCard), "wlt10aaaaabbbbbcccccddddd");
        wallet.findViewById(R.id.giftCardApplay).performClick();
        host.run(2000);
        // A success dialog appears, and its button below dismisses it.
        assertTrue(host.texts().containsAll(Arrays.asList("Success", "Your balance has been updated.")));
        ShadowDialog.getLatestDialog().findViewById(R.id.giftCardButton).performClick();
        assertEquals("$10.00", text(wallet, R.id.value));
        RecyclerView history = wallet.findViewById(R.id.recycle_view);
        assertEquals(1, history.getAdapter().getItemCount());
        // The typed lower-case code is shown in upper case, in groups of five.
        assertEquals("WLT10-AAAAA-BBBBB-CCCCC-DDDDD", text(item(history, 0, host), R.id.orderId));
    }

    @Test
    public void codeFieldGroupsFiveByFiveAndAnUnknownCodeIsRefused() {
        AppHost host = AppHost.withStore();
        View wallet = tab(host, "player1@example.com", "gmg://myaccount/wallet", WalletFragment.class);
        EditText code = wallet.findViewById(R.id.giftCard);
        type(code, "abcde-fghij");
        // Letters become upper case, and the typed hyphen is kept as the group separator.
        assertEquals("ABCDE-FGHIJ", code.getText().toString());
        type(code, "klmnopqrstuvwxyz1234");
        // The field stops at five groups of five. Of the 20 extra characters only 15 fit, so the
        // last five are dropped.
        assertEquals("ABCDE-FGHIJ-KLMNO-PQRST-UVWXY", code.getText().toString());
        wallet.findViewById(R.id.giftCardApplay).performClick();
        host.run(2000);
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("Error", "CLOSE")));
        // The balance stays at this user's existing 30.00, and the refused code is cleared from
        // the field.
        assertEquals("$30.00", text(wallet, R.id.value));
        assertEquals("", code.getText().toString());
    }

    @Test
    public void giftCardHistoryPagesOnFromTheLastCard() {
        AppHost host = AppHost.withStore();
        View wallet = tab(host, "collector@example.com", "gmg://myaccount/wallet", WalletFragment.class);
        RecyclerView history = wallet.findViewById(R.id.recycle_view);
        // The history pages the same way as the games list, from 10 items to 11 after scrolling.
        assertEquals(10, history.getAdapter().getItemCount());
        history.scrollBy(0, 20000);
        host.run(1500);
        assertEquals(11, history.getAdapter().getItemCount());
        assertEquals("OLDGC-00001-AAAAA-BBBBB-CCCCC", text(item(history, 10, host), R.id.orderId));
    }
}
