/*
 * Lets the user edit one of two sets of times, chosen by the "from" intent extra: business hours
 * as a single start and end pair, or bookable hours as a morning pair and an afternoon pair.
 * onCreate reads the current values from the intent and shows the matching section. It then fills
 * each label with its value or a placeholder, and attaches one click listener to all six rows. A
 * tap sets timeType and calls selectTime, which opens a TimePickerLimitDialog whose range comes
 * from the paired value and fixed day bounds. Confirming writes the chosen string to the field and
 * label, and pressing back returns the active mode's strings as RESULT_OK extras.
 */
package com.briterel.nchechem.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.constant.DataCenter;
import com.briterel.nchechem.datelimitview.TimePickerLimitDialog;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 营业时间、可预约时间
 */
public class PreTimeActivity extends BaseActivity {

    //1 营业；2可预约
    private int from = 1;

    /**
     * Its numbering is not the same as selectTime's flag: business start and end are timeType 1
     * and 2 but flags 5 and 6, and the bookable rows are timeType 3 to 6 but flags 1 to 4.
     */
    private int timeType = 1;//1、2营业开始、结束 3、4可预约上午开始、结束 5、6可预约下午开始、结束

    @BindView(R.id.ll_business)
    LinearLayout llBusiness;
    @BindView(R.id.ll_start)
    LinearLayout llStart;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.ll_end)
    LinearLayout llEnd;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.ll_pre)
    LinearLayout llPre;
    @BindView(R.id.ll_start_am)
    LinearLayout llStartAm;
    @BindView(R.id.tv_start_am)
    TextView tvStartAm;
    @BindView(R.id.ll_end_am)
    LinearLayout llEndAm;
    @BindView(R.id.tv_end_am)
    TextView tvEndAm;
    @BindView(R.id.ll_start_pm)
    LinearLayout llStartPm;
    @BindView(R.id.tv_start_pm)
    TextView tvStartPm;
    @BindView(R.id.ll_end_pm)
    LinearLayout llEndPm;
    @BindView(R.id.tv_end_pm)
    TextView tvEndPm;

    private OptionsPickerView pvOptions;
    private TimePickerView pvCustomTime;
    private ArrayList<String> optionsHour;
    private ArrayList<String> optionsMinute;
    private ArrayList<String> optionsHourAm = new ArrayList<String>();
    private ArrayList<String> optionsHourPm = new ArrayList<String>();
    /**
     * Time strings are read from the intent in mInit, replaced by the dialog's confirmed string,
     * and sent back by onBackClick; this pair is used when from is 1.
     */
    private String busyStart = "", busyEnd = "";//营业时间
    /**
     * The morning pair is confined by selectTime to the range 00:00 to 11:59.
     */
    private String preStartAm = "", preEndAm = "";
    /**
     * The afternoon pair is confined by selectTime to the range 12:00 to 23:59; both bookable
     * pairs are returned when from is not 1.
     */
    private String preStartPm = "", preEndPm = "";//预约时间

    @Override
    public int getLayoutId() {
        return R.layout.activity_pre_time;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // Any value other than 1 gets the bookable title, not only 2.
        if (from == 1) {
            mTvTitle.setText("营业时间");
        } else {
            mTvTitle.setText("可预约时间");
        }

    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        // Only the active mode's strings are put in the result. Their keys match the extras mInit
        // reads, so a caller can pass them straight back on the next launch.
        Intent intent = new Intent();
        if (from == 1) {
            intent.putExtra("busyStart", busyStart);
            intent.putExtra("busyEnd", busyEnd);
        } else {
            intent.putExtra("preStartAm", preStartAm);
            intent.putExtra("preEndAm", preEndAm);
            intent.putExtra("preStartPm", preStartPm);
            intent.putExtra("preEndPm", preEndPm);
        }
        // The result is always RESULT_OK, whether or not anything was changed.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values are loaded before the listeners are attached, so the first tap already sees the
        // intent's values in selectTime.
        mInit();
        mListener();
    }

    private void setTextDisplay(String str, TextView textView) {
        // When SomeUtil.isStrNormal reports true, the placeholder is shown in word_color3;
        // otherwise the value itself is shown in word_color2. selectTime uses the same test to put
        // in a default time, so a row showing the placeholder opens at that default.
        if (SomeUtil.isStrNormal(str)) {
            textView.setText("请选择时间");
            textView.setTextColor(getResources().getColor(R.color.word_color3));
        } else {
            textView.setText(str);
            textView.setTextColor(getResources().getColor(R.color.word_color2));
        }
    }

    private void mInit() {
        // from falls back to 1 when the extra is absent. getStringExtra returns null for any
        // missing time key, and that null reaches setTextDisplay and selectTime as is.
        from = getIntent().getIntExtra("from", 1);
        busyStart = getIntent().getStringExtra("busyStart");
        busyEnd = getIntent().getStringExtra("busyEnd");
        preStartAm = getIntent().getStringExtra("preStartAm");
        preEndAm = getIntent().getStringExtra("preEndAm");
        preStartPm = getIntent().getStringExtra("preStartPm");
        preEndPm = getIntent().getStringExtra("preEndPm");

        // Only the values 1 and 2 switch sections; any other value leaves both sections as the
        // layout declares them.
        if (from == 1) {
            llBusiness.setVisibility(View.VISIBLE);
            llPre.setVisibility(View.GONE);
        } else if (from == 2) {
            llBusiness.setVisibility(View.GONE);
            llPre.setVisibility(View.VISIBLE);
        }
        initHalfTimeData();
        // All six labels are filled in whichever mode is active, so the hidden section also shows
        // its intent values.
        initTimeDisplay();
    }

    private void initTimeDisplay() {
        setTextDisplay(busyStart, tvStart);
        setTextDisplay(busyEnd, tvEnd);
        setTextDisplay(preStartAm, tvStartAm);
        setTextDisplay(preEndAm, tvEndAm);
        setTextDisplay(preStartPm, tvStartPm);
        setTextDisplay(preEndPm, tvEndPm);
    }

    private void initHalfTimeData() {
        optionsHour = new ArrayList<String>();
        optionsMinute = new ArrayList<String>();

        // Clearing before addAll keeps a second call from doubling the contents. This matters most
        // for the morning and afternoon lists, which are created once with their field rather than
        // here.
        optionsHour.clear();
        optionsHour.addAll(DataCenter.getHourHalf());
        optionsMinute.clear();
        optionsMinute.addAll(DataCenter.getMinute());
        optionsHourAm.clear();
        optionsHourPm.clear();
        optionsHourAm.addAll(DataCenter.getHourAm());
        optionsHourPm.addAll(DataCenter.getHourPm());
    }

    private void mListener() {
        // All six rows share a single listener, which tells them apart by view id.
        llStart.setOnClickListener(listener);
        llEnd.setOnClickListener(listener);
        llStartAm.setOnClickListener(listener);
        llEndAm.setOnClickListener(listener);
        llStartPm.setOnClickListener(listener);
        llEndPm.setOnClickListener(listener);
    }

    private int hourType = 1;
    private int minuteType = 1;
    private String filterStr = "";
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each case sets timeType and then passes selectTime its own flag. For example,
            // tapping ll_end_am gives timeType 4 and flag 2.
            switch (v.getId()) {
                case R.id.ll_start_am:
                    timeType = 3;
                    selectTime(1);
                    break;
                case R.id.ll_end_am:
                    timeType = 4;
                    selectTime(2);
                    break;
                case R.id.ll_start_pm:
                    timeType = 5;
                    selectTime(3);
                    break;
                case R.id.ll_end_pm:
                    timeType = 6;
                    selectTime(4);
                    break;
                case R.id.ll_start:
                    timeType = 1;
                    selectTime(5);
                    break;
                case R.id.ll_end:
                    timeType = 2;
                    selectTime(6);
                    break;
            }
        }
    };

    private void selectModels() {
        if (pvOptions == null) {
            pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // 返回的分别是三个级别的选中位置
                    hourType = options1;
                    minuteType = option2;
                    if (options1 == 0) {
                        filterStr = "";
                    } else {
                        filterStr = "0" + options1;
                    }
                    LogUtils.e("kkk", "...options1:" + options1 + ".option2:" + option2);
                    displayTimeHalf(options1, option2);
                }
            }).setSubmitColor(getResources().getColor(R.color.word_color1))
                    .setCancelColor(getResources().getColor(R.color.word_color1)).build();

            pvOptions.setNPicker(optionsHour, optionsMinute);
        }
        pvOptions.setSelectOptions(hourType, minuteType);
        pvOptions.show();
    }

    private void selectModels(final int flag) {
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                hourType = options1;
                minuteType = option2;
                LogUtils.e("kkk", "...options1:" + options1 + ".option2:" + option2);
                displayTimeHalf(options1, option2, flag);
            }
        }).setSubmitColor(getResources().getColor(R.color.word_color1))
                .setCancelColor(getResources().getColor(R.color.word_color1)).build();
        if (flag == 1) {
            pvOptions.setNPicker(optionsHourAm, optionsMinute);
        } else if (flag == 2) {
            pvOptions.setNPicker(optionsHourAm, optionsMinute);
        } else if (flag == 3) {
            pvOptions.setNPicker(optionsHourPm, optionsMinute);
        } else if (flag == 4) {
            pvOptions.setNPicker(optionsHourPm, optionsMinute);
        }
        pvOptions.setSelectOptions(hourType, minuteType);
        pvOptions.show();
    }

    private void displayTimeHalf(int options1, int option2, int flag) {
        switch (flag) {
            case 1:
                preStartAm = getPreTime(optionsHourAm.get(options1), optionsMinute.get(option2));
                tvStartAm.setText(preStartAm);
                break;
            case 2:
                preEndAm = getPreTime(optionsHourAm.get(options1), optionsMinute.get(option2));
                tvEndAm.setText(preEndAm);
                break;
            case 3:
                preStartPm = getPreTime(optionsHourPm.get(options1), optionsMinute.get(option2));
                tvStartPm.setText(preStartPm);
                break;
            case 4:
                preEndPm = getPreTime(optionsHourPm.get(options1), optionsMinute.get(option2));
                tvEndPm.setText(preEndPm);
                break;
        }
    }

    private void displayTimeHalf(int options1, int option2) {
        switch (timeType) {
            case 3:
                preStartAm = getPreTime(optionsHour.get(options1), optionsMinute.get(option2));
                tvStartAm.setText(preStartAm);
                break;
            case 4:
                preEndAm = getPreTime(optionsHour.get(options1), optionsMinute.get(option2));
                tvEndAm.setText(preEndAm);
                break;
            case 5:
                preStartPm = getPreTime(optionsHour.get(options1), optionsMinute.get(option2));
                tvStartPm.setText(preStartPm);
                break;
            case 6:
                preEndPm = getPreTime(optionsHour.get(options1), optionsMinute.get(option2));
                tvEndPm.setText(preEndPm);
                break;
        }
    }

    private String getPreTime(String start, String end) {
        return start + ":" + end;
    }

    private Calendar startDate = Calendar.getInstance();
    private String hourDate = "";
    private String minuteDate = "";
    private Date selectDate = new Date();

    private Date strToDate(String end) {
        String tom = dateFormat() + " " + end;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date strDate;
        try {
            strDate = format.parse(tom);
        } catch (ParseException e) {
            strDate = new Date();
        }
        return strDate;
    }

    private String dateFormat() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = formatter.format(new Date());

        String[] split = str.split("\\s+");
        if (split.length > 0) {
            str = split[0];
        }
        return str;
    }

    private void initTimePicker(int flag) {

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        startDate.setTime(selectDate);
        LogUtils.e("kkk", "...startDate:" + getTime(selectDate) + "...selectDate:" + getTime(selectDate));
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(selectDate);
        LogUtils.e("kkk", "...endDate:" + getTime(selectDate));
        //时间选择器
        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                hourDate = timeArr(getTime(date))[0];
                minuteDate = timeArr(getTime(date))[1];
                selectDate = date;
                LogUtils.e("kkk", "...select:" + getTime(date));
                displayTime(date);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.btnSubmit);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.btnCancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLabel("年", "月", "日", "", "", "秒")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.divider))
                .build();
        pvCustomTime.show();
    }

    private void displayTime(Date date) {
        switch (timeType) {
            case 3:
                tvStartAm.setText(getTime(date));
                break;
            case 4:
                tvEndAm.setText(getTime(date));
                break;
            case 5:
                tvStartPm.setText(getTime(date));
                break;
            case 6:
                tvEndPm.setText(getTime(date));
                break;
            case 1:
                busyStart = getTime(date);
                tvStart.setText(getTime(date));
                break;
            case 2:
                busyEnd = getTime(date);
                tvEnd.setText(getTime(date));
                break;
        }
    }

    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    private String[] timeArr(String time) {
        String[] split = new String[0];
        if (!SomeUtil.isStrNormal(time)) {
            split = time.split(":");
        }

        return split;
    }

    private String getTimeHalf(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("hh:mm");
        return format.format(date);
    }

    private Date getDate() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date date = null;
        try {
            date = format.parse("23:59");
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * Builds the dialog's range from the paired value: a start picker is capped by the current
     * end, and an end picker starts from the current start. For example, with preStartAm "08:30",
     * flag 2 gives a start of "08:30", an end of "11:59", and preEndAm as the time shown.
     */
    private void selectTime(final int flag) {
        String currentTime = ""; //时间控件当前显示的时间
        String startTime = "";//时间控件显示的时间段（前值）
        String endTime = "";//时间控件显示的时间段（后值）

        if (flag == 1) {//上午开始
            startTime = "00:00";
            endTime = preEndAm;
            currentTime = preStartAm;
        } else if (flag == 2) {//上午结束
            startTime = preStartAm;
            endTime = "11:59";
            currentTime = preEndAm;
        } else if (flag == 3) {//下午开始
            startTime = "12:00";
            endTime = preEndPm;
            currentTime = preStartPm;
        } else if (flag == 4) {//下午结束
            startTime = preStartPm;
            endTime = "23:59";
            currentTime = preEndPm;
        } else if (flag == 5) {//营业开始
            startTime = "00:00";
            endTime = busyEnd;
            currentTime = busyStart;
        } else if (flag == 6) {//营业结束
            startTime = busyStart;
            endTime = "23:59";
            currentTime = busyEnd;
        }

        // Any value that isStrNormal flags is replaced by the half-day or full-day default. For
        // example, with flag 3 and an empty preEndPm, the end becomes "23:59" and the time shown
        // becomes "12:00".
        if (flag == 1 || flag == 2) {
            if (SomeUtil.isStrNormal(startTime)) {
                startTime = "00:00";
            }
            if (SomeUtil.isStrNormal(endTime)) {
                endTime = "11:59";
            }
            if (SomeUtil.isStrNormal(currentTime)) {
                currentTime = "00:00";
            }
        } else if (flag == 3 || flag == 4) {
            if (SomeUtil.isStrNormal(startTime)) {
                startTime = "12:00";
            }
            if (SomeUtil.isStrNormal(endTime)) {
                endTime = "23:59";
            }
            if (SomeUtil.isStrNormal(currentTime)) {
                currentTime = "12:00";
            }
        } else if (flag == 5 || flag == 6) {
            if (SomeUtil.isStrNormal(startTime)) {
                startTime = "00:00";
            }
            if (SomeUtil.isStrNormal(endTime)) {
                endTime = "23:59";
            }
            if (SomeUtil.isStrNormal(currentTime)) {
                currentTime = "00:00";
            }
        }

        LogUtils.e("kkk", "...startTime:" + startTime + "...endTime:" + endTime);

        // A new dialog is built on each tap, so its bounds always reflect the values as they stand
        // after earlier confirmations.
        TimePickerLimitDialog timePopup = new TimePickerLimitDialog(this, currentTime, startTime, endTime, 1);
        timePopup.setOnClick(new TimePickerLimitDialog.OnClick() {
            @Override
            public void confirm(String date) {
                LogUtils.e("kkk", "..选择时间:" + date);
                if (flag == 1) {
                    preStartAm = date;
                    setTextDisplay(preStartAm, tvStartAm);
                } else if (flag == 2) {
                    preEndAm = date;
                    setTextDisplay(preEndAm, tvEndAm);
                } else if (flag == 3) {
                    preStartPm = date;
                    setTextDisplay(preStartPm, tvStartPm);
                } else if (flag == 4) {
                    preEndPm = date;
                    setTextDisplay(preEndPm, tvEndPm);
                } else if (flag == 5) {
                    busyStart = date;
                    setTextDisplay(busyStart, tvStart);
                } else if (flag == 6) {
                    busyEnd = date;
                    setTextDisplay(busyEnd, tvEnd);
                }
            }
        });
        // The dialog is anchored at the bottom of the window's decor view with no offset.
        timePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

}
