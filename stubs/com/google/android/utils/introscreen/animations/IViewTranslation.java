// Part of the stand-in for the maker's intro-screen library (com.google.android.utils.introscreen),
// which no registry serves: how a view moves as it comes in, for a ratio from 0 to 1.
package com.google.android.utils.introscreen.animations;

import android.view.View;

public interface IViewTranslation {
    void translate(View view, float ratio);
}
