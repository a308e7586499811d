package com.briterel.nchechem.util;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * String and number helpers. Note the inverted name: isStrNormal returns true when there is NO
 * usable value.
 */
public class SomeUtil {

    /**
     * True for null, empty, blank or the text "null"; any other text, "0" included, is false.
     */
    public static boolean isStrNormal(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str.trim());
    }

    /** True for null or "". */
    public static boolean isStrNull(String str) {
        return str == null || str.length() == 0;
    }

    /** Parses a number; null or unreadable text gives 0. */
    public static double strToDouble(String str) {
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The number with two decimals, e.g. "12" gives "12.00"; unreadable text gives "0.00". */
    public static String strToDouble2(String str) {
        return BigDecimal.valueOf(strToDouble(str)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Parses a whole number; anything else (null, "1.5", "abc") gives def. */
    public static int strToInt(String str, int def) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** Parses a number; null or unreadable text gives 0. */
    public static float strToFloat(String str) {
        try {
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    /** dp to px at the device density, rounded. */
    public static int convertToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Hides the middle four digits of an 11-digit mobile number (138****5678); others are kept. */
    public static String anonymousMoble(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
