/*
 * setMark clamps the score and asks for a redraw. onMeasure asks for five stars of 14 dp with 4 dp
 * gaps, and onDraw shrinks them to the space it gets. For each star, onDraw has buildStar trace
 * the outline into the shared starPath, paints it grey, then repaints the filled fraction through
 * a clip. starPath is rebuilt before every use.
 */
package com.briterel.nchechem.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.briterel.nchechem.R;

/**
 * Five rating stars. setMark fills them up to the mark (0 to 5, fractions fill part of a star);
 * the rest are drawn in grey.
 */
public class Star extends View {
    private static final int STAR_COUNT = 5;

    private float mark = 0;
    private Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path starPath = new Path();
    private float defaultStarSize;
    private float gap;

    public Star(Context context) {
        this(context, null);
    }

    public Star(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Star(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // At density 2 a star is 28 px and a gap 8 px.
        defaultStarSize = 14 * density;
        gap = 4 * density;
        onPaint.setColor(getResources().getColor(R.color.views_star_on));
        offPaint.setColor(getResources().getColor(R.color.views_star_off));
    }

    /**
     * @param mark score from 0 to 5; values outside are clamped
     */
    public void setMark(float mark) {
        if (mark < 0) {
            mark = 0;
        } else if (mark > STAR_COUNT) {
            mark = STAR_COUNT;
        }
        this.mark = mark;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The cast truncates. At density 2 the width is 5·28 + 4·8 = 172 px plus padding.
        int width = (int) (defaultStarSize * STAR_COUNT + gap * (STAR_COUNT - 1)) + getPaddingLeft() + getPaddingRight();
        int height = (int) defaultStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Stars shrink to fit when the view is given less room than they want.
        float size = Math.min(contentHeight, (contentWidth - gap * (STAR_COUNT - 1)) / STAR_COUNT);
        // Size is zero or less when the content is no wider than the four gaps, or has no height;
        // nothing is drawn then.
        if (size <= 0) {
            return;
        }
        // The row of stars is centred vertically in the content area.
        float top = getPaddingTop() + (contentHeight - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            buildStar(left, top, size);
            canvas.drawPath(starPath, offPaint);
            // With mark 3.5, stars 0 to 2 get fill 1, star 3 gets 0.5, and star 4 gets 0 because
            // −0.5 is clamped.
            float fill = Math.min(1f, Math.max(0f, mark - i));
            if (fill > 0) {
                // save/restore keeps this clip from cutting off the next stars.
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(starPath, onPaint);
                canvas.restore();
            }
        }
    }

    /**
     * Five-pointed star inside the square at left/top with the given side.
     */
    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2;
        // The top point reaches a full radius above the centre, but the lower points reach only
        // about 0.81 of it below. Moving the centre down by 0.05·size leaves nearly equal margins,
        // about 0.05·size on each side.
        float cy = top + size / 2 + size * 0.05f;
        float outer = size / 2;
        float inner = outer * 0.4f;
        // Ten corners, 36° apart, alternate between the outer and the 0.4× inner radius. They
        // start at −90°, which is straight up because y grows downward.
        for (int k = 0; k < 10; k++) {
            double angle = Math.toRadians(-90 + k * 36);
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
