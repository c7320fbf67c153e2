// Stand-in for Jay-Goo's RangeSeekBar (com.jaygoo.widget), which no registry serves: the speed
// panel's seek bar. Only what the app's code calls is here.
package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class RangeSeekBar extends SeekBar {

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
