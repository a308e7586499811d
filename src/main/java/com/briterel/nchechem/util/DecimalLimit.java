package com.briterel.nchechem.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filters for decimal fields: at most one point and at most the given number of digits
 * after it, optionally with a maximum length.
 */
public class DecimalLimit {

    public InputFilter[] getFilter(int decimals) {
        return new InputFilter[]{new DecimalFilter(decimals)};
    }

    public InputFilter[] getFilter(int decimals, int maxLength) {
        return new InputFilter[]{new DecimalFilter(decimals), new InputFilter.LengthFilter(maxLength)};
    }

    private static class DecimalFilter implements InputFilter {
        private final int decimals;

        DecimalFilter(int decimals) {
            this.decimals = decimals;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            int dot = result.indexOf('.');
            if (dot < 0 || (result.indexOf('.', dot + 1) < 0 && result.length() - dot - 1 <= decimals)) {
                return null;
            }
            if (dest.length() == 0 && result.indexOf('.', dot + 1) < 0) {
                // Whole text set at once (setText): keep it, cut to the allowed decimals.
                return result.substring(0, dot + 1 + decimals);
            }
            // A typed character that breaks the rule is dropped.
            return "";
        }
    }
}
