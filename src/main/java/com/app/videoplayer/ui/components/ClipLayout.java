/*
 * RelativeLayout that clips its children to a rounded rectangle, draws a white stroked outline
 * over them, and can force its height to follow its width. Corner radii come from styled
 * attributes and default to 10 px. The clip path is rebuilt in onSizeChanged, and dispatchDraw
 * applies it around the children's drawing, so it takes effect only after the first layout.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.player.alooplayer.R;

public class ClipLayout extends RelativeLayout {
    public RectF clipRect = new RectF();
    public float bottomLeftRadius = 10.0f;
    public float bottomRightRadius = 10.0f;
    public Path clipPath = new Path();
    public float topLeftRadius = 10.0f;
    public float topRightRadius = 10.0f;
    public boolean isSquare;
    public Paint borderPaint = new Paint();

    public ClipLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ClipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ClipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClipLayout, 0, 0);
            try {
                final float defRadius = 10.0f;
                // Read but not applied
                a.getDimension(3, defRadius);
                // Indices are positions within R.styleable.ClipLayout; getDimension converts the
                // values to pixels as floats.
                topLeftRadius = a.getDimension(4, defRadius);
                topRightRadius = a.getDimension(5, defRadius);
                bottomLeftRadius = a.getDimension(0, defRadius);
                bottomRightRadius = a.getDimension(1, defRadius);
                isSquare = a.getBoolean(2, false);
            } finally {
                a.recycle();
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        // The clip is applied before the children draw and undone by restoreToCount afterwards, so
        // it does not leak into later drawing on the same canvas.
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        // The outline is drawn after the children, so it sits on top, and still inside the clip,
        // using topLeftRadius and topRightRadius as its x and y corner radii. The paint keeps its
        // default stroke width, which Android draws as a hairline.
        canvas.drawRoundRect(clipRect, topLeftRadius, topRightRadius, borderPaint);
        canvas.restoreToCount(save);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isSquare) {
            // The width spec is passed for both dimensions, so the height gets the same
            // constraint; for example, EXACTLY 300 px yields a 300x300 layout.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reset stops old outlines from accumulating. The radii array holds an x,y pair per
        // corner, clockwise from top-left.
        clipPath.reset();
        clipRect.set(0.0f, 0.0f, (float) w, (float) h);
        clipPath.addRoundRect(clipRect, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, Path.Direction.CW);
        clipPath.close();
    }
}
