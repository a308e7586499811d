package com.briterel.nchechem.fragment;

import android.support.v4.app.Fragment;

/**
 * Tab of MainActivity's old bottom-bar layout, which is no longer set up (mInit is never called).
 * It shows nothing.
 */
public class MineFragment extends Fragment {

    public MineFragment() {
    }

    /**
     * Called when the tab is switched to; there is nothing to refresh.
     */
    public void onShow() {
    }
}
