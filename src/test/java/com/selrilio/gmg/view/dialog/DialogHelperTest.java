/*
 * Shows DialogHelper dialogs on a welcome screen for various store errors and reads the buttons,
 * the message or the next activity from the latest dialog. It also tests ErrorMessageParser's
 * choice of text directly. GMGApplication keeps the state of a shown dialog, so it is reset after
 * each test, and again before a second dialog with the same generic message.
 */
package com.selrilio.gmg.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.obvetix.gmgapi.retrofit.beans.APIError;
import com.selrilio.gmg.GMGApplication;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.view.activity.WelcomeActivity;
import com.selrilio.gmg.view.dialog.error.ErrorMessageParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** How a dialog is chosen and worded from the store's error text. */
@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    /**
     * JUnit makes one instance per test method, so each test gets a fresh welcome screen.
     */
    private final Activity screen = Robolectric.setupActivity(WelcomeActivity.class);

    @After
    public void forgetShownDialog() {
        // Clears the application's record of a shown dialog, so the next test starts without it.
        GMGApplication.setDialogShowing(false, "", null);
    }

    private AlertDialog show(APIError error, DialogHelper.DialogType type) {
        // Shows the dialog through DialogHelper, then takes the latest dialog from Robolectric.
        new DialogHelper(screen, error, type, null).showDialog();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String buttons(AlertDialog dialog) {
        // Joins the negative and positive labels with a bar, for example "Dismiss|Resend".
        return dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "|" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText();
    }

    @Test
    public void markersInTheErrorChooseTheDialogOverTheCallersType() {
        // The error text, not the caller's type, picks the buttons. Even with INFO, a Green Guard
        // text gets a resend-code button, and a 403 "Account frozen" gets the customer service
        // button.
        assertEquals("Dismiss|Resend", buttons(show(new APIError(400, "Please check your mail"), DialogHelper.DialogType.RESEND_VERIFICATION)));
        assertEquals("Dismiss|Resend code", buttons(show(new APIError(400, "Green Guard Check: new device"), DialogHelper.DialogType.INFO)));
        // The Green Guard marker wins over "account frozen" in the same text.
        assertEquals("Dismiss|Resend code", buttons(show(new APIError(400, "Green Guard Check: account frozen"), DialogHelper.DialogType.INFO)));
        assertEquals("Dismiss|Contact Customer Service", buttons(show(new APIError(403, "Account frozen"), DialogHelper.DialogType.INFO)));

        PreferenceStore.setStoredUsername("player1@example.com");
        // A 401 denied message signs the user out. Its positive button starts the welcome screen
        // with CLEAR_TASK, and the stored username is gone.
        AlertDialog denied = show(new APIError(401, "{\"Message\":\"Authorization has been denied for this request.\"}"), DialogHelper.DialogType.INFO);
        denied.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the click posted before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertNull(PreferenceStore.getStoredUsername());
    }

    @Test
    public void notFoundAndEmptyErrorsShowTheGenericMessage() {
        String generic = screen.getString(com.obvetix.gmgapi.R.string.unknow_error);
        assertEquals(generic, shadowOf(show(new APIError(404, "[{\"ErrorMessage\":\"No such page\"}]"), DialogHelper.DialogType.INFO)).getMessage().toString());
        // Reset between the two dialogs so the second generic dialog is shown as well.
        forgetShownDialog();
        assertEquals(generic, shadowOf(show(new APIError(500, ""), DialogHelper.DialogType.INFO)).getMessage().toString());
    }

    @Test
    public void parserTakesAKnownPhraseThenTheApiMessageThenTheRawText() {
        // A known phrase maps to the please_try_later text; otherwise the ErrorMessage field is
        // shown. An empty ErrorMessage falls back to the raw JSON, and text that is not JSON is
        // returned as it is.
        assertEquals(screen.getString(com.obvetix.gmgapi.R.string.please_try_later),
                ErrorMessageParser.toDisplayMessage("[{\"ErrorMessage\":\"API calls quota exceeded\"}]"));
        assertEquals("Gift card code not found.", ErrorMessageParser.toDisplayMessage("[{\"ErrorMessage\":\"Gift card code not found.\"}]"));
        assertEquals("[{\"ErrorMessage\":\"\"}]", ErrorMessageParser.toDisplayMessage("[{\"ErrorMessage\":\"\"}]"));
        assertEquals("Plain words", ErrorMessageParser.toDisplayMessage("Plain words"));
        // getTitle gives a title when the text holds the resend-verification path, and an empty
        // string otherwise.
        assertEquals("Account not activated", ErrorMessageParser.getTitle("see /resend-account-verification-email"));
        assertEquals("", ErrorMessageParser.getTitle("Plain words"));
    }
}
