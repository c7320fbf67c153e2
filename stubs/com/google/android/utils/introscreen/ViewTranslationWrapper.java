// Part of the stand-in for the maker's intro-screen library (com.google.android.utils.introscreen),
// which no registry serves: the translation a view gets when a slide comes in.
package com.google.android.utils.introscreen;

import android.view.View;

import com.google.android.utils.introscreen.animations.IViewTranslation;

public class ViewTranslationWrapper {
    public final View view;
    public IViewTranslation enterTranslation;

    public ViewTranslationWrapper(View view) {
        this.view = view;
    }

    public void setEnterTranslation(IViewTranslation translation) {
        enterTranslation = translation;
    }

    public void enter() {
        if (enterTranslation != null) {
            enterTranslation.translate(view, 1f);
        }
    }
}
