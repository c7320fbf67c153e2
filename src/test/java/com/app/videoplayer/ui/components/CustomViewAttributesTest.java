/*
 * Builds each custom view from a Robolectric attribute set and checks that the colours, pixel
 * sizes and flags given as attributes end up in the view's fields, or in how it measures and
 * handles touches. Every view gets the same context, the application wrapped in AppTheme.
 */
package com.app.videoplayer.ui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import com.player.alooplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Attributes given in XML reach the custom views at the indices their code reads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomViewAttributesTest {
    /**
     * The themed wrapper lets the views resolve theme attributes while they inflate; the bare
     * Application has no app theme applied.
     */
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void cornerAndBorderAttributesReachTheViews() {
        CircleImageView circle = new CircleImageView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.civ_border_color, "#FFFF0000")
                .addAttribute(R.attr.civ_border_width, "3px")
                .build());
        // The colour text "#FFFF0000" must come out as the int 0xFFFF0000, alpha included.
        assertEquals(0xFFFF0000, circle.borderColor);
        // Pixel dimensions are read unscaled, so "3px" becomes 3f whatever the screen density.
        assertEquals(3f, circle.borderWidth, 0f);

        RoundImageView roundImage = new RoundImageView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.riv_corner_radius, "7px")
                .build());
        // The corner radius is kept as an int, so "7px" is compared with 7.
        assertEquals(7, roundImage.cornerRadius);

        RoundView round = new RoundView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.round_corner_top_left, "1px")
                .addAttribute(R.attr.round_corner_top_right, "2px")
                .addAttribute(R.attr.round_corner_bottom_left, "3px")
                .addAttribute(R.attr.round_corner_bottom_right, "4px")
                .addAttribute(R.attr.round_view_border_width, "5px")
                .addAttribute(R.attr.round_view_border_color, "#FF00FF00")
                .build());
        assertEquals(1f, round.topLeftRoundCorner, 0f);
        assertEquals(2f, round.topRightRoundCorner, 0f);
        assertEquals(3f, round.bottomLeftRoundCorner, 0f);
        assertEquals(4f, round.bottomRightRoundCorner, 0f);
        assertEquals(5f, round.borderWidth, 0f);
        assertEquals(0xFF00FF00, round.borderColor);
    }

    @Test
    public void aSquareClipLayoutTakesItsWidthAsHeight() {
        ClipLayout clip = new ClipLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.clip_top_left_radius, "1px")
                .addAttribute(R.attr.clip_top_right_radius, "2px")
                .addAttribute(R.attr.clip_bottom_left_radius, "3px")
                .addAttribute(R.attr.clip_bottom_right_radius, "4px")
                .addAttribute(R.attr.clip_is_square, "true")
                .build());
        assertEquals(1f, clip.topLeftRadius, 0f);
        assertEquals(2f, clip.topRightRadius, 0f);
        assertEquals(3f, clip.bottomLeftRadius, 0f);
        assertEquals(4f, clip.bottomRightRadius, 0f);

        // Both sides are EXACTLY, 120 wide and 40 tall, yet the square flag must make the measured
        // height 120, the width.
        clip.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        assertEquals(120, clip.getMeasuredHeight());
    }

    @Test
    public void aSeekBarMadeNotDraggableInXmlIgnoresTouches() {
        SeekBarDraggable fixed = new SeekBarDraggable(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.draggable, "false")
                .build());
        SeekBarDraggable free = new SeekBarDraggable(context, Robolectric.buildAttributeSet().build());

        touchNearTheEnd(fixed);
        touchNearTheEnd(free);

        // The bar that is not draggable must stay at 0 after the same touch that moves the default
        // bar past 80.
        assertEquals(0, fixed.getProgress());
        assertTrue(free.getProgress() > 80);
    }

    private static void touchNearTheEnd(SeekBarDraggable bar) {
        // The bar needs a 200 by 40 layout before touches, so x 195 lands at 97.5 percent of its
        // width.
        bar.layout(0, 0, 200, 40);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 195, 20, 0);
        MotionEvent up = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 195, 20, 0);
        bar.onTouchEvent(down);
        bar.onTouchEvent(up);
        // Obtained events come from a shared pool and are handed back once both bars have used
        // them.
        down.recycle();
        up.recycle();
    }
}
