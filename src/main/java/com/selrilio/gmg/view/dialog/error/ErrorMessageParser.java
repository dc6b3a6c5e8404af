/*
 * Turns a raw API error string into dialog text and a title. Both methods first scan
 * DialogStringPair in declaration order and use the first pair whose baseMessage occurs in the
 * string. errorString must not be null.
 */
package com.selrilio.gmg.view.dialog.error;

import com.obvetix.gmgapi.retrofit.beans.enums.DialogStringPair;
import com.selrilio.gmg.GMGApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErrorMessageParser {


    public static String toDisplayMessage(String errorString) {
       /*
        * First going trough Enum
	    */
        for (DialogStringPair pair : DialogStringPair.values()) {
            if (errorString.contains(pair.baseMessage)) {
                return GMGApplication.getAppContext().getResources().getString(pair.fixedMessage);
            }
        }

            /*
             * Parsing error message from the API
    	     */
        try {
            // If no pair matches, the string is read as a JSON array and the first object's
            // ErrorMessage is used; for [{"ErrorMessage":"Bad code"}] the result is Bad code.
            // Non-JSON text, an empty array or a missing key throws JSONException, which is caught
            // here.
            JSONArray jsonArray = new JSONArray(errorString);
            JSONObject obj = jsonArray.getJSONObject(0);
            String apiMessage = obj.getString("ErrorMessage");
            // An empty ErrorMessage falls through, like a parse failure, to returning the raw
            // string.
            if (!apiMessage.equals("")) {
                return apiMessage;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        /*
         * Passing inside message as it is
         */
        return errorString;
    }

    public static String getTitle(String errorString) {
          /*
        * First going trough Enum
	    */
        for (DialogStringPair pair : DialogStringPair.values()) {
            if (errorString.contains(pair.baseMessage)) {
                return pair.title;
            }
        }
        // When no pair matches, the title is an empty string.
        return "";

    }

}
