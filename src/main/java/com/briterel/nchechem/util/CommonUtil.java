package com.briterel.nchechem.util;

import android.content.Context;

import java.lang.ref.SoftReference;

/**
 * Dimension helper.
 */
public class CommonUtil {

    /** dp (a Number, e.g. 30f) to px at the device density, rounded. */
    public static int dip2px(SoftReference<Context> context, SoftReference<Object> dp) {
        float density = context.get().getResources().getDisplayMetrics().density;
        return (int) (((Number) dp.get()).floatValue() * density + 0.5f);
    }
}
