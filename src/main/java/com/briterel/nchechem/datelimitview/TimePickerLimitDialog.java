/*
 * A popup with two wheels for picking an hour and a minute, optionally kept within a lower and an
 * upper "H:M" bound. Construction builds the hour list first, then the minute list for the
 * selected hour, then wires the wheel listeners and dims the host activity window. The hour,
 * minute and bound fields are the shared state those steps read in that order. Turning the hour
 * wheel rebuilds the minute wheel, using a partial range at a boundary hour and 0–59 otherwise.
 * Confirming sends a zero-padded "HH:MM" string to the OnClick callback and dismisses, which
 * restores the window brightness.
 */
package com.briterel.nchechem.datelimitview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.util.LogUtils;

import java.util.ArrayList;

/**
 * Being a PopupWindow, it still has to be shown by the caller, yet the activity dimming already
 * starts inside the constructor.
 */
public class TimePickerLimitDialog extends PopupWindow {

    private WheelLimitView mHourWheelView;
    private WheelLimitView mMinuteWheelView;
    private CalendarTextAdapter mHourAdapter;
    private CalendarTextAdapter mMinuteAdapter;
    Activity activity;
    /**
     * This is the initial selection as "H:M". It must be non-null and contain a colon, because
     * initHour and initMinute1 run Integer.parseInt on its parts.
     */
    private String mCurrentTime;

    //当前时分
    private String mHourStr;
    /**
     * These hold the hour and minute text of the selection. After any wheel change they hold the
     * unpadded item text, such as "9", and they are padded only on submit.
     */
    private String mMinuteStr;

    /**
     * These are positions in arry_hour and arry_minute, not values. With a lower bound of 8:00,
     * hour 10 sits at nowHourId 2.
     */
    private int nowHourId = 0;
    private int nowMinuteId = 0;

    /**
     * Both lists are cleared and refilled on every rebuild, and each new CalendarTextAdapter keeps
     * a reference to the same list object.
     */
    private ArrayList<String> arry_hour = new ArrayList<>();
    private ArrayList<String> arry_minute = new ArrayList<>();

    /**
     * These sizes are in sp, the default unit of TextView.setTextSize. The larger one goes to the
     * item matching the selection in setTextViewStyle, the smaller one to the rest.
     */
    private final int MAX_TEXT_SIZE = 20;
    private final int MIN_TEXT_SIZE = 16;
    //最大时间与最小时间内容
    private String mGreaterThanTime = "0";
    /**
     * A null bound falls back to hour 0 or 23 and minute 0 or 59. Only null is checked, so a
     * non-null bound must parse as "H:M".
     */
    private String mLessThanTime = "0";

    /**
     * Despite the names, these hold minute bounds: initMinute overwrites them with the minute
     * parts of the bounds, and initMinute1 reads them. Inside initHour, locals of the same names
     * hold the hour bounds and shadow these fields.
     */
    Integer greatereTime = 0;
    Integer lessThanTime = 59;
    int tag = 0;

    /**
     * Index in the hour list whose minutes come from initMinute1, as do the first hour's when a lower
     * bound is set; every other hour gets 0-59. With both bounds set, it is the last index.
     */
    private Integer mLimitHourId = 0;

    //小时
    private int startHour = 0;
    /**
     * These are indices into arry_hour, not clock hours. startHour is only ever 0, and endHour is
     * the upper hour minus the lower one, so 8:30 to 17:15 gives 9. An upper hour below the lower
     * one makes endHour negative and leaves the hour list empty.
     */
    private int endHour = 23;

    /**
     * This may stay null, in which case submit only dismisses.
     */
    private OnClick click;

    public TimePickerLimitDialog(Activity activity, String currentTime,
                                 String greaterThanTime, String lessThanTime, int tag) {
        super(activity);
        this.activity = activity;
        this.mCurrentTime = currentTime;
        this.mGreaterThanTime = greaterThanTime;
        this.mLessThanTime = lessThanTime;
        this.tag = tag;

        // With both bounds given, parseInt throws here on a malformed part. The initial selection
        // is then forced to the upper bound and currentTime is ignored, so 8:30 and 17:15 open the
        // wheels on 17 and 15.
        if (!TextUtils.isEmpty(greaterThanTime)
                && !TextUtils.isEmpty(lessThanTime)) {
            String[] gt = greaterThanTime.split(":");
            String[] lt = lessThanTime.split(":");

            Integer sHour = Integer.parseInt(gt[0]);
            Integer sMin = Integer.parseInt(gt[1]);
            Integer eHour = Integer.parseInt(lt[0]);
            Integer eMin = Integer.parseInt(lt[1]);

            Integer hour1 = eHour - sHour;

            Integer zCcount = 0;
            if (eMin > sMin) {
                zCcount = eMin - sMin;
            } else {
                zCcount = sMin - eMin;
            }
            mCurrentTime = mLessThanTime;
        }
        // This runs last so that the view is built from the possibly replaced mCurrentTime.
        initView(activity);
    }

    private void initView(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_time_limit, null);

        view.findViewById(R.id.btnSubmit).setOnClickListener(clickListener);
        view.findViewById(R.id.btnCancel).setOnClickListener(clickListener);
        mHourWheelView = (WheelLimitView) view.findViewById(R.id.wv_hour);
        mMinuteWheelView = (WheelLimitView) view.findViewById(R.id.wv_minute);
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        // The order matters. initHour sets nowHourId and endHour, which initMinute1, called from
        // initMinute, needs to pick the minute range. The listeners come after both adapters exist
        // because they read mHourAdapter and mMinuteAdapter.
        initHour();
        initMinute();
        initListener();
        initWindow();
    }

    private void initWindow() {
        ColorDrawable cd = new ColorDrawable(0);
        setBackgroundDrawable(cd);
        setAnimationStyle(R.style.popwindow_anim_style);
        // These are the host activity's window and its layout params, and both dimming animations
        // write alpha into lp and reapply it. The dimming begins here at construction, not when
        // the popup is shown.
        window = activity.getWindow();
        lp = window.getAttributes();
        changeLight2Show();
        // Every dismissal path, whether submit, cancel or any other dismiss, brings the alpha back
        // to 1.0.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                changeLight2close();
            }
        });
    }

    private WindowManager.LayoutParams lp;
    private Window window;

    public void changeLight2close() {
        // Animates the window alpha from 0.4 back to 1.0 over 300 ms, reapplying the params on
        // each update.
        ValueAnimator animation = ValueAnimator.ofFloat(0.4f, 1.0f);
        animation.setDuration(300);
        animation.start();
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.alpha = (Float) valueAnimator.getAnimatedValue(); //0.0-1.0
                window.setAttributes(lp);
            }
        });
    }

    public void changeLight2Show() {
        // Animates the window alpha from 1.0 down to 0.4 over 300 ms, the mirror of
        // changeLight2close.
        ValueAnimator animation = ValueAnimator.ofFloat(1f, 0.4f);
        animation.setDuration(300);
        animation.start();
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.alpha = (Float) valueAnimator.getAnimatedValue(); //0.0-1.0
                window.setAttributes(lp);
            }
        });
    }

    /**
     * 初始化小时
     */
    private void initHour() {
        arry_hour.clear();
        // mHourStr must be non-null after this step, because the loop below calls Integer.parseInt
        // on it.
        if (mCurrentTime != null) {
            String[] dd = mCurrentTime.split(":");
            mHourStr = dd[0];
        }
        Integer greatereTime = 0;
        Integer lessThanTime = 23;
        if (mGreaterThanTime != null) {
            String[] dd = mGreaterThanTime.split(":");
            greatereTime = Integer.parseInt(dd[0]);
        }
        if (mLessThanTime != null) {
            String[] dd = mLessThanTime.split(":");
            lessThanTime = Integer.parseInt(dd[0]);
        }

        LogUtils.e("kkk", "...greatereTime:" + greatereTime + "...lessThanTime:" + lessThanTime);

        startHour = 0;
        // This is the last index of the list, e.g. 17 - 8 = 9.
        endHour = lessThanTime - greatereTime;
        int k = 0;
        nowHourId = 0;
        // The items are unpadded hours from the lower to the upper bound, inclusive. nowHourId is
        // the position of the current hour and stays 0 when that hour is out of range. Bounds 8
        // and 17 with current hour 17 give "8" to "17" and nowHourId 9.
        for (int i = (int) greatereTime; i <= lessThanTime; i++) {
            if (i == Integer.parseInt(mHourStr)) {
                nowHourId = k;
                // With a lower bound, the limit index is set to the current hour's position; the
                // upper-bound check below overrides it.
                if (!TextUtils.isEmpty(mGreaterThanTime)) {
                    mLimitHourId = nowHourId;
                } else if (!TextUtils.isEmpty(mLessThanTime)) {
                }
            }
            k++;
            String tmp = String.valueOf(i);
            arry_hour.add(tmp);
        }
        // With an upper bound, the limit index becomes the last position, 9 for the range 8 to 17.
        if (!TextUtils.isEmpty(mLessThanTime)) {
            mLimitHourId = (int) (lessThanTime - greatereTime);
        }

        // The adapter starts at nowHourId, and setTextViewStyle then highlights the items whose
        // text equals mHourStr.
        mHourAdapter = new CalendarTextAdapter(activity, arry_hour, nowHourId, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        mHourWheelView.setVisibleItems(5);
        mHourWheelView.setViewAdapter(mHourAdapter);
        mHourWheelView.setCurrentItem(nowHourId);
        setTextViewStyle(mHourStr, mHourAdapter);
    }

    /**
     * 初始化分钟
     */
    private void initMinute() {
        if (mCurrentTime != null) {
            String[] dd = mCurrentTime.split(":");
            mMinuteStr = dd[1];
        }
        // These assignments write the fields, not locals, so the minute bounds persist for the
        // later initMinute1 calls made by the hour listener.
        if (mGreaterThanTime != null) {
            String[] dd = mGreaterThanTime.split(":");
            greatereTime = Integer.parseInt(dd[1]);
        }
        if (mLessThanTime != null) {
            String[] dd = mLessThanTime.split(":");
            lessThanTime = Integer.parseInt(dd[1]);
        }
        initMinute1();
    }


    /**
     * 重新封装分钟
     */
    private void initMinute1() {
        arry_minute.clear();
        int k = 0;
        nowMinuteId = 0;
        // 按当前小时调整分钟范围（不改写分钟上下限字段）
        Integer fromMinute = greatereTime;
        Integer toMinute = lessThanTime;
        // When the range spans several hours, the first hour runs from the lower minute to 59, the
        // last from 0 to the upper minute, and those between cover 0–59. For 8:30 to 17:15, index
        // 0 gives 30 to 59 and index 9 gives 0 to 15.
        if (startHour < endHour) {
            if (nowHourId == startHour) {
                toMinute = 59;
            } else if (nowHourId == endHour) {
                fromMinute = 0;
            } else {
                fromMinute = 0;
                toMinute = 59;
            }
        } else if (startHour != endHour) {
            fromMinute = 0;
            toMinute = 59;
        }
        // nowMinuteId is the position of the current minute and falls back to 0, the first item,
        // when that minute is outside the range.
        for (int i = (int) fromMinute; i <= toMinute; i++) {
            if (Integer.parseInt(mMinuteStr) == i) {
                nowMinuteId = k;
            }
            k++;
            String tmp = String.valueOf(i);
            arry_minute.add(tmp);
        }
        // Every call replaces the adapter with a new one over the same arry_minute object.
        mMinuteAdapter = new
                CalendarTextAdapter(activity, arry_minute, nowMinuteId, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        mMinuteWheelView.setVisibleItems(5);
        mMinuteWheelView.setViewAdapter(mMinuteAdapter);
        mMinuteWheelView.setCurrentItem(nowMinuteId);
        setTextViewStyle(mMinuteStr, mMinuteAdapter);
    }

    /**
     * 重新封装分钟
     */
    private void initMinute2() {
        arry_minute.clear();
        Integer fromMinute = 0;
        Integer toMinute = 59;
        // Because the range starts at 0, a minute's value equals its position, so nowMinuteId is
        // set to the value itself. It is not reset first, so a mMinuteStr outside 0–59 leaves the
        // previous index in place.
        for (int i = (int) fromMinute; i <= toMinute; i++) {
            if (Integer.parseInt(mMinuteStr) == i) {
                nowMinuteId = i;
            }
            String tmp = String.valueOf(i);
            arry_minute.add(tmp);
        }
        mMinuteAdapter = new
                CalendarTextAdapter(activity, arry_minute, nowMinuteId, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        mMinuteWheelView.setVisibleItems(5);
        mMinuteWheelView.setViewAdapter(mMinuteAdapter);
        mMinuteWheelView.setCurrentItem(nowMinuteId);
        setTextViewStyle(mMinuteStr, mMinuteAdapter);
    }

    private void initListener() {

        mHourWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelLimitView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelLimitView wheel) {
                // Re-highlights the settled item once the hour wheel stops.
                String currentItemText = (String) mHourAdapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentItemText, mHourAdapter);
            }
        });

        mHourWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelLimitView wheel, int oldValue, int newValue) {
                // mLimitHourId is an Integer, so the comparison below unboxes it and compares
                // values.
                String currentText = (String) mHourAdapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, mHourAdapter);
                mHourStr = arry_hour.get(wheel.getCurrentItem());
                nowHourId = wheel.getCurrentItem();
                LogUtils.e("kkk", "...mLimitHourId:" + String.valueOf(mLimitHourId) + "...nowHourId:" + nowHourId);
                // Bounded minutes from initMinute1 apply at the limit index and, when a lower
                // bound exists, at index 0; other hours get 0–59 from initMinute2. For 8:30 to
                // 17:15, index 0 gives 30–59, index 9 gives 0–15 and index 4 gives 0–59.
                // mMinuteStr carries over, so the same minute stays selected when the new range
                // holds it.
                if (mLimitHourId == nowHourId
                        || (nowHourId == startHour && !TextUtils.isEmpty(mGreaterThanTime))) {
                    initMinute1();
                } else {
                    initMinute2();
                }
            }
        });
        mMinuteWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelLimitView wheel, int oldValue, int newValue) {
                String currentItemText = (String) mMinuteAdapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentItemText, mMinuteAdapter);
                // Tracks the selection so that submit and later minute rebuilds use it.
                mMinuteStr = arry_minute.get(wheel.getCurrentItem());
                nowMinuteId = wheel.getCurrentItem();
            }
        });
        mMinuteWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelLimitView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelLimitView wheel) {
                String currentItemText = (String) mMinuteAdapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentItemText, mMinuteAdapter);
            }
        });


    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnSubmit:
                    // The list items carry no unit suffix, so these splits return the whole
                    // string. hourFomate then pads both parts, so "9" and "5" become "09:05".
                    String[] hour = mHourStr.split("小时");
                    String[] minute = mMinuteStr.split("分钟");
                    String now = hourFomate(hour[0]) + ":" + hourFomate(minute[0]);
                    if (click != null) {
                        click.confirm(now);
                    }
                    // dismiss fires the OnDismissListener set in initWindow, which restores the
                    // window alpha.
                    dismiss();
                    break;
                case R.id.btnCancel:
                    dismiss();
                    break;
                default:
                    dismiss();
                    break;
            }
        }
    };


    public void setOnClick(OnClick click) {
        this.click = click;
    }

    public interface OnClick {
        void confirm(String time);
    }

    /**
     * Only a one-character string gets a leading zero, so "7" becomes "07" while "12" and "" come
     * back unchanged.
     */
    private String hourFomate(String str) {
        if (!TextUtils.isEmpty(str) && str.length() < 2) {
            return "0" + str;
        }
        return str;
    }


    /**
     * Matches views by their text, not by position: views whose text equals the given text get
     * MAX_TEXT_SIZE and word_color1, and all others get MIN_TEXT_SIZE and word_color3.
     */
    public void setTextViewStyle(String curriteItemText, CalendarTextAdapter adapter) {
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            String currentText = textvew.getText().toString();
            if (curriteItemText.equals(currentText)) {
                textvew.setTextSize(MAX_TEXT_SIZE);
                textvew.setTextColor(activity.getResources().getColor(R.color.word_color1));
            } else {
                textvew.setTextSize(MIN_TEXT_SIZE);
                textvew.setTextColor(activity.getResources().getColor(R.color.word_color3));
            }
        }
    }

    /**
     * The item layout and text view ids go to AbstractWheelTextAdapter, while the item count and
     * item text come straight from the list this adapter was given. Clearing arry_minute for a
     * rebuild therefore also empties a previous minute adapter.
     */
    private class CalendarTextAdapter extends AbstractWheelTextAdapter {
        ArrayList<String> list;

        protected CalendarTextAdapter(Context context, ArrayList<String> list, int currentItem, int maxsize, int minsize) {
            super(context, R.layout.popup_time_limit_item, R.id.tempValue, currentItem, maxsize, minsize);
            this.list = list;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            String str = (String) list.get(index) + "";
            return str;
        }
    }
}
