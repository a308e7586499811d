package com.briterel.nchechem.fragment;

import android.support.v4.app.Fragment;

/**
 * Tab of MainActivity's old bottom-bar layout, which is no longer set up (mInit is never called).
 * It shows nothing.
 */
public class HomeFragment extends Fragment {

    public HomeFragment() {
    }
}
