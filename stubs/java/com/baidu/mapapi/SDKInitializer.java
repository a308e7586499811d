// Stand-in for the Baidu Map SDK (com.baidu.mapapi.SDKInitializer): the SDK's start-up call.
// The stand-in map, geocoder and suggestion search need nothing set up; it only keeps the context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
