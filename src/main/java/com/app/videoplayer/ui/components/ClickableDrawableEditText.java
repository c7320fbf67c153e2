/*
 * EditText that reports a tap on its left or right compound drawable to DrawableClickListener,
 * with position 0 or 2. It also forwards every setVisibility call to a VisibilityChangeListener.
 * Hit tests use the cached leftDrawable and rightDrawable. setCompoundDrawables updates both from
 * its arguments, the relative intrinsic-bounds setter updates only non-null ones, and
 * setCompoundDrawablesRelative leaves them as they are.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class ClickableDrawableEditText extends AppCompatEditText {
    public Drawable leftDrawable, rightDrawable;
    public VisibilityChangeListener visibilityListener;

    public DrawableClickListener drawableClickListener;

    public ClickableDrawableEditText(Context context) {
        super(context);
    }

    public ClickableDrawableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableDrawableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void finalize() throws Throwable {
        if(this.rightDrawable != null) this.rightDrawable = null;
        if(this.leftDrawable != null) this.leftDrawable = null;
        super.finalize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is tested. A hit returns true without calling super, so the text field
        // does not handle that down event; all other events go to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Get the location of the touch event
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Check if the drawable was clicked
            if (leftDrawable != null && drawableClickListener != null) {
                Rect bounds = leftDrawable.getBounds();
                // Example: paddingLeft 16 and a drawable 24 px wide means taps at x <= 40 count as
                // clicks on the left drawable.
                if (x <= (getPaddingLeft() + bounds.width())) {
                    drawableClickListener.onDrawableClick(0);
                    return true;
                }
            }
            if (rightDrawable != null && drawableClickListener != null) {
                // Example: a 300 px wide view with paddingRight 16 and a drawable 24 px wide means
                // taps at x >= 260 count as position 2.
                if (x >= (getWidth() - getPaddingRight() - rightDrawable.getBounds().width())) {
                    drawableClickListener.onDrawableClick(2);
                    return true;
                }
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // The cached drawables follow the arguments, so a null argument clears that side.
        this.leftDrawable = left;
        this.rightDrawable = right;
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        // Start and end are cached as left and right whatever the layout direction is, and a null
        // argument keeps the previously cached drawable.
        if(start != null) this.leftDrawable = start;
        if(end != null) this.rightDrawable = end;
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }

    public interface DrawableClickListener {
        void onDrawableClick(int position);
    }

    // Interface left = 0, top = 1, right = 2, bottom = 3
    public void setDrawableClickListener(DrawableClickListener listener) { this.drawableClickListener = listener; }


    public interface VisibilityChangeListener {
        void onVisibilityChanged(int newVisibility);
    }


    public void setOnVisibilityChangeListener(VisibilityChangeListener listener) {
        this.visibilityListener = listener;

        // The new listener is told the current visibility right away, so it starts in sync without
        // waiting for a change.
        if (listener != null) {
            listener.onVisibilityChanged(getVisibility());
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // This fires after super on every call, including calls that repeat the current value.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visibility);
        }
    }
}
