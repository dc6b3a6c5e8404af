/*
 * Runs the Luhn checksum over a card number with spaces removed, returning true when the weighted
 * digit sum is a multiple of ten.
 */
package com.obvetix.payment;

public class Luhn {
    public static boolean check(String cardNumber) {
        cardNumber = cardNumber.replaceAll(" ", "");
        int sum = 0;
        StringBuffer tmp = new StringBuffer(cardNumber).reverse();

        for (int i = 0; i < tmp.length(); i++) {
            int t = Character.digit(tmp.charAt(i), 10);
            if (i % 2 == 0) {
                sum += t;
            } else {

                sum += t * 2;
                // A doubled digit of 5 or more has two digits; subtracting 9 adds them, so 7
                // doubles to 14 and counts as 5.
                if (t >= 5){
                    sum -= 9;
                }
            }
        }

        return (sum % 10 == 0);
    }
}
