/*
 * A seek bar whose thumb is tinted with a color given in the layout. The tint is applied once,
 * during construction, and only when that attribute is present.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.android.utils.MyUtils;
import com.player.alooplayer.R;

/**
 * A SeekBar that can change its thumb color.
 */
public class SeekBarThumbColor extends AppCompatSeekBar {

  public int thumbColor = Color.RED;
  public boolean tintThumb = false;

  public SeekBarThumbColor(Context context) {
    super(context);
    readAttributes(context, null);
  }

  public SeekBarThumbColor(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  public SeekBarThumbColor(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
  }

  public final void readAttributes(Context context, AttributeSet attrs) {
    if (attrs != null) {
      final TypedArray a =
          context.obtainStyledAttributes(attrs, R.styleable.SeekBarThumbColor, 0, 0);

      try {
        // Without the attribute, the color falls back to the theme accent from
        // MyUtils.getThemeColor. tintThumb stays false in that case, so the thumb keeps its own
        // colors.
        thumbColor = a.getColor(0,
            MyUtils.getThemeColor(context, R.attr.colorAccent, R.color.colorAccent));
        if (a.hasValue(0)) {
          tintThumb = true;
        }
      } finally {
        a.recycle();
      }

      if (tintThumb && getThumb() != null) {
        // SRC_IN keeps the thumb's alpha shape and paints every visible pixel in thumbColor.
        getThumb().setColorFilter(thumbColor, PorterDuff.Mode.SRC_IN);
      }
    }
  }
}
