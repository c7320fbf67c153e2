// Part of the stand-in for the maker's intro-screen library (com.google.android.utils.introscreen),
// which no registry serves: builds a slide.
package com.google.android.utils.introscreen;

/**
 * Each setter writes one field of a single SlideFragment and returns the builder for chaining, and
 * build() hands back that same object rather than a copy.
 */
public class SlideFragmentBuilder {
    public final SlideFragment slide = new SlideFragment();

    public SlideFragmentBuilder backgroundColor(int color) {
        slide.backgroundColor = color;
        return this;
    }

    public SlideFragmentBuilder buttonsColor(int color) {
        slide.buttonsColor = color;
        return this;
    }

    public SlideFragmentBuilder titleColor(int color) {
        slide.titleColor = color;
        return this;
    }

    public SlideFragmentBuilder descriptionColor(int color) {
        slide.descriptionColor = color;
        return this;
    }

    public SlideFragmentBuilder neededPermissions(String[] permissions) {
        slide.neededPermissions = permissions;
        return this;
    }

    public SlideFragmentBuilder possiblePermissions(String[] permissions) {
        slide.possiblePermissions = permissions;
        return this;
    }

    public SlideFragmentBuilder image(int drawable) {
        slide.image = drawable;
        return this;
    }

    public SlideFragmentBuilder title(String title) {
        slide.title = title;
        return this;
    }

    public SlideFragmentBuilder description(String description) {
        slide.description = description;
        return this;
    }

    public SlideFragment build() {
        return slide;
    }
}
