/*
 * Holds small helpers: one checks the network state through the context held by GreenManGamingAPI,
 * and one removes trailing line feeds from text.
 */
package com.obvetix.gmgapi.commons;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obvetix.gmgapi.GreenManGamingAPI;

public class Utils {
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) GreenManGamingAPI.getInstance().getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the service or the active network is missing, or when a network
        // exists but is not connected.
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static String fixNewlinesAtEnd(String aString) {
        StringBuilder mutatedString = new StringBuilder();
        mutatedString.append(aString);
        // Null and empty input come back unchanged. For example, "ab\n\n" becomes "ab", while
        // "ab\r\n" becomes "ab\r".
        if (aString == null || aString.length() == 0) return aString;

        if (mutatedString.length() != 0) {
            while (mutatedString.length() != 0 && mutatedString.charAt(mutatedString.length() - 1) == '\n') {
                mutatedString.deleteCharAt(mutatedString.length() - 1);
            }
        }
        return mutatedString.toString();
    }
}
