/*
 * Turns the per-frame values of an AudioFile into heights from 0 to 1 and draws them as one
 * vertical line per pixel, starting at a scroll offset. The offset, the selection bounds and the
 * playback position are all pixels at the current zoom, so setZoomLevel rescales them together.
 * The conversion methods map seconds and milliseconds to pixels through sampleRate,
 * samplesPerFrame and the zoom factor. setSoundFile must run before the conversions, before
 * getMaxPosition and before a draw shows anything. A touch reaches the listener as a start, moves
 * and an end, and a fling ends with onWaveformFling instead of the end.
 */
package com.app.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import unnamed.AudioFile;

/**
 * Draws the loudness of each frame of an AudioFile as one vertical line per pixel, scrolled by an
 * offset, with the chosen range and the playback position marked. The zoom level sets how many
 * pixels a frame takes; positions are pixels at the current zoom. Touches and flings go to the
 * listener, and every draw ends with onWaveformDraw so the editor can animate.
 */
public class WaveformView extends View {
    /**
     * The x values passed here are view coordinates from the MotionEvent, not scrolled positions;
     * the listener adds the offset itself if it needs one.
     */
    public interface WaveformListener {
        public void onWaveformTouchStart(float x);

        public void onWaveformTouchMove(float x);

        public void onWaveformTouchEnd();

        public void onWaveformFling(float velocity);

        public void onWaveformDraw();
    }

    /** Pixels per frame at each zoom level. */
    public static final float[] ZOOM_FACTORS = {0.25f, 0.5f, 1f, 2f, 4f};

    public AudioFile soundFile;
    /**
     * One entry per frame, each in 0..1; it stays null until setSoundFile, and onDraw and
     * isInitialized treat null as not ready.
     */
    public float[] heights;
    public int sampleRate;
    public int samplesPerFrame;
    /**
     * An index into ZOOM_FACTORS, so it must stay in 0..4; level 2 starts at one pixel per frame.
     */
    public int zoomLevel = 2;
    public int selectionStart;
    public int selectionEnd;
    public int offset;
    /**
     * -1 marks no playback line.
     */
    public int playbackPosition = -1;
    public WaveformListener listener;
    public GestureDetector gestureDetector;
    public Paint selectedPaint = new Paint();
    public Paint unselectedPaint = new Paint();
    public Paint playbackPaint = new Paint();

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint.setColor(0xFF4FC3F7);
        unselectedPaint.setColor(0xFF757575);
        playbackPaint.setColor(0xFFFFFFFF);
        // The detector overrides only onFling, and it is fed before the switch in onTouchEvent;
        // setListener must have been called before the first touch or fling.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                listener.onWaveformFling(velocityX);
                return true;
            }
        });
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the frames' gains, scaled so the quietest frame draws flat and the loudest fills the
     * height.
     */
    public void setSoundFile(AudioFile soundFile) {
        this.soundFile = soundFile;
        sampleRate = soundFile.getSampleRate();
        samplesPerFrame = soundFile.getSamplesPerFrame();
        int frames = soundFile.getFrameCount();
        int[] gains = soundFile.getFrameFlags();
        // With zero frames, min and max keep their starting extremes, heights ends up empty and
        // onDraw draws nothing.
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < frames; i++) {
            min = Math.min(min, gains[i]);
            max = Math.max(max, gains[i]);
        }
        heights = new float[frames];
        // The max > min test ends the loop at once when every frame holds the same value, so all
        // heights stay 0 and the wave draws flat with no division by zero. Example: min 10, max
        // 30, value 20 gives 0.5.
        for (int i = 0; i < frames && max > min; i++) {
            heights[i] = (gains[i] - min) / (float) (max - min);
        }
    }

    public boolean hasSoundFile() {
        return soundFile != null;
    }

    public boolean isInitialized() {
        return heights != null;
    }

    /** Lines scale with the screen density. */
    public void applyDensity(float density) {
        playbackPaint.setStrokeWidth(2 * density);
    }

    /** The width of the whole file in pixels. */
    public int getMaxPosition() {
        // Example: 1000 frames at level 0 (0.25) give 250 pixels, and at level 4 they give 4000.
        return (int) (heights.length * ZOOM_FACTORS[zoomLevel]);
    }

    public int secondsToFrames(double seconds) {
        // Adding 0.5 before the cast rounds non-negative results to the nearest frame. Example:
        // 44100 Hz, 1024 samples per frame and 2 s give 86.13, so 86.
        return (int) (seconds * sampleRate / samplesPerFrame + 0.5);
    }

    public int secondsToPixels(double seconds) {
        // Example: 1 s at level 3 (factor 2), 44100 Hz and 1024 samples per frame gives 86.13 +
        // 0.5, so 86 pixels.
        return (int) (ZOOM_FACTORS[zoomLevel] * seconds * sampleRate / samplesPerFrame + 0.5);
    }

    public double pixelsToSeconds(int pixels) {
        // This is the inverse without rounding: 86 pixels at factor 2 give 86 × 1024 / 88200 =
        // 0.998 s.
        return pixels * (double) samplesPerFrame / (sampleRate * ZOOM_FACTORS[zoomLevel]);
    }

    public int millisecsToPixels(int millisecs) {
        // Example: 1000 ms at factor 1, 44100 Hz and 1024 samples give 43.07 + 0.5, so 43 pixels.
        return (int) (millisecs * ZOOM_FACTORS[zoomLevel] * sampleRate / (1000.0 * samplesPerFrame) + 0.5);
    }

    public int pixelsToMillisecs(int pixels) {
        // Example: 43 pixels back give 998.5 + 0.5, so 999 ms; a round trip through pixels can
        // drift by a few milliseconds.
        return (int) (pixels * 1000.0 * samplesPerFrame / (sampleRate * ZOOM_FACTORS[zoomLevel]) + 0.5);
    }

    public boolean canZoomIn() {
        return zoomLevel < ZOOM_FACTORS.length - 1;
    }

    public boolean canZoomOut() {
        return zoomLevel > 0;
    }

    public void zoomIn() {
        if (canZoomIn()) {
            setZoomLevel(zoomLevel + 1);
        }
    }

    public void zoomOut() {
        if (canZoomOut()) {
            setZoomLevel(zoomLevel - 1);
        }
    }

    /** Rescales the range and the offset, keeping the middle of the view on the same time. */
    public void setZoomLevel(int level) {
        // The ratio must be taken before zoomLevel is overwritten. Going from level 2 to 3 gives 2
        // / 1 = 2.
        float ratio = ZOOM_FACTORS[level] / ZOOM_FACTORS[zoomLevel];
        zoomLevel = level;
        // Selection bounds are scaled by the ratio and truncated, so repeated zooms can move them
        // by a pixel.
        selectionStart = (int) (selectionStart * ratio);
        selectionEnd = (int) (selectionEnd * ratio);
        int middle = getMeasuredWidth() / 2;
        // Example: width 400 (middle 200), offset 100 and ratio 2 give 300 × 2 − 200 = 400, so the
        // time that was under pixel 300 is now under 600, still mid-view. Zooming out near the
        // start can go negative, for instance 200 × 0.5 − 200 = −100, and that is clamped to 0.
        offset = Math.max(0, (int) ((offset + middle) * ratio) - middle);
        invalidate();
    }

    public int getStart() {
        return selectionStart;
    }

    public int getEnd() {
        return selectionEnd;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Values are pixels at the current zoom. Nothing here calls invalidate, so the change shows on
     * the next draw.
     */
    public void setParameters(int start, int end, int offset) {
        selectionStart = start;
        selectionEnd = end;
        this.offset = offset;
    }

    /** The pixel of the playback position, or -1 for none. */
    public void setPlayback(int position) {
        // Like setParameters, this does not call invalidate.
        playbackPosition = position;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector reports the event handled, as it does for the up event that ends a
        // fling, the listener gets onWaveformFling and no onWaveformTouchEnd.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.onWaveformTouchStart(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onWaveformTouchMove(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                listener.onWaveformTouchEnd();
                break;
        }
        // Returning true for every action keeps the gesture's later moves and up event coming to
        // this view after ACTION_DOWN.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (heights == null) {
            return;
        }
        int height = getMeasuredHeight();
        float middle = height / 2f;
        float factor = ZOOM_FACTORS[zoomLevel];
        int maxPosition = getMaxPosition();
        for (int x = 0; x < getMeasuredWidth() && offset + x < maxPosition; x++) {
            int position = offset + x;
            // Each drawn line is at least 2 pixels tall. Example: height 200 (middle 100) and a
            // height value of 0.5 give half = 1 + 0.5 × 99 = 50.5, so the line runs from 49.5 to
            // 150.5. At factor 0.25, pixel 3 reads frame 12.
            float half = 1 + heights[(int) (position / factor)] * (middle - 1);
            // The start is inclusive and the end exclusive, so an equal start and end select
            // nothing.
            Paint paint = position >= selectionStart && position < selectionEnd ? selectedPaint : unselectedPaint;
            canvas.drawLine(x, middle - half, x, middle + half, paint);
            // The playback line is drawn after the wave line at that pixel so it sits on top, and
            // it appears only while its position is inside the visible range.
            if (position == playbackPosition) {
                canvas.drawLine(x, 0, x, height, playbackPaint);
            }
        }
        // This is called after each draw that had heights, not after the early return.
        if (listener != null) {
            listener.onWaveformDraw();
        }
    }
}
