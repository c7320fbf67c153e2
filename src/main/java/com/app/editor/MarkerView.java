/*
 * A focusable image view acting as a movable marker that reports focus, key and touch input to one
 * MarkerListener. Each draw calls drawMarker after the image is drawn, and gaining focus calls
 * onFocus. D-pad left and right report moves whose step grows while a key repeats, and center
 * reports onEnter. Any key release resets the repeat count and calls onKeyReleased. Touch down
 * requests focus and reports the raw x coordinate, moves report raw x too, and up reports the end.
 */
package com.app.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MarkerView extends ImageView {
    /**
     * Callbacks through which the marker hands its input to the listener.
     */
    public interface MarkerListener {
        public void onFocus(MarkerView marker);

        public void onKeyReleased();

        public void onMoveLeft(MarkerView marker, int steps);

        public void onMoveRight(MarkerView marker, int steps);

        public void drawMarker();

        public void onEnter(MarkerView marker);

        public void onTouchStart(MarkerView marker, float pos);

        public void onTouchMove(MarkerView marker, float pos);

        public void onTouchEnd(MarkerView marker);
    }

    /**
     * Number of onKeyDown calls since the last key release.
     */
    public int pressCount;
    public MarkerListener listener;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        pressCount = 0;
        listener = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing also works with no listener set; then only the image is drawn.
        if (listener != null) {
            listener.drawMarker();
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Only gaining focus is reported; losing it is not.
        if (gainFocus && listener != null) {
            listener.onFocus(this);
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With integer division, presses 1 to 5 give step 1, presses 6 to 15 give sqrt(4..8) and
        // so step 2, and press 16 gives sqrt(9) = 3.
        ++pressCount;
        // the step grows with the number of repeated key presses
        int step = (int) Math.sqrt(pressCount / 2 + 1);

        if (listener != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener.onMoveLeft(this, step);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                listener.onMoveRight(this, step);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                listener.onEnter(this);
                return true;
            }
        }
        // Other keys, or any key with no listener set, go to the default ImageView handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Any key release resets the count, so the next press starts again at step 1.
        pressCount = 0;
        if (listener != null) {
            listener.onKeyReleased();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Requesting focus makes onFocusChanged report onFocus before the touch start.
                requestFocus();
                // Raw x is in screen coordinates, not relative to this view.
                listener.onTouchStart(this, event.getRawX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onTouchMove(this, event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
                listener.onTouchEnd(this);
                break;
        }
        // Returns true for every event so that this view keeps receiving the rest of the gesture.
        return true;
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }
}
