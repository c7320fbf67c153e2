// Stand-in for previewseekbar-exoplayer's PreviewTimeBar (com.github.rubensousa.previewseekbar.exoplayer),
// which no registry serves: ExoPlayer's DefaultTimeBar that, while the user drags it, shows the view
// its previewFrameLayout attribute names and asks a PreviewLoader (previewseekbar's core) for the
// frame at the dragged position. Only what the app's code calls is here.
package com.github.rubensousa.previewseekbar.exoplayer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.github.rubensousa.previewseekbar.R;

import com.github.rubensousa.previewseekbar.PreviewLoader;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.TimeBar;

public class PreviewTimeBar extends DefaultTimeBar implements TimeBar.OnScrubListener {
    private PreviewLoader previewLoader;
    private int duration;
    private final int previewViewId;

    public PreviewTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PreviewSeekBar);
        previewViewId = a.getResourceId(R.styleable.PreviewSeekBar_previewFrameLayout, View.NO_ID);
        a.recycle();
        addListener(this);
    }

    public void setPreviewLoader(PreviewLoader previewLoader) {
        this.previewLoader = previewLoader;
    }

    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
        this.duration = (int) duration;
    }

    /** The duration, the bar's greatest position. */
    public int getMax() {
        return duration;
    }

    public void showPreview() {
        setPreviewVisibility(View.VISIBLE);
    }

    public void hidePreview() {
        setPreviewVisibility(View.GONE);
    }

    @Override
    public void onScrubStart(TimeBar timeBar, long position) {
        showPreview();
        onScrubMove(timeBar, position);
    }

    @Override
    public void onScrubMove(TimeBar timeBar, long position) {
        if (previewLoader != null) {
            previewLoader.loadPreview(position, duration);
        }
    }

    @Override
    public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        hidePreview();
    }

    private void setPreviewVisibility(int visibility) {
        View preview = getRootView().findViewById(previewViewId);
        if (preview != null) {
            preview.setVisibility(visibility);
        }
    }
}
