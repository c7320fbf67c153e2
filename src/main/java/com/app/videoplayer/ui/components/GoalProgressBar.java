/*
 * Draws a vertical progress bar that fills from the bottom: a pill-shaped background inside the
 * padding, and a progress rectangle whose top edge rises with progress. Both rectangles are
 * recomputed on size change, and the progress rectangle also on setProgress; onDraw only paints
 * them. The progress paint uses SRC_IN on a software layer, so it shows only over pixels the
 * background already painted. This clips the fill to the rounded shape.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class GoalProgressBar extends View {
    public final static int BACKGROUND_COLOR = Color.parseColor("#777777");
    public final static int PROGRESS_COLOR = Color.parseColor("#ff9c0f");
    public int backgroundColor = BACKGROUND_COLOR;
    public int progressColor = PROGRESS_COLOR;
    /**
     * max and min bound the progress scale; setMax and setMin keep max at or above min.
     */
    public int max = 100;
    public int min = 0;
    public int progress = 0;
    public Paint progressPaint;
    public Paint backgroundPaint;
    public RectF backgroundRect;
    public RectF progressRect;

    public GoalProgressBar(Context context) {
        super(context);
        initPaints(context, null);
    }

    public GoalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs);
    }

    public GoalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }

    /**
     * Covers the content area inside the padding: in a 100x300 view with 10 padding on every side,
     * it spans 10,10 to 90,290.
     */
    public final void updateBackgroundRect() {
        if (backgroundRect == null) {
            backgroundRect = new RectF();
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        backgroundRect.set(left, top,
                (getWidth() - getPaddingLeft() - getPaddingRight()) + left,
                (getHeight() - getPaddingTop() - getPaddingBottom()) + top
        );
    }

    public final void updateProgressRect() {
        if (backgroundRect != null) {
            if (progressRect == null) {
                progressRect = new RectF();
            }
            progressRect.left = backgroundRect.left;
            progressRect.right  = backgroundRect.right;
            progressRect.bottom = backgroundRect.bottom;
            // Fill height is progress divided by the max-min span, times the background height,
            // measured up from the bottom. Progress 25 with max 100, min 0 and a 280-high
            // background puts the top 70 above the bottom.
            progressRect.top = backgroundRect.bottom -
                    ((float)progress / (float)(max-min) *
                            (backgroundRect.bottom - backgroundRect.top));
        }

    }

    public final void initPaints(Context context, AttributeSet attrs) {

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
        // A software layer lets the SRC_IN transfer mode combine with the background already drawn
        // in this view.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        backgroundRect = new RectF();
        progressRect = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background must be drawn first, because the progress paint's SRC_IN mode keeps only
        // pixels over existing content.
        drawBackground(canvas);
        drawProgress(canvas);
    }

    public final void drawBackground(Canvas canvas) {
        if (canvas != null) {
            if (backgroundRect != null && backgroundPaint != null) {
                // The radius is half the width, so the bar gets fully rounded ends.
                float r = Math.max(0f, backgroundRect.right - backgroundRect.left) / 2f;
                canvas.drawRoundRect(backgroundRect, r, r, backgroundPaint);
            }
        }
    }

    public final void drawProgress(Canvas canvas) {
        if (canvas != null) {
            if (progressRect != null && progressPaint != null) {
                canvas.drawRect(progressRect, progressPaint);
            }
        }
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The background is updated first because the progress rectangle is derived from it.
        updateBackgroundRect();
        updateProgressRect();
    }

    public void setMax(int max) {
        this.max = Math.max(min, max);
    }

    public void setMin(int min) {
        this.min = Math.min(max, min);
    }

    public void setProgress(int progress) {
        if (this.progress != progress) {
            // Clamps to the range 0 to max and recomputes the fill before requesting a redraw; a
            // value equal to the stored one is skipped.
            this.progress = Math.max(0, Math.min(max, progress));
            updateProgressRect();
            invalidate();
        }
    }
}
