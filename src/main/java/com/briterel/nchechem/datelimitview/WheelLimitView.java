package com.briterel.nchechem.datelimitview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.briterel.nchechem.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker. The items come from an AbstractWheelTextAdapter and are stacked one item
 * height apart; the current item sits in the middle between two lines, with visibleItems rows in
 * view. A drag moves the items with the finger, a fling keeps them going, and both settle on the
 * item nearest the middle. A tap on another item scrolls it to the middle.
 * <p>
 * Changing listeners hear every change of the current item, also while the wheel moves and from
 * setCurrentItem. Scrolling listeners hear when a drag, fling or tap scroll starts and when it
 * has settled.
 */
public class WheelLimitView extends ViewGroup {
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_FLING = 2;
    private static final int MODE_SETTLE = 3;
    private static final int SETTLE_DURATION = 300;

    private AbstractWheelTextAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem = 0;
    /**
     * How far the items are moved from their resting place, in px; positive moves them down,
     * towards earlier items. It stays within half an item height.
     */
    private int scrollingOffset = 0;
    /**
     * Height of one row: the tallest item measured so far. It never shrinks, so the wheel keeps
     * its size when items are restyled.
     */
    private int itemHeight = 0;

    private int mode = MODE_NONE;
    private boolean scrollingPerformed = false;
    private Scroller scroller;
    private int lastScrollY;
    private GestureDetector gestureDetector;
    private Paint linePaint = new Paint();

    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelLimitView(Context context) {
        this(context, null);
    }

    public WheelLimitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelLimitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        linePaint.setColor(getResources().getColor(R.color.views_line));
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        setWillNotDraw(false);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    /**
     * Replaces every item with the adapter's. The current index is kept when the new items still
     * reach it, else it moves to the last item without telling the changing listeners.
     */
    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        scroller.forceFinished(true);
        mode = MODE_NONE;
        scrollingOffset = 0;
        removeAllViews();
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            View item = viewAdapter.getItem(i, null, this);
            if (item != null) {
                addView(item);
            }
        }
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        if (scrollingPerformed) {
            finishScrolling();
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves straight to index (clamped to the items) and tells the changing listeners when it
     * differs from the current one.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            scrollingOffset = 0;
            changeCurrentItem(index);
            layoutItems();
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int availableWidth = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding);
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            itemHeight = Math.max(itemHeight, child.getMeasuredHeight());
        }
        int width = resolveSize(maxWidth + horizontalPadding, widthMeasureSpec);
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        // Items that ask for the full width get exactly the width the wheel ended up with.
        int contentWidth = Math.max(0, width - horizontalPadding);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            if (lp != null && lp.width == LayoutParams.MATCH_PARENT) {
                child.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY), childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems();
    }

    /**
     * Top of the middle row, where the current item rests.
     */
    private int getCenterTop() {
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (contentHeight - itemHeight) / 2;
    }

    /**
     * Places item i in the row (i - currentItem) away from the middle, moved by scrollingOffset,
     * each centred in its row.
     */
    private void layoutItems() {
        int contentLeft = getPaddingLeft();
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int centerTop = getCenterTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int left = contentLeft + (contentWidth - childWidth) / 2;
            int top = centerTop + (i - currentItem) * itemHeight + scrollingOffset + (itemHeight - childHeight) / 2;
            child.layout(left, top, left + childWidth, top + childHeight);
        }
    }

    /**
     * Moves the items by delta px. Whenever another item comes nearest the middle it becomes the
     * current one. Returns true when an end of the list stopped part of the move.
     */
    private boolean doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0 || itemHeight == 0) {
            scrollingOffset = 0;
            return true;
        }
        scrollingOffset += delta;
        int itemsMoved = Math.round((float) scrollingOffset / itemHeight);
        int pos = currentItem - itemsMoved;
        boolean blocked = false;
        if (pos < 0) {
            itemsMoved = currentItem;
            pos = 0;
        } else if (pos > count - 1) {
            itemsMoved = currentItem - (count - 1);
            pos = count - 1;
        }
        int offset = scrollingOffset - itemsMoved * itemHeight;
        // The first item cannot move below the middle, nor the last one above it.
        if (pos == 0 && offset > 0) {
            offset = 0;
            blocked = true;
        } else if (pos == count - 1 && offset < 0) {
            offset = 0;
            blocked = true;
        }
        scrollingOffset = offset;
        if (pos != currentItem) {
            changeCurrentItem(pos);
        }
        layoutItems();
        invalidate();
        return blocked;
    }

    private void startScrolling() {
        if (!scrollingPerformed) {
            scrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        mode = MODE_NONE;
        if (scrollingPerformed) {
            scrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /**
     * Scrolls the items by distance px over SETTLE_DURATION; computeScroll applies it.
     */
    private void settleBy(int distance) {
        if (distance == 0) {
            finishScrolling();
            return;
        }
        mode = MODE_SETTLE;
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, SETTLE_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mode != MODE_FLING && mode != MODE_SETTLE) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0 && doScroll(delta) && mode == MODE_FLING) {
                scroller.forceFinished(true);
            }
        }
        if (scroller.isFinished()) {
            if (mode == MODE_FLING) {
                // Lands on the item nearest the middle.
                settleBy(-scrollingOffset);
            } else {
                scrollingOffset = 0;
                layoutItems();
                finishScrolling();
            }
        } else {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The wheel keeps the gesture, so an enclosing scroll view does not take it.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (mode == MODE_FLING || mode == MODE_SETTLE) {
                scroller.forceFinished(true);
                mode = MODE_DRAG;
            }
        }
        gestureDetector.onTouchEvent(event);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mode == MODE_DRAG) {
            settleBy(-scrollingOffset);
        }
        return true;
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            mode = MODE_DRAG;
            doScroll(Math.round(-distanceY));
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            startScrolling();
            mode = MODE_FLING;
            lastScrollY = 0;
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
            postInvalidateOnAnimation();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if ((mode != MODE_NONE && mode != MODE_DRAG) || itemHeight == 0) {
                return false;
            }
            // The row under the finger, counted from the middle one.
            int rows = (int) Math.floor((e.getY() - getCenterTop() - scrollingOffset) / itemHeight);
            int index = currentItem + rows;
            if (index >= 0 && index < getItemsCount() && index != currentItem) {
                startScrolling();
                settleBy((currentItem - index) * itemHeight - scrollingOffset);
            } else if (mode == MODE_DRAG) {
                settleBy(-scrollingOffset);
            }
            return true;
        }
    };

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (itemHeight > 0) {
            // Lines above and below the middle row mark the selection.
            int top = getCenterTop();
            canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, linePaint);
            canvas.drawLine(getPaddingLeft(), top + itemHeight, getWidth() - getPaddingRight(), top + itemHeight, linePaint);
        }
    }
}
