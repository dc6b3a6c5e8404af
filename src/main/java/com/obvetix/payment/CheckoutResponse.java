/*
 * Builds an encrypted card payload with the Adyen client-side encryption library and keeps it
 * beside a separate security code. setPaymentData fills a Card, serializes it with the given
 * public key, and getPaymentData returns the result, or an empty string when encryption failed.
 */
package com.obvetix.payment;

import adyen.com.adyencse.encrypter.exception.EncrypterException;
import adyen.com.adyencse.pojo.Card;

import java.util.Date;

public class CheckoutResponse {

    private String paymentData;
    private String securityCode;

    public CheckoutResponse() {
    }

    public String getPaymentData() {
        return paymentData;
    }

    /**
     * Callers must call this before getPaymentData, which otherwise returns null because the field
     * is never initialised.
     */
    public void setPaymentData(String cardHolderName, String cardCVC, String cardExpMonth, String cardExpYear, Date date, String number, String adyenPublicKey) {
        Card unencryptedCard = new Card();

        unencryptedCard.setCardHolderName(cardHolderName);
        unencryptedCard.setCvc(cardCVC);
        unencryptedCard.setExpiryMonth(cardExpMonth);
        unencryptedCard.setExpiryYear(cardExpYear);
        unencryptedCard.setGenerationTime(date);
        unencryptedCard.setNumber(number);

        try {
            this.paymentData = unencryptedCard.serialize(adyenPublicKey);
        } catch (EncrypterException e) {
            e.printStackTrace();
            this.paymentData = "";
        }

    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }
}
