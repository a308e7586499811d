// Stand-in for EaseUI (com.hyphenate.easeui.utils.EaseSmileUtils): only the member the app calls.
// The stand-in has no emoji set, so smiley codes stay as typed.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text != null ? text : "");
    }
}
