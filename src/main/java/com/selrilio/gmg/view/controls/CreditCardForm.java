/*
 * Static validator that reads texts from the map AdyenEditText keeps, so it sees only fields
 * attached to a window, and each one is read fresh on every isValid call.
 */
package com.selrilio.gmg.view.controls;

import com.obvetix.payment.Luhn;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Checks the card fields on screen: a holder name, a card number of 12 to 19 digits (spaces
 * allowed) that passes the Luhn check, an expiry "MM/YY" not before the current month, and a CVC
 * of 3 or 4 digits. A missing field fails the check.
 */
public final class CreditCardForm {

    /**
     * Holds one field per name; a later register under the same name replaces the earlier one.
     */
    private static final Map<String, AdyenEditText> fields = new HashMap<>();

    private CreditCardForm() {
    }

    static void register(String name, AdyenEditText field) {
        fields.put(name, field);
    }

    static void unregister(String name, AdyenEditText field) {
        // Identity check: a detaching field removes the entry only if it still owns it.
        if (fields.get(name) == field) {
            fields.remove(name);
        }
    }

    public static boolean isValid() {
        String holder = text("cardholder_name");
        // Spaces are dropped before the digit count, so "1234 5678 9012 3456" counts as 16 digits.
        String number = text("credit_card_no").replace(" ", "");
        String expiry = text("credit_card_exp_date");
        String cvc = text("credit_card_cvc");
        // isExpired runs only after the expiry has matched the MM/YY pattern, so its parseInt
        // calls cannot fail.
        return !holder.trim().isEmpty()
                && number.matches("[0-9]{12,19}") && Luhn.check(number)
                && expiry.matches("(0[1-9]|1[0-2])/[0-9]{2}") && !isExpired(expiry)
                && cvc.matches("[0-9]{3,4}");
    }

    /**
     * Example: in March 2025, "02/25" has expired and "03/25" has not.
     */
    private static boolean isExpired(String expiry) {
        int month = Integer.parseInt(expiry.substring(0, 2));
        int year = 2000 + Integer.parseInt(expiry.substring(3));
        Calendar now = Calendar.getInstance();
        // Both sides count months from year 0; Calendar.MONTH is zero-based, hence the +1.
        return year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
    }

    private static String text(String name) {
        AdyenEditText field = fields.get(name);
        return field == null || field.getText() == null ? "" : field.getText().toString();
    }
}
