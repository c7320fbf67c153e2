/*
 * Fills a bar over the middle third of the width and the full height, in orange. start makes the
 * paint opaque and stop uses the same orange at alpha 0x80, and both redraw.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Marks the row that is playing: a bar in the accent colour, full while playing and faded while
 * stopped.
 */
public class PlayingIndicatorView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PlayingIndicatorView(Context context) {
        super(context);
        // Both constructors begin in the stopped, faded state.
        stop(false);
    }

    public PlayingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stop(false);
    }

    public void start(boolean animate) {
        paint.setColor(Color.parseColor("#FF6F00"));
        invalidate();
    }

    public void stop(boolean animate) {
        paint.setColor(Color.parseColor("#80FF6F00"));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a width of 30 gives a bar from x = 10 to x = 20.
        canvas.drawRect(getWidth() / 3f, 0, getWidth() * 2 / 3f, getHeight(), paint);
    }
}
