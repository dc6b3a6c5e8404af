/*
 * Maps currency codes to the display signs that CurrencyHelper.getCurrency looks up by constant
 * name; several codes share a sign, for example USD, CLP and COP all map to $.
 */
package com.obvetix.payment;

public enum GMGCurrency {
    USD("$"),
    EUR("€"),
    GBP("£"),
    ARS("N$"),
    BRL("R$"),
    CLP("$"),
    CNY("¥"),
    KRW("₩"),
    COP("$"),
    MXN("Mex$"),
    MYR("RM"),
    PEN("S/"),
    PHP("₱"),
    INR("₹"),
    TRY("₺"),
    RUB("₽");

    private final String currencySign;

    GMGCurrency(String currencySign) {
        this.currencySign = currencySign;
    }

    public String getCurrencySign() {
        return currencySign;
    }
}
