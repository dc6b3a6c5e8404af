/*
 * Formats amounts as currency strings in the default locale's number style, swapping in a chosen
 * symbol. getPriceString looks the symbol up in GMGCurrency by code through getCurrency, while
 * getFormattedCurrencyString takes it from java.util.Currency.
 */
package com.obvetix.payment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class CurrencyHelper {
    public static String getFormattedCurrencyString(String currencyCode, double amount) {
        NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();
        Currency currency = Currency.getInstance(currencyCode);

        String symbol;
        // USD under any default locale other than Locale.US gets the symbol US$; every other case
        // uses the symbol Currency gives for Locale.US.
        if (currencyCode.equalsIgnoreCase("usd") && !Locale.getDefault().equals(Locale.US)) {
            symbol = "US$";
        } else {
            symbol = currency.getSymbol(Locale.US);
        }

        // The cast relies on getCurrencyInstance returning a DecimalFormat;
        // getDecimalFormatSymbols returns a copy, so the changed symbols must be set back before
        // the new symbol takes effect.
        DecimalFormat decimalFormat = (DecimalFormat) currencyFormatter;
        DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
        decimalFormatSymbols.setCurrencySymbol(symbol);
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        return currencyFormatter.format(amount);
    }

    public static String getPriceString(double amount, String currencySign) {
        String currency = getCurrency(currencySign);
        NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();
        // Exactly two decimals are forced whatever the currency, so 3.5 prints with .50 after the
        // chosen sign.
        currencyFormatter.setMinimumFractionDigits(2);
        currencyFormatter.setMaximumFractionDigits(2);
        DecimalFormat decimalFormat = (DecimalFormat) currencyFormatter;
        DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
        decimalFormatSymbols.setCurrencySymbol(currency);
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);

        return currencyFormatter.format(amount);
    }

    /**
     * Matches enum constant names exactly and case-sensitively, so "GBP" yields £ while "gbp" or
     * an unknown code falls back to £; a null sign throws NullPointerException at equals.
     */
    public static String getCurrency(String currencySign) {
        for (GMGCurrency currency : GMGCurrency.values()) {
            if (currencySign.equals(currency.name())) {
                return currency.getCurrencySign();
            }
        }

        return "£"; // default
    }
}
