/*
 * Draws a vertical slider: a rounded track of fixed width centred in the view, filled from the
 * bottom up to the current progress, with a thumb drawable at the top edge of the fill. Progress
 * is a percentage from 0 to max (100 by default). Touches, setProgress and setValueProgress all
 * route it through updateProgress, which maps it onto valueMin..valueMax, notifies the listener
 * and rebuilds progressRect. onSizeChanged has to run before drawing gives a meaningful result,
 * since it builds the gradient shaders and computes trackRect, from which progressRect is derived.
 * When disabled, a flat track is drawn and touches are not consumed.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.player.alooplayer.R;

import unnamed.KeyboardTimeUtils;

public class VerticalSeekBar extends View {

    public static final int    GRAY_COLOR        = Color.parseColor("#777777");
    public static final int    DARK_GRAY_COLOR   = Color.parseColor("#6c6e6c");
    public static final int    ORANGE_COLOR      = Color.parseColor("#ff9c0f");

    public static final int[]  ORANGE_GRADIENT_COLORS = new int[]{Color.parseColor("#ffa900"),Color.parseColor("#d62f02")};
    public static final int[]  BLUE_GRADIENT_COLORS   = new int[]{Color.parseColor("#122542"),Color.parseColor("#3fbbf2")};

    public OnVerticalSeekBarChangeListener listener;
    public Drawable                        thumbDrawable;

    public float           valueMin;
    public float           valueMax;
    public float           valueCurrent;

    public boolean         enabled         = true;
    public int             trackColor      = GRAY_COLOR;
    public int             progressColor   = ORANGE_COLOR;
    /**
     * Also the width of the track; this initializer runs after the super constructor, so
     * getContext() is already usable here.
     */
    public float           thumbWidth      = KeyboardTimeUtils.dpToPx(getContext(), 6);

    /**
     * max caps progress in updateProgress and, with min, scales the fill height in
     * updateProgressRect; setMax and setMin keep min <= max.
     */
    public float           max             = 100;
    public float           min             = 0;
    public RectF           trackRect;
    public Paint           gradientTrackPaint;
    public Paint           backgroundPaint;
    /**
     * Gradient positions: the first colour holds down to half the view height, then blends into
     * the second colour at the bottom.
     */
    public float[]         gradientStops   = new float[]{0.5f,1};



    public Paint           progressPaint;
    public RectF           progressRect;
    public float           progress        = 0;

    public VerticalSeekBar(Context context) {
        super(context);
        initPaints(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }

    public final void initPaints(Context context, AttributeSet attrs){
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        // SRC_IN keeps progress pixels only where the track has already been painted, so the plain
        // rectangle drawn by drawProgress takes on the rounded shape of the track.
        progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        gradientTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientTrackPaint.setColor(trackColor);
        gradientTrackPaint.setStyle(Paint.Style.FILL);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(trackColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        // A software layer gives the view its own offscreen bitmap, so the SRC_IN blend works
        // against this view's track rather than against whatever lies beneath the view.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        trackRect = new RectF();
        progressRect = new RectF();

        thumbDrawable = ContextCompat.getDrawable(context, R.drawable.ic_thumb);
        if(thumbDrawable != null){
            // The bounds are twice the intrinsic size and centred on the origin, because onDraw
            // translates the canvas to the thumb's centre; a 24x24 drawable gets bounds -24..24,
            // and an odd size loses a pixel in the integer halving first.
            int thumbHalfHeight =  thumbDrawable.getIntrinsicHeight() / 2;
            int thumbHalfWidth =  thumbDrawable.getIntrinsicWidth() / 2;
            thumbDrawable.setBounds(-thumbHalfWidth * 2, -thumbHalfHeight * 2, thumbHalfWidth * 2, thumbHalfHeight * 2);

            // Vertical padding of half the intrinsic height shortens the track at both ends;
            // updateTrackRect reads it back through getPaddingTop and getPaddingBottom.
            setPadding(0, thumbHalfHeight, 0, thumbHalfHeight);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(enabled){
            drawTrack(canvas);
            drawProgress(canvas);
        }else{
            drawBackground(canvas);
        }

        if(thumbDrawable != null){
            // The thumb is drawn last, on top of the track, at the horizontal centre and top edge
            // of the fill; its bounds are centred on the origin, so it sits centred on that point.
            float centerX = (progressRect.left + progressRect.right)/2;
            float posY = progressRect.top;
            canvas.translate(centerX, posY);

            thumbDrawable.draw(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Both shaders span the whole view height 0..h, not just the track, so they are rebuilt
        // for every size. The rects are then recomputed, track first, because the fill copies the
        // track's edges.
        LinearGradient gradient = new LinearGradient(0, 0, 0, h, ORANGE_GRADIENT_COLORS, gradientStops, Shader.TileMode.MIRROR);
        gradientTrackPaint.setShader(gradient);

        LinearGradient gradientProgress = new LinearGradient(0, 0, 0, h, BLUE_GRADIENT_COLORS, gradientStops, Shader.TileMode.MIRROR);
        progressPaint.setShader(gradientProgress);

        updateTrackRect();
        updateProgressRect();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled leaves the touch unconsumed. Otherwise every event is
        // consumed so MOVE and UP keep arriving, and DOWN reports the start before the first
        // progress change.
        if(!enabled){
            return false;
        }

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                startTrackingTouch();
                handleTouchPosition(event);
                break;

            case MotionEvent.ACTION_MOVE:
                handleTouchPosition(event);
                break;

            case MotionEvent.ACTION_UP:
                stopTrackingTouch();
                break;

            case MotionEvent.ACTION_CANCEL:
                stopTrackingTouch();
                break;

            default:
                break;
        }

        return true;
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
        invalidate();
    }

    public void setMax(int max) {
        // Only the bound is changed here; the current progress is not re-clamped until the next
        // updateProgress.
        this.max = Math.max(min, max);
    }

    public void setMin(int min) {
        this.min = Math.min(max, min);
    }

    public void setValueMax(int valueMax) {
        this.valueMax = valueMax;
        this.valueMax = Math.max(valueMin, this.valueMax);
    }

    public void setValueMin(int valueMin) {
        // Both value ends start at 0, so setValueMin(10) called before setValueMax is clamped down
        // to 0; set valueMax first.
        this.valueMin = valueMin;
        this.valueMin = Math.min(this.valueMax, this.valueMin);
    }

    public void setValueProgress(int valueStart) {
        this.valueCurrent = valueStart;

        // Turns a value into a percentage: with valueMin 0 and valueMax 200, a value of 50 gives
        // 25. The listener then receives fromUser false.
        float ratio = (valueCurrent - valueMin) / (valueMax - valueMin) *100;
        updateProgress(ratio, false);
    }

    public void setProgress(float progress){
        updateProgress(progress, false);
    }

    public float getCurrentValue(){
        // Reverses the mapping in setValueProgress: progress 25 over 0..200 gives 50.
        return valueMin + (valueMax - valueMin)*(progress / 100);
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public float getProgress() {
        return progress;
    }

    public final void handleTouchPosition(MotionEvent motionEvent){
        if(motionEvent != null){
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            // Distance of the finger above the track bottom, floored at 0 for touches below the
            // track.
            y = Math.max(0, (trackRect.bottom - y));

            // Fraction of the track height, capped at 1 for touches above the top: a track from 10
            // to 210 with a touch at y 60 gives 150/200 = 0.75, stored as 75.
            float progress = y / (trackRect.bottom - trackRect.top);
            progress = Math.min(1, progress)*100;

            updateProgress(progress, true);
        }
    }

    public final void updateProgress(float progress, boolean isFingerPressed){
        // Clamped to 0..max, not min..max, and written back to the parameter so the listener sees
        // the clamped value. The listener runs before progressRect is updated.
        this.progress = progress = Math.max(0, Math.min(max, progress));

        valueCurrent = valueMin + (valueMax - valueMin)*( (float) progress/100);

        if(listener != null) {
            listener.onProgressChanged(this, progress, valueCurrent, isFingerPressed);
        }

        updateProgressRect();
        invalidate();
    }

    public final void updateTrackRect(){
        if(trackRect == null){
            trackRect = new RectF();
        }

        float left, right, top, bottom;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Centres a track thumbWidth wide: a 48 px view with thumbWidth 18 and no left padding
        // gives left 15 and right 33.
        left = getPaddingLeft() + Math.max(0, getWidth() - thumbWidth) / 2;
        right = left + thumbWidth;
        top =  getPaddingTop();
        bottom = top + height;
        trackRect.set(left, top, right, bottom);
    }

    public final void updateProgressRect(){
        if(trackRect != null){
            if(progressRect == null){
                progressRect = new RectF();
            }
            progressRect.left = trackRect.left;
            progressRect.right = trackRect.right;
            progressRect.bottom = trackRect.bottom;
            // Fill height is progress over the min..max span times the track height: with 0..100,
            // progress 75 on a 200 px track puts the top 150 px above the bottom.
            progressRect.top = progressRect.bottom - (progress/(max - min))*(progressRect.bottom - trackRect.top);
        }
    }

    public final void drawBackground(Canvas canvas){
        if(canvas != null && trackRect != null && backgroundPaint != null){
            // A radius of half the track width gives the track semicircular ends.
            float rx = Math.max(0, trackRect.right - trackRect.left) / 2;
            float ry = Math.max(0, trackRect.right - trackRect.left) / 2;

            canvas.drawRoundRect(trackRect, rx, ry, backgroundPaint);
        }
    }

    public final void drawTrack(Canvas canvas){
        if(canvas != null && trackRect != null && gradientTrackPaint != null){
            float rx = Math.max(0, trackRect.right - trackRect.left) / 2;
            float ry = Math.max(0, trackRect.right - trackRect.left) / 2;
            canvas.drawRoundRect(trackRect, rx, ry, gradientTrackPaint);
        }
    }

    public final void drawProgress(Canvas canvas) {
        if(canvas != null && progressRect != null && progressPaint != null){
            // Must follow drawTrack on the same layer, since the SRC_IN paint leaves nothing where
            // no track pixels exist; onDraw skips it while disabled.
            canvas.drawRect(progressRect, progressPaint);
        }
    }

    public final void startTrackingTouch(){
        if(listener != null) {
            listener.onStartTrackingTouch(this);
        }
    }

    public final void stopTrackingTouch(){
        if(listener != null) {
            listener.onStopTrackingTouch(this);
        }
    }

    public void setOnVerticalSeekBarChangeListener(OnVerticalSeekBarChangeListener l) {
        listener = l;
    }

    public interface OnVerticalSeekBarChangeListener {

        /**
         * progress is the clamped percentage and valueCurrent its mapping onto the value range;
         * fromUser is true only for changes made by touch.
         */
        void onProgressChanged(VerticalSeekBar verticalSeekBar, float progress, float valueCurrent, boolean  fromUser);

        void onStartTrackingTouch(VerticalSeekBar verticalSeekBar);

        void onStopTrackingTouch(VerticalSeekBar verticalSeekBar);
    }
}
