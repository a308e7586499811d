// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): only the members the app uses.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Gets the picker's custom layout once it is inflated, to wire its own buttons. */
public interface CustomListener {
    void customLayout(View v);
}
