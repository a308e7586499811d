package com.briterel.nchechem.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vertical A-Z side bar for a list of BaseIndexPinyinBean items. Touching or sliding over a
 * letter highlights it, shows it in the pressed-text view when one is set, and scrolls the list's
 * layout manager to the first item with that tag (plus the header count). Without a layout
 * manager the bar only highlights.
 * <p>
 * With setNeedRealIndex(true) the bar lists only the tags present in the source data, in the
 * order they first occur; otherwise it lists A to Z and "#".
 */
public class IndexNewBar extends View {
    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private List<String> indexDatas = new ArrayList<>();
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private boolean needRealIndex = false;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private int headerViewCount = 0;
    private IndexNewBarDataHelper dataHelper = new IndexNewBarDataHelper();

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int letterColorDefault = 0xFF666666;
    private int letterColorPressed = 0xFF000000;
    private int pressedBackground = 0x33000000;
    /**
     * Index into indexDatas under the finger, or -1 while nothing is pressed.
     */
    private int pressedIndex = -1;

    public IndexNewBar(Context context) {
        this(context, null);
    }

    public IndexNewBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexNewBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        indexDatas.addAll(Arrays.asList(INDEX_STRING));
    }

    public IndexNewBarDataHelper getDataHelper() {
        return dataHelper;
    }

    /**
     * @param textSize letter size in px
     */
    public void setTextSize(float textSize) {
        paint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    public void setLetterColorDefault(int color) {
        letterColorDefault = color;
        invalidate();
    }

    public void setLetterColorPressed(int color) {
        letterColorPressed = color;
        invalidate();
    }

    /**
     * Background colour of the whole bar while it is touched.
     */
    public void setPressedBackground(int color) {
        pressedBackground = color;
    }

    /**
     * View that shows the touched letter while the finger is down; may be null.
     */
    public IndexNewBar setmPressedShowTextView(TextView mPressedShowTextView) {
        this.mPressedShowTextView = mPressedShowTextView;
        return this;
    }

    public IndexNewBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        initIndexDatas();
        return this;
    }

    /**
     * Layout manager to scroll; may be null, then touches only highlight.
     */
    public IndexNewBar setmLayoutManager(LinearLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
        return this;
    }

    /**
     * Number of list positions before the first data item.
     */
    public IndexNewBar setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    /**
     * The list the bar indexes; it is read again on every touch, so refilling it in place is
     * seen. Call invalidate afterwards to redraw.
     */
    public IndexNewBar setmSourceDatas(List<? extends BaseIndexPinyinBean> mSourceDatas) {
        this.mSourceDatas = mSourceDatas;
        initIndexDatas();
        return this;
    }

    private void initIndexDatas() {
        indexDatas.clear();
        if (!needRealIndex) {
            indexDatas.addAll(Arrays.asList(INDEX_STRING));
        }
        pressedIndex = -1;
        requestLayout();
        syncRealIndex();
    }

    private void syncRealIndex() {
        if (!needRealIndex || mSourceDatas == null) {
            return;
        }
        List<String> tags = new ArrayList<>();
        for (BaseIndexPinyinBean bean : mSourceDatas) {
            String tag = bean.getBaseIndexTag();
            if (tag != null && !tags.contains(tag)) {
                tags.add(tag);
            }
        }
        if (!tags.equals(indexDatas)) {
            indexDatas.clear();
            indexDatas.addAll(tags);
            pressedIndex = -1;
            requestLayout();
        }
    }

    private float letterHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (fm.descent - fm.ascent) * 1.4f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxLetterWidth = 0;
        for (String letter : indexDatas) {
            maxLetterWidth = Math.max(maxLetterWidth, paint.measureText(letter));
        }
        int width = (int) Math.ceil(maxLetterWidth) * 2 + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(letterHeight() * indexDatas.size()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        syncRealIndex();
        int count = indexDatas.size();
        if (count == 0) {
            return;
        }
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float rowHeight = contentHeight / count;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < count; i++) {
            float rowCenter = getPaddingTop() + rowHeight * i + rowHeight / 2;
            float baseline = rowCenter - (fm.ascent + fm.descent) / 2;
            paint.setColor(i == pressedIndex ? letterColorPressed : letterColorDefault);
            canvas.drawText(indexDatas.get(i), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        syncRealIndex();
        int count = indexDatas.size();
        if (count == 0) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(pressedBackground);
                // fall through: the first touch selects a letter too
            case MotionEvent.ACTION_MOVE:
                float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                int index = (int) ((event.getY() - getPaddingTop()) / contentHeight * count);
                index = Math.max(0, Math.min(count - 1, index));
                if (index != pressedIndex) {
                    pressedIndex = index;
                    onLetterPressed(indexDatas.get(index));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(0);
                pressedIndex = -1;
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void onLetterPressed(String letter) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(letter);
        }
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (letter.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                mLayoutManager.scrollToPositionWithOffset(i + headerViewCount, 0);
                return;
            }
        }
    }
}
