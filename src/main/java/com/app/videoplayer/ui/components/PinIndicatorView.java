/*
 * Draws PIN_LENGTH dots in equal cells and fills the first level of them. setIndicatorLevel
 * redraws at once. playWrongPinAnimation shakes the view sideways, and when the shake ends it
 * clears both the animating flag and the level. Callers can read the flag through isAnimating.
 */
package com.app.videoplayer.ui.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per PIN digit, filled up to the number of digits entered. A wrong PIN shakes
 * the row and then empties it.
 */
public class PinIndicatorView extends View {
    public static final int PIN_LENGTH = 4;

    /**
     * This is the number of filled dots. A value above PIN_LENGTH fills all of them, and 0 or less
     * fills none.
     */
    public int level;
    public boolean animating;
    public Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PinIndicatorView(Context context) {
        super(context);
        init();
    }

    public PinIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        filledPaint.setColor(Color.parseColor("#FF6F00"));
        emptyPaint.setColor(Color.parseColor("#BDBDBD"));
    }

    public void setIndicatorLevel(int level) {
        this.level = level;
        invalidate();
    }

    public int getIndicatorLength() {
        return PIN_LENGTH;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void playWrongPinAnimation() {
        animating = true;
        // The shake distance is 8 display-independent pixels, for example 16 px at density 2.
        float shift = getResources().getDisplayMetrics().density * 8;
        // The keyframes go left and right twice and end at 0, so the view comes back to where it
        // started after the 400 ms.
        ObjectAnimator shake = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0, -shift, shift,
                -shift, shift, 0);
        shake.setDuration(400);
        shake.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // The level is cleared only when the shake ends, so the entered dots stay visible
                // while the row shakes.
                setIndicatorLevel(0);
            }
        });
        shake.start();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: density 2 gives a 48 px cell, so the view asks for 192 × 48. resolveSize lets
        // an exact or at-most spec override this.
        int cell = (int) (getResources().getDisplayMetrics().density * 24);
        setMeasuredDimension(resolveSize(cell * PIN_LENGTH, widthMeasureSpec),
                resolveSize(cell, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getWidth() / PIN_LENGTH;
        // Example: 192 × 48 gives 48 px cells, radius 12 and centres at 24, 72, 120 and 168.
        float radius = Math.min(cell, getHeight()) / 4;
        for (int i = 0; i < PIN_LENGTH; i++) {
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius,
                    i < level ? filledPaint : emptyPaint);
        }
    }
}
