// Stand-in for LFRecyclerView (me.leefeng.lfrecyclerview): only the members the app calls, over
// the support RecyclerView 28.
package me.leefeng.lfrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * A RecyclerView with pull-down refresh and a load-more footer. The app's adapter is wrapped: an
 * optional header view comes first, the footer ("加载更多") last; the footer is shown while load
 * more is on and the list is not empty. Pulling down at the top past a threshold calls
 * onRefresh(); scrolling the footer into view (or tapping it) calls onLoadMore(). Both stay busy
 * until stopRefresh / stopLoadMore.
 */
public class LFRecyclerView extends RecyclerView {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    public interface LFRecyclerViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private LFRecyclerViewListener listener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loading;

    private View headerView;
    private final TextView footerView;
    private Wrapper wrapper;

    private final int threshold;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint();
    private float downY;
    private int pull;

    public LFRecyclerView(Context context) {
        this(context, null);
    }

    public LFRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LFRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        threshold = dp(56);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        barPaint.setColor(0xF0F5F5F5);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextColor(Color.GRAY);
        footerView.setPadding(0, dp(14), 0, dp(14));
        footerView.setText("加载更多");
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        setWillNotDraw(false);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setLFRecyclerViewListener(LFRecyclerViewListener listener) {
        this.listener = listener;
    }

    /** Turns pull-down refresh on or off. */
    public void setRefresh(boolean refresh) {
        refreshEnabled = refresh;
        if (!refresh) {
            setPull(0);
        }
    }

    /** Turns the load-more footer on or off; may be switched at any time. */
    public void setLoadMore(boolean loadMore) {
        loadMoreEnabled = loadMore;
        if (!loadMore) {
            loading = false;
            footerView.setText("加载更多");
        }
        if (wrapper != null) {
            wrapper.syncFooter(true);
        }
    }

    /** A view shown above the app's items, scrolling with them. */
    public void setHeaderView(View view) {
        headerView = view;
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    /** Ends a refresh started by the pull gesture. */
    public void stopRefresh(boolean success) {
        refreshing = false;
        invalidate();
    }

    /** Ends a load started from the footer. */
    public void stopLoadMore() {
        loading = false;
        footerView.setText("加载更多");
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapper != null) {
            wrapper.release();
        }
        wrapper = adapter == null ? null : new Wrapper(adapter);
        super.setAdapter(wrapper);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            // Header and footer take a whole row; the app's items keep their own span sizes.
            final GridLayoutManager grid = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup own = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (wrapper == null) {
                        return own.getSpanSize(position);
                    }
                    return wrapper.isOwnRow(position) ? grid.getSpanCount()
                            : own.getSpanSize(position - wrapper.headerCount());
                }
            });
        }
    }

    private void startLoadMore() {
        if (!loadMoreEnabled || loading || refreshing || listener == null) {
            return;
        }
        loading = true;
        footerView.setText("正在加载...");
        listener.onLoadMore();
    }

    private void checkLoadMore() {
        if (wrapper != null && wrapper.footerShown
                && findViewHolderForAdapterPosition(wrapper.getItemCount() - 1) != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    startLoadMore();
                }
            });
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            checkLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            setPull(0);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (refreshEnabled && !refreshing && listener != null) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    float dy = e.getRawY() - downY;
                    if (dy > 0 && (pull > 0 || !canScrollVertically(-1))) {
                        setPull((int) (dy / 2));
                        return true;
                    }
                    if (pull > 0) {
                        setPull(0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (pull > 0) {
                        boolean go = pull >= threshold && e.getActionMasked() == MotionEvent.ACTION_UP;
                        setPull(0);
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                        if (go) {
                            refreshing = true;
                            loading = false;
                            footerView.setText("加载更多");
                            invalidate();
                            listener.onRefresh();
                        }
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    /** Moves the items down by the pull distance, leaving room for the hint. */
    private void setPull(int distance) {
        if (distance == pull) {
            return;
        }
        pull = distance;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(distance);
        }
        invalidate();
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        int top = getPaddingTop();
        float cx = getWidth() / 2f;
        if (pull > 0) {
            String hint = pull >= threshold ? "释放立即刷新" : "下拉刷新";
            c.drawText(hint, cx, top + pull / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        } else if (refreshing) {
            c.drawRect(0, top, getWidth(), top + threshold, barPaint);
            c.drawText("正在刷新...", cx, top + threshold / 2f - (textPaint.ascent() + textPaint.descent()) / 2,
                    textPaint);
        }
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }

    /** The app's adapter plus the header and footer rows; changes to it are passed on. */
    @SuppressWarnings("unchecked")
    private class Wrapper extends Adapter<ViewHolder> {
        private final Adapter inner;
        boolean footerShown;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                syncFooter(false);
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headerCount(), itemCount);
                syncFooter(true);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
                syncFooter(true);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + headerCount() + i, toPosition + headerCount() + i);
                }
            }
        };

        Wrapper(Adapter inner) {
            this.inner = inner;
            setHasStableIds(inner.hasStableIds());
            inner.registerAdapterDataObserver(observer);
            footerShown = loadMoreEnabled && inner.getItemCount() > 0;
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        int headerCount() {
            return headerView == null ? 0 : 1;
        }

        boolean isOwnRow(int position) {
            int type = getItemViewType(position);
            return type == TYPE_HEADER || type == TYPE_FOOTER;
        }

        /** Shows or hides the footer as the switch and the item count say, optionally telling the view. */
        void syncFooter(boolean notify) {
            boolean shown = loadMoreEnabled && inner.getItemCount() > 0;
            if (shown == footerShown) {
                return;
            }
            footerShown = shown;
            if (notify) {
                int at = headerCount() + inner.getItemCount();
                if (shown) {
                    notifyItemInserted(at);
                } else {
                    notifyItemRemoved(at);
                }
            }
        }

        @Override
        public int getItemCount() {
            return headerCount() + inner.getItemCount() + (footerShown ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            int h = headerCount();
            if (position < h) {
                return TYPE_HEADER;
            }
            if (position - h < inner.getItemCount()) {
                return inner.getItemViewType(position - h);
            }
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            int i = position - headerCount();
            return isOwnRow(position) ? getItemViewType(position) : inner.getItemId(i);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                View v = viewType == TYPE_HEADER ? headerView : footerView;
                if (v.getParent() instanceof ViewGroup) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                return new FixedHolder(v);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!(holder instanceof FixedHolder)) {
                inner.onBindViewHolder(holder, position - headerCount());
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!(holder instanceof FixedHolder)) {
                inner.onBindViewHolder(holder, position - headerCount(), payloads);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            return holder instanceof FixedHolder || inner.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                inner.onViewAttachedToWindow(holder);
            }
            // A row attached while the items are pulled down joins them.
            if (pull != 0) {
                holder.itemView.setTranslationY(pull);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
