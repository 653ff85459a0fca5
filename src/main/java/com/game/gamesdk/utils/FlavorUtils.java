/*
 * Turns an integer amount in hundredths into text with exactly two decimals, e.g. "12,345" or
 * 12345 becomes "123.45".
 */
package com.game.gamesdk.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class FlavorUtils {

    private static final DecimalFormat mFormatter = new DecimalFormat("0.00");

    public static final String currencySymbol = "";

    public static String formatAmount(String number) {
        // Commas are stripped before parsing; any other non-numeric text makes BigDecimal throw
        // NumberFormatException.
        BigDecimal dec = new BigDecimal(number.replace(",", ""));
        dec = dec.divide(BigDecimal.valueOf(100));
        return mFormatter.format(dec);
    }

    public static String formatAmount(long number) {
        BigDecimal dec = new BigDecimal(number);
        dec = dec.divide(BigDecimal.valueOf(100));
        return mFormatter.format(dec);
    }
}
