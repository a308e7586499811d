// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): shared helpers of the two pickers.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

final class Wheels {

    private Wheels() {
    }

    /** A dialog showing the view across the bottom of the screen. */
    static Dialog bottomDialog(Context context, View content) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    /** One wheel column, sharing the row's width with its siblings. */
    static NumberPicker newWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Replaces the wheel's rows and selects the given row (clamped); an empty list shows one blank row. */
    static void setItems(NumberPicker wheel, String[] items, int index) {
        if (items.length == 0) {
            items = new String[]{""};
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.length - 1);
        wheel.setDisplayedValues(items);
        wheel.setValue(Math.max(0, Math.min(items.length - 1, index)));
        wheel.setWrapSelectorWheel(false);
    }

    /**
     * Draws the selection lines of a row of wheels in the given colour, in place of the wheels'
     * own: 48dp apart around the middle, like NumberPicker's.
     */
    static void drawDividers(ViewGroup row, int color) {
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof NumberPicker && Build.VERSION.SDK_INT >= 29) {
                ((NumberPicker) row.getChildAt(i)).setSelectionDividerHeight(0);
            }
        }
        final ColorDrawable top = new ColorDrawable(color);
        final ColorDrawable bottom = new ColorDrawable(color);
        row.getOverlay().add(top);
        row.getOverlay().add(bottom);
        final float density = row.getResources().getDisplayMetrics().density;
        row.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int t, int right, int b, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                int middle = v.getHeight() / 2;
                int half = (int) (24 * density);
                int line = Math.max(1, (int) density);
                top.setBounds(0, middle - half - line, v.getWidth(), middle - half);
                bottom.setBounds(0, middle + half, v.getWidth(), middle + half + line);
            }
        });
    }
}
