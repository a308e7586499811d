// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): only the members the app uses.
package com.bigkoo.pickerview.model;

/** An item that tells the options picker its own display text (otherwise toString() is shown). */
public interface IPickerViewData {
    String getPickerViewText();
}
