// Stand-in for ImagePicker (com.lzy.imagepicker): only the members the app uses (the Style enum),
// plus what ImageGridActivity needs to crop: a frame of the focus shape over the image, which the
// user moves and pinches underneath it.
package com.lzy.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    /** Shape of the crop frame. */
    public enum Style {
        RECTANGLE, CIRCLE
    }

    private static final float MAX_ZOOM = 4f;

    private Style style = Style.RECTANGLE;
    private int focusWidth = 280;
    private int focusHeight = 280;
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    private int lastPointerCount;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(0xAA000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                float max = coverScale() * MAX_ZOOM;
                float factor = Math.min(detector.getScaleFactor(), max / current);
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                clamp();
                return true;
            }
        });
    }

    /** Frame shape and size in pixels; the frame is shrunk to fit the view, keeping its shape. */
    public void setFocus(Style style, int focusWidth, int focusHeight) {
        this.style = style == null ? Style.RECTANGLE : style;
        this.focusWidth = Math.max(1, focusWidth);
        this.focusHeight = Math.max(1, focusHeight);
        reset();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    /** Centres the frame and makes the image just cover it. */
    private void reset() {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float margin = 16 * getResources().getDisplayMetrics().density;
        float k = Math.min((w - 2 * margin) / focusWidth, (h - 2 * margin) / focusHeight);
        float fw = focusWidth * k;
        float fh = focusHeight * k;
        frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        if (bitmap != null) {
            float s = coverScale();
            matrix.reset();
            matrix.postScale(s, s);
            matrix.postTranslate(frame.centerX() - bitmap.getWidth() * s / 2,
                    frame.centerY() - bitmap.getHeight() * s / 2);
            setImageMatrix(matrix);
        }
        invalidate();
    }

    private float coverScale() {
        return Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
    }

    private float currentScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    /** Keeps the frame covered by the image. */
    private void clamp() {
        float s = currentScale();
        float min = coverScale();
        if (s < min) {
            matrix.postScale(min / s, min / s, frame.centerX(), frame.centerY());
        }
        RectF img = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(img);
        float dx = 0;
        float dy = 0;
        if (img.left > frame.left) {
            dx = frame.left - img.left;
        } else if (img.right < frame.right) {
            dx = frame.right - img.right;
        }
        if (img.top > frame.top) {
            dy = frame.top - img.top;
        } else if (img.bottom < frame.bottom) {
            dy = frame.bottom - img.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || frame.isEmpty()) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        // Drag by the centre of the fingers; restart whenever the finger count changes.
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && count == lastPointerCount) {
            matrix.postTranslate(x - lastX, y - lastY);
            clamp();
        }
        lastX = x;
        lastY = y;
        lastPointerCount = action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL ? -1 : count;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.isEmpty()) {
            return;
        }
        Path hole = new Path();
        hole.setFillType(Path.FillType.EVEN_ODD);
        hole.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (style == Style.CIRCLE) {
            hole.addOval(frame, Path.Direction.CW);
        } else {
            hole.addRect(frame, Path.Direction.CW);
        }
        canvas.drawPath(hole, maskPaint);
        if (style == Style.CIRCLE) {
            canvas.drawOval(frame, borderPaint);
        } else {
            canvas.drawRect(frame, borderPaint);
        }
    }

    /**
     * The part of the image inside the frame, scaled to outX x outY (the frame's own size in image
     * pixels when either is 0). Before the view is laid out the centred largest part of the focus
     * shape is taken. A circle frame leaves white corners unless saveRectangle.
     */
    public Bitmap getCropBitmap(int outX, int outY, boolean saveRectangle) {
        // The library's view writes the crop to a file itself through saveBitmapToFile; this one
        // only returns a bitmap, which ImageGridActivity then compresses and stores.
        if (bitmap == null) {
            return null;
        }
        RectF src = new RectF();
        if (getWidth() > 0 && !frame.isEmpty()) {
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            inverse.mapRect(src, frame);
        } else {
            float k = Math.min((float) bitmap.getWidth() / focusWidth, (float) bitmap.getHeight() / focusHeight);
            float w = focusWidth * k;
            float h = focusHeight * k;
            src.set((bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2,
                    (bitmap.getWidth() + w) / 2, (bitmap.getHeight() + h) / 2);
        }
        Rect srcRect = new Rect(Math.max(0, Math.round(src.left)), Math.max(0, Math.round(src.top)),
                Math.min(bitmap.getWidth(), Math.round(src.right)), Math.min(bitmap.getHeight(), Math.round(src.bottom)));
        int w = outX > 0 && outY > 0 ? outX : Math.max(1, srcRect.width());
        int h = outX > 0 && outY > 0 ? outY : Math.max(1, srcRect.height());
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // The white fill shows in the corners of a circle crop, and the caller saves it as a JPEG;
        // the library saves a circle crop without saveRectangle as a PNG, so those corners stay
        // transparent.
        canvas.drawColor(Color.WHITE);
        if (style == Style.CIRCLE && !saveRectangle) {
            Path circle = new Path();
            circle.addOval(new RectF(0, 0, w, h), Path.Direction.CW);
            canvas.clipPath(circle);
        }
        canvas.drawBitmap(bitmap, srcRect, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
