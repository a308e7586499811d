/*
 * Callback for a WheelLimitView selection change, receiving the wheel with its old and new values.
 */
package com.briterel.nchechem.datelimitview;

public interface OnWheelChangedListener {
    void onChanged(WheelLimitView wheel, int oldValue, int newValue);
}
