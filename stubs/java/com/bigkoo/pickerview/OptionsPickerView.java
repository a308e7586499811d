// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): only the members the app uses.
// Wheels are framework NumberPickers in a bottom dialog.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * Up to three option columns: linked (setPicker, each column's list depends on the rows chosen to
 * its left) or independent (setNPicker). The submit button reports the chosen row indexes; unused
 * columns report 0.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private Integer submitColor;
        private Integer cancelColor;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final OnOptionsSelectListener listener;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final int[] selected = new int[3];

    private boolean linked;
    private List<?> items1 = Collections.emptyList();
    private List<? extends List<?>> items2;
    private List<? extends List<? extends List<?>>> items3;

    private OptionsPickerView(Builder builder) {
        listener = builder.listener;
        Context context = builder.context;
        View root = LayoutInflater.from(context).inflate(R.layout.pickerview_options, null);
        final TextView submit = (TextView) root.findViewById(R.id.btnSubmit);
        TextView cancel = (TextView) root.findViewById(R.id.btnCancel);
        if (builder.submitColor != null) {
            submit.setTextColor(builder.submitColor);
        }
        if (builder.cancelColor != null) {
            cancel.setTextColor(builder.cancelColor);
        }
        ViewGroup row = (ViewGroup) root.findViewById(R.id.optionspicker);
        for (int i = 0; i < 3; i++) {
            final int column = i;
            wheels[i] = Wheels.newWheel(context);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selected[column] = newVal;
                    if (linked && column < 2) {
                        refresh(column + 1);
                    }
                }
            });
            row.addView(wheels[i]);
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int o1 = wheels[0].getValue();
                int o2 = items2 != null ? wheels[1].getValue() : 0;
                int o3 = items3 != null ? wheels[2].getValue() : 0;
                // In this stub the dialog is dismissed before the listener hears of the choice,
                // unlike Android-PickerView, which reports the selection first and then dismisses.
                dialog.dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(o1, o2, o3, submit);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = Wheels.bottomDialog(context, root);
        setLists(true, items1, null, null);
    }

    public void setPicker(List options1Items) {
        setLists(true, options1Items, null, null);
    }

    public void setPicker(List options1Items, List<? extends List<?>> options2Items) {
        setLists(true, options1Items, options2Items, null);
    }

    public void setPicker(List options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        setLists(true, options1Items, options2Items, options3Items);
    }

    /** Two independent columns. */
    public void setNPicker(List options1Items, List options2Items) {
        // This stub offers only two independent columns, unlike Android-PickerView 3.x, whose
        // setNPicker also takes a third list. The second list becomes the only entry of items2,
        // and since linked is false, rowsOf always reads entry 0, so the second wheel never
        // changes with the first.
        setLists(false, options1Items, Collections.singletonList((List<?>) options2Items), null);
    }

    /** Pre-selects the first column's row; -1 (nothing chosen yet) selects the first row. */
    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        selected[0] = Math.max(0, option1);
        selected[1] = Math.max(0, option2);
        selected[2] = 0;
        refresh(0);
    }

    public void show() {
        dialog.show();
    }

    private void setLists(boolean linked, List<?> l1, List<? extends List<?>> l2,
                          List<? extends List<? extends List<?>>> l3) {
        this.linked = linked;
        items1 = l1 == null ? Collections.emptyList() : l1;
        items2 = l2;
        items3 = l3;
        wheels[1].setVisibility(l2 != null ? View.VISIBLE : View.GONE);
        wheels[2].setVisibility(l3 != null ? View.VISIBLE : View.GONE);
        refresh(0);
    }

    /** Rebuilds the rows of this column and of the columns that depend on it. */
    private void refresh(int from) {
        for (int c = from; c < 3; c++) {
            List<?> rows = rowsOf(c);
            if (rows == null) {
                continue;
            }
            Wheels.setItems(wheels[c], texts(rows), selected[c]);
            selected[c] = wheels[c].getValue();
        }
    }

    private List<?> rowsOf(int column) {
        if (column == 0) {
            return items1;
        }
        if (column == 1) {
            if (items2 == null) {
                return null;
            }
            int i = linked ? selected[0] : 0;
            return i < items2.size() ? items2.get(i) : Collections.emptyList();
        }
        if (items3 == null) {
            return null;
        }
        if (selected[0] >= items3.size() || selected[1] >= items3.get(selected[0]).size()) {
            return Collections.emptyList();
        }
        return items3.get(selected[0]).get(selected[1]);
    }

    private static String[] texts(List<?> rows) {
        String[] out = new String[rows.size()];
        for (int i = 0; i < out.length; i++) {
            Object o = rows.get(i);
            String s = o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
            out[i] = s == null ? "" : s;
        }
        return out;
    }
}
