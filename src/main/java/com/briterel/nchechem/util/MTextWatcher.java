package com.briterel.nchechem.util;

import android.widget.EditText;

/**
 * Called from a TextWatcher's onTextChanged on a decimal field: cuts the text to the given number
 * of decimals, turns a leading "." into "0." and drops a leading zero before another digit. The
 * cursor goes to the end when the text is changed.
 */
public class MTextWatcher {

    public static void onTextChanged(EditText et, int decimals, CharSequence s) {
        String text = s.toString();
        String fixed = text;
        int dot = fixed.indexOf('.');
        if (dot >= 0 && fixed.length() - dot - 1 > decimals) {
            fixed = fixed.substring(0, dot + 1 + decimals);
        }
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
        }
        while (fixed.length() > 1 && fixed.charAt(0) == '0' && fixed.charAt(1) != '.') {
            fixed = fixed.substring(1);
        }
        if (!fixed.equals(text)) {
            et.setText(fixed);
            et.setSelection(fixed.length());
        }
    }
}
