/*
 * Callback for a click on a WheelLimitView item, receiving the wheel and that item's index.
 */
package com.briterel.nchechem.datelimitview;

public interface OnWheelClickedListener {
    void onItemClicked(WheelLimitView wheel, int itemIndex);
}
