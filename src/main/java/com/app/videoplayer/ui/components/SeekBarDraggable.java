/*
 * A seek bar whose touch handling can be switched off, either by a boolean layout attribute or by
 * setDraggable at run time.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.player.alooplayer.R;

/**
 * A SeekBar that can prevent touch events.
 */

public class SeekBarDraggable extends AppCompatSeekBar {

  public boolean draggable = true;

  public SeekBarDraggable(Context context) {
    super(context);
    readAttributes(context, null);
  }

  public SeekBarDraggable(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  public SeekBarDraggable(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
  }

  public final void readAttributes(Context context, AttributeSet attrs) {
    if (attrs != null) {
      final TypedArray a =
          context.obtainStyledAttributes(attrs, R.styleable.SeekBarDraggable, 0, 0);

      try {
        // Draggable unless the attribute at index 0 is present and false.
        draggable = a.getBoolean(0, true);
      } finally {
        a.recycle();
      }
    }
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    // When not draggable, this returns true without calling the superclass. The touch is consumed:
    // the thumb does not move and the event is not passed on as unhandled.
    return !draggable || super.onTouchEvent(event);
  }

  public void setDraggable(boolean draggable) {
    this.draggable = draggable;
  }
}
