/*
 * Static helpers used across the app: a tolerance compare for doubles, parsing of platform names
 * and genre ids, an email check, keyboard hiding, picking which edition of a game is shown, naming
 * a search-mode id, mail intents and a billing-address completeness check. The helpers are
 * independent of one another, apart from formatGenres using joinGenreNames and the sendMail
 * overloads. getSearchModeName reads the SearchMode held in PreferenceStore.
 */
package com.selrilio.gmg.commons.helpers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.obvetix.gmgapi.retrofit.beans.SearchMode;
import com.obvetix.gmgapi.retrofit.beans.UserProfileResult;
import com.obvetix.gmgapi.retrofit.beans.enums.EGenreType;
import com.obvetix.gmgapi.retrofit.beans.enums.PlatformType;
import com.selrilio.gmg.commons.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {


    /**
     * Absolute tolerance, inclusive: 1.0 and 1.0009 count as equal, while 1.0 and 1.002 do not.
     */
    public static boolean nearlyEqual(double a, double b) {
        return Math.abs(a - b) <= 0.001;
    }

    /**
     * Appends each name followed by ", " and then deletes the trailing two characters, so [A, B]
     * gives "A, B, " and then "A, B". A null list returns null; the empty case returns early
     * because the two deletes would throw on an empty builder.
     */
    private static String joinGenreNames(ArrayList<EGenreType> list) {
        if (list == null) {
            return null;
        }
        if (list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (EGenreType item : list) {
            sb.append(item.getName()).append(", ");
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Any entry for which PlatformType.valueOf throws is printed and skipped, so the result can be
     * shorter than the input while keeping input order.
     */
    public static ArrayList<PlatformType> parsePlatforms(List<String> platformsSplit) {
        ArrayList<PlatformType> platformTypes = new ArrayList<>();

        for (String s : platformsSplit) {
            try {
                platformTypes.add(PlatformType.valueOf(s));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return platformTypes;
    }

    /**
     * Each id is parsed as an Integer before lookup; unlike parsePlatforms, a non-numeric id
     * throws NumberFormatException out of this method.
     */
    public static String formatGenres(List<String> genreIDs) {

        ArrayList<EGenreType> genres = new ArrayList<>();

        for (String id : genreIDs) {
            genres.add(EGenreType.valueOf(Integer.valueOf(id)));
        }

        return joinGenreNames(genres);
    }

    public static boolean isValidEmail(String email) {
        // Null or empty input is rejected before the platform email pattern runs.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void hideKeyboard(final View view) {

        if (view == null) {
            return;
        }

        // Posting defers the work to the view's message queue, so the window token is read on the
        // UI thread after pending work; a null view is ignored.
        view.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    /**
     * Scans every edition without breaking, so the last edition that matches wins. An edition
     * matches if the game's GMG code equals its code or its id, or the game's name equals its game
     * name, all ignoring case. With editions [X, Y, Z] and only Y matching, the result is 1.
     * Without PDP details, or with no match, the result is 0.
     */
    public static int findEditionIndex(SKUEntity game) {

        int editionChoosen = 0;
        if (game.getPdpDetails() != null) {
            for (int i = 0; i < game.getPdpDetails().getEditions().size(); i++) {

                if (game.getGMGcode() != null && game.getGMGcode().equalsIgnoreCase(game.getPdpDetails().getEditions().get(i).getCode())) {
                    editionChoosen = i;
                } else if (game.getName() != null && game.getName().equalsIgnoreCase(game.getPdpDetails().getEditions().get(i).getGameName())) {
                    editionChoosen = i;
                } else if (game.getGMGcode() != null && game.getGMGcode().equalsIgnoreCase(game.getPdpDetails().getEditions().get(i).getId())) {
                    editionChoosen = i;
                }
            }
        }
        return editionChoosen;
    }

    /**
     * Returns "all", "preview" or "published" when the id equals that field of the stored
     * SearchMode, checked in that order. It returns null for an empty id, no stored mode, or no
     * match.
     */
    public static String getSearchModeName(String id) {
        String modeString = null;

        SearchMode searchMode = PreferenceStore.getSearchMode();

        if (!TextUtils.isEmpty(id) && searchMode != null) {
            if (TextUtils.equals(id, searchMode.getAll())) {
                modeString = "all";
            } else if (TextUtils.equals(id, searchMode.getPreview())) {
                modeString = "preview";
            } else if (TextUtils.equals(id, searchMode.getPublished())) {
                modeString = "published";
            }
        }

        return modeString;
    }

    public static void sendMail(Context context, String to, String subject) {
        sendMail(context, to, subject, null);
    }

    /**
     * A null text leaves the body out; the intent goes through a chooser, so the user picks the
     * mail app.
     */
    public static void sendMail(Context context, String to, String subject, String text) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        if (text != null) {
            emailIntent.putExtra(Intent.EXTRA_TEXT, text);
        }

        context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }

    /**
     * Requires a billing address whose listed fields are all non-null; empty strings still count
     * as present, and a null profile throws.
     */
    public static boolean hasCompleteBillingAddress(UserProfileResult profile) {
        return profile.getBillingAddress() != null
                && profile.getBillingAddress().getFirstName() != null
                && profile.getBillingAddress().getLastName() != null
                && profile.getBillingAddress().getAddressLine1() != null
                && profile.getBillingAddress().getPostcode() != null
                && profile.getBillingAddress().getCountryName() != null
                && profile.getBillingAddress().getCountryName() != null
                && profile.getBillingAddress().getTown() != null;
    }
}
