package com.app.videoplayer.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.player.alooplayer.R;

import unnamed.VisualizerListener;

/**
 * Draws the music's spectrum as bars, from the FFT data VisualizerManager passes on.
 */
public class VisualizerView extends View implements VisualizerListener {
    public static final int BARS = 32;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public byte[] fftData;

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    @Override
    public void onFftData(byte[] fftData) {
        this.fftData = fftData;
        postInvalidate();
    }

    /**
     * The FFT holds the real and imaginary parts of each frequency after the first two bytes; each
     * bar shows the loudest of its frequencies, full height at the largest magnitude a byte pair has.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (fftData == null || fftData.length < 4) {
            return;
        }
        int frequencies = fftData.length / 2 - 1;
        float barWidth = (float) getWidth() / BARS;
        for (int bar = 0; bar < BARS; bar++) {
            float magnitude = 0;
            for (int k = 1 + bar * frequencies / BARS; k <= (bar + 1) * frequencies / BARS; k++) {
                magnitude = Math.max(magnitude, (float) Math.hypot(fftData[2 * k], fftData[2 * k + 1]));
            }
            float height = getHeight() * Math.min(1f, magnitude / 181f);
            canvas.drawRect(bar * barWidth + 1, getHeight() - height, (bar + 1) * barWidth - 1, getHeight(), paint);
        }
    }
}
