/*
 * A pair of callbacks marking when scrolling starts and finishes on a WheelLimitView.
 */
package com.briterel.nchechem.datelimitview;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelLimitView wheel);
    void onScrollingFinished(WheelLimitView wheel);
}
