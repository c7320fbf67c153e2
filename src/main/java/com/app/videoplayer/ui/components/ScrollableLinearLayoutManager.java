package com.app.videoplayer.ui.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * setScrollEnabled(false) forces canScrollHorizontally() to false whatever LinearLayoutManager
 * would answer; true restores its own result.
 */
public class ScrollableLinearLayoutManager extends LinearLayoutManager {

  public boolean scrollEnabled = true;

  public ScrollableLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  public void setScrollEnabled(boolean flag) {
    this.scrollEnabled = flag;
  }

  @Override public boolean canScrollHorizontally() {
    // Scrolls only while scrolling is enabled
    return scrollEnabled && super.canScrollHorizontally();
  }

  public ScrollableLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }
}
