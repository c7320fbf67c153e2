/*
 * A frame layout that is visible only while shown and slides in from, and out to, one height below
 * its resting place.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A panel that slides up from the bottom edge when shown and back down when hidden.
 */
public class ShowHideLayout extends FrameLayout {

    public ShowHideLayout(Context context) {
        super(context);
    }

    public ShowHideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowHideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show(boolean animate) {
        setVisibility(VISIBLE);
        // Cancelling first keeps a running hide from setting GONE after this show, since a
        // cancelled animation does not run its end action.
        animate().cancel();
        if (animate) {
            // Before layout the height is 0, so the animation has no distance to cover.
            setTranslationY(getHeight());
            animate().translationY(0).start();
        } else {
            setTranslationY(0);
        }
    }

    public void hide(boolean animate) {
        animate().cancel();
        // The view slides out only when it is visible; otherwise it becomes GONE at once. The
        // offset left by the slide stays until the next show resets it.
        if (animate && isShowing()) {
            animate().translationY(getHeight()).withEndAction(new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                }
            }).start();
        } else {
            setVisibility(GONE);
        }
    }
}
