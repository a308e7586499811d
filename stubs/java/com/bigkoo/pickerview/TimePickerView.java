// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): only the members the app uses.
// Wheels are framework NumberPickers in a bottom dialog.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date/time wheels (year, month, day, hour, minute, second; setType picks the visible ones).
 * The range limits the year, month and day; columns that are not shown keep the value of the
 * initial date. With a custom layout the app wires its own buttons and calls returnData().
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date;
        private Calendar start;
        private Calendar end;
        private int layoutRes = R.layout.pickerview_time;
        private CustomListener customListener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private boolean centerLabel = true;
        private int dividerColor;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            start = startDate;
            end = endDate;
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins,
                                String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** true: each label stands once beside its column; false: every row carries it. */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        /** Colour of the lines around the selected row. */
        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final int Y = 0, MO = 1, D = 2, H = 3, MI = 4, S = 5;

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String[] labels;
    private final boolean centerLabel;
    private final Calendar start;
    private final Calendar end;
    /** Current value of each column: year, month 0-11, day 1-31, hour, minute, second. */
    private final int[] value = new int[6];
    /** Value of the first row of each wheel. */
    private final int[] low = new int[6];
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final View submitView;
    private final Dialog dialog;

    private TimePickerView(Builder b) {
        listener = b.listener;
        type = b.type;
        labels = b.labels;
        centerLabel = b.centerLabel;
        start = Calendar.getInstance();
        if (b.start != null) {
            start.setTimeInMillis(b.start.getTimeInMillis());
        } else {
            start.set(1900, Calendar.JANUARY, 1);
        }
        end = Calendar.getInstance();
        if (b.end != null) {
            end.setTimeInMillis(b.end.getTimeInMillis());
        } else {
            end.set(2100, Calendar.DECEMBER, 31);
        }
        Calendar initial = b.date != null ? b.date : Calendar.getInstance();
        value[Y] = initial.get(Calendar.YEAR);
        value[MO] = initial.get(Calendar.MONTH);
        value[D] = initial.get(Calendar.DAY_OF_MONTH);
        value[H] = initial.get(Calendar.HOUR_OF_DAY);
        value[MI] = initial.get(Calendar.MINUTE);
        value[S] = initial.get(Calendar.SECOND);

        Context context = b.context;
        View root = LayoutInflater.from(context).inflate(b.layoutRes, null);
        submitView = root.findViewById(R.id.btnSubmit);
        ViewGroup row = (ViewGroup) root.findViewById(R.id.timepicker);
        for (int i = 0; i < 6; i++) {
            if (i >= type.length || !type[i]) {
                continue;
            }
            final int column = i;
            wheels[i] = Wheels.newWheel(context);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    value[column] = low[column] + newVal;
                    refresh(column + 1);
                }
            });
            row.addView(wheels[i]);
            if (centerLabel && labels[i] != null && !labels[i].isEmpty()) {
                TextView label = new TextView(context);
                label.setText(labels[i]);
                label.setGravity(Gravity.CENTER);
                row.addView(label);
            }
        }
        refresh(Y);
        // In this stub a divider colour of 0 keeps the framework NumberPicker's own lines, unlike
        // Android-PickerView, which draws its dividers in whatever colour is given, so that 0
        // there makes them transparent.
        if (b.dividerColor != 0) {
            Wheels.drawDividers(row, b.dividerColor);
        }

        if (b.customListener != null) {
            b.customListener.customLayout(root);
        } else {
            submitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnData();
                    dismiss();
                }
            });
            root.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        dialog = Wheels.bottomDialog(context, root);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Hands the wheels' current date to the listener, at once. */
    public void returnData() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(value[Y], value[MO], value[D], value[H], value[MI], value[S]);
        if (listener != null) {
            listener.onTimeSelect(c.getTime(), submitView);
        }
    }

    /** Clamps the columns from this one on to their allowed ranges and redraws their wheels. */
    private void refresh(int from) {
        for (int i = from; i < 6; i++) {
            int lo;
            int hi;
            switch (i) {
                case Y:
                    lo = start.get(Calendar.YEAR);
                    hi = end.get(Calendar.YEAR);
                    break;
                case MO:
                    lo = value[Y] == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) : 0;
                    hi = value[Y] == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) : 11;
                    break;
                case D:
                    Calendar month = Calendar.getInstance();
                    month.clear();
                    month.set(value[Y], value[MO], 1);
                    lo = sameMonth(start) ? start.get(Calendar.DAY_OF_MONTH) : 1;
                    hi = sameMonth(end) ? end.get(Calendar.DAY_OF_MONTH)
                            : month.getActualMaximum(Calendar.DAY_OF_MONTH);
                    break;
                case H:
                    lo = 0;
                    hi = 23;
                    break;
                default:
                    lo = 0;
                    hi = 59;
                    break;
            }
            hi = Math.max(lo, hi);
            value[i] = Math.max(lo, Math.min(hi, value[i]));
            low[i] = lo;
            if (wheels[i] != null) {
                String[] rows = new String[hi - lo + 1];
                for (int k = 0; k < rows.length; k++) {
                    rows[k] = text(i, lo + k);
                }
                Wheels.setItems(wheels[i], rows, value[i] - lo);
            }
        }
    }

    private boolean sameMonth(Calendar c) {
        return value[Y] == c.get(Calendar.YEAR) && value[MO] == c.get(Calendar.MONTH);
    }

    private String text(int column, int v) {
        String s;
        if (column == MO) {
            s = String.valueOf(v + 1);
        } else if (column >= H) {
            s = String.format(Locale.US, "%02d", v);
        } else {
            s = String.valueOf(v);
        }
        return centerLabel || labels[column] == null ? s : s + labels[column];
    }
}
