/*
 * A circular dial control drawn as a 300° track with a filled progress wedge, a centre knob, seven
 * tick marks and a pointer line, all aimed at the view centre. onSizeChanged derives the
 * rectangles, centre, knob radius and rotated gradients from the padded size, and onDraw paints
 * the layers in a fixed order so that later ones cover earlier ones. Touches on the ring, outside
 * the knob, are turned by getAngleForPoint into currentAngle, which is reported to the listener as
 * a 0–100 progress. setProgress and getProgress convert between that percentage and currentAngle
 * using sweepAngle.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.KeyboardTimeUtils;

public class PhysicControlButton extends View {
    public Paint trackPaint;
    public Paint progressPaint;
    public Paint pointerPaint;
    public Paint knobPaint;
    public Paint indicatorPaint;
    public Paint tickPaint;

    public RectF progressRect;
    public RectF trackRect;

    public float centerX = 0;
    public float centerY = 0;
    public Shader activeShader;
    public Shader inactiveShader;
    public OnProgressChangeListener listener;
    public float touchRadius;
    /**
     * Two-stop gradient used for the progress wedge while enabled; inactiveColors replaces it
     * while disabled.
     */
    public int activeColors[] = new int[]{
            Color.parseColor("#d3eef1"),
            Color.parseColor("#33c3d7"),
    };
    public int inactiveColors[] = new int[]{
            Color.parseColor("#cdd3d0"),
            Color.parseColor("#6c6e6c"),
    };

    public int pointerColor = Color.parseColor("#fdfefd");
    public int activeColor = Color.parseColor("#33c3d7");
    public int inactiveColor = Color.parseColor("#6c6e6c");
    /**
     * Field initializers run after the View super constructor, so getContext() is already valid
     * here.
     */
    public float pointerStrokeWidth = KeyboardTimeUtils.dpToPx(getContext(), 4);

    public int knobShadowRadius = KeyboardTimeUtils.dpToPx(getContext(), 4);
    public float knobRadius = 0;
    public boolean enabled = true;

    public float sweepAngle;
    public float pointerInnerOffset;
    public float pointerOuterOffset;
    public int trackShadowRadius;
    public float trackStrokeWidth;
    public int trackShadowColor;
    public int padding;
    public float rotation;
    public float tickLength;
    public float tickRadius;
    public int tickActiveColor;
    public int tickInactiveColor;
    public int shadowColor;

    {
        // Assigned here before sweepAngle reads them; the declarations further down assign the
        // same values again. With 120 and -60, sweepAngle becomes 360 - 60 = 300 degrees.
        startAngle = 120;
        angleOffset = -60;
        // qualified with "this" because both fields are declared further down
        sweepAngle = 360 - (this.startAngle + this.angleOffset);
        pointerInnerOffset = KeyboardTimeUtils.dpToPx(getContext(), 2);
        pointerOuterOffset = KeyboardTimeUtils.dpToPx(getContext(), 20);
        trackShadowRadius = KeyboardTimeUtils.dpToPx(getContext(), 3);
        trackStrokeWidth = KeyboardTimeUtils.dpToPx(getContext(), 20);

        trackShadowColor = Color.parseColor("#5A5A5A");
        padding = KeyboardTimeUtils.dpToPx(getContext(), 20);

        rotation = 60;
        tickLength = KeyboardTimeUtils.dpToPx(getContext(), 8);
        tickRadius = KeyboardTimeUtils.dpToPx(getContext(), 4);
        tickActiveColor = Color.parseColor("#33c3d7");
        tickInactiveColor = Color.parseColor("#6c6e6c");
        shadowColor = Color.parseColor("#525252");

        gradientPositions = new float[]{0, 1};
    }

    public float[] gradientPositions;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
        drawKnob(canvas);
        drawTrack(canvas);
        drawTicks(canvas);
        drawPointer(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateProgressRect();
        updateTrackRect();
        final float height = getHeight() - getPaddingTop() - getPaddingBottom();
        centerX = (float) getWidth() / 2;
        centerY = (float) getHeight() / 2;
        // The knob fills half the padded width, and the same radius becomes the dead zone for
        // touches.
        knobRadius = (getWidth() - getPaddingLeft() - getPaddingRight()) / 4f;
        touchRadius = knobRadius;

        Matrix localMatrix = new Matrix();
        // SweepGradient starts at 0° (3 o'clock); rotating it by 60° makes the gradient begin
        // where the track ends and the wedge starts.
        localMatrix.postRotate(rotation, centerX, centerY);

        activeShader = new SweepGradient(w / 2f, h / 2f, activeColors, gradientPositions);
        activeShader.setLocalMatrix(localMatrix);
        inactiveShader = new SweepGradient(w / 2f, h / 2f, inactiveColors, gradientPositions);
        inactiveShader.setLocalMatrix(localMatrix);
        progressPaint.setShader(activeShader);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled lets the event go to other views instead of being
        // consumed.
        if (!enabled) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The parent is blocked from intercepting first, so a scrolling container cannot
                // take over the drag.
                startTracking();
                handleTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                stopTracking();
                setPressed(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopTracking();
                setPressed(false);
                break;
        }
        return true;
    }

    public final void drawProgress(Canvas canvas) {
        // The wedge starts at 120 - 60 = 60° and sweeps currentAngle + 60. At currentAngle 0 it
        // covers only the 60–120° gap below the track; at 300 it covers the full circle.
        float at = (startAngle + angleOffset);
        float st = currentAngle + startAngle - rotation;
        if (enabled) {
            if (activeShader != null) {
                progressPaint.setShader(activeShader);
            }
        } else {
            if (inactiveShader != null) {
                progressPaint.setShader(inactiveShader);
            }
        }
        // useCenter is true, so this is a filled pie slice; the knob and track drawn afterwards
        // hide its centre and rim.
        canvas.drawArc(progressRect, at, st, true, progressPaint);
    }

    public final void drawTicks(Canvas canvas) {
        // Calculate radius for ticks
        float radius = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;

        // Calculate the angle between two consecutive ticks
        float tickAngle = (270 - (startAngle)) / 4f;

        if (enabled) {
            tickPaint.setColor(tickActiveColor);
        } else {
            tickPaint.setColor(tickInactiveColor);
        }
        // Draw ticks
        for (int i = 1; i <= 7; i++) {
            float angle = startAngle + i * tickAngle;

            float tickX = centerX + (float) Math.cos(Math.toRadians(angle)) * radius;
            float tickY = centerY + (float) Math.sin(Math.toRadians(angle)) * radius;

            // The fourth tick falls at 270°, straight up because screen y grows downward, and is
            // drawn as a short vertical bar instead of a dot.
            if (i == 4){
                tickPaint.setStrokeWidth(tickRadius);
                canvas.drawLine(tickX, tickY - tickLength / 2, tickX, tickY + tickLength / 2, tickPaint);
                // The stroke width is reset to 0 (hairline) so the following dots are sized by
                // tickRadius alone.
                tickPaint.setStrokeWidth(0);
            } else {
                canvas.drawCircle(tickX, tickY, tickRadius, tickPaint);
            }
        }
    }

    public final void drawPointer(Canvas canvas) {
        // currentAngle + startAngle runs from 120 to 420° for the 0–300 range, and 420 = rotation
        // + 360 is the cap.
        float angle = Math.min(rotation + 360f, currentAngle + startAngle);
        final float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float pxRadius = width / 2f;
        // Both lines run inward to a point at one fifth of the padded width from the centre.
        float intRadius = width / 5f;
        float pointerX1 = centerX + (float) Math.cos(Math.toRadians(angle)) * (pxRadius - pointerInnerOffset);
        float pointerY1 = centerY + (float) Math.sin(Math.toRadians(angle)) * (pxRadius - pointerInnerOffset);
        float pointerX2 = centerX + (float) Math.cos(Math.toRadians(angle)) * (pxRadius - pointerOuterOffset);
        float pointerY2 = centerY + (float) Math.sin(Math.toRadians(angle)) * (pxRadius - pointerOuterOffset);
        float x1 = centerX + (float) Math.cos(Math.toRadians(angle)) * intRadius;
        float y1 = centerY + (float) Math.sin(Math.toRadians(angle)) * intRadius;
        if (enabled) {
            indicatorPaint.setColor(activeColor);
        } else {
            indicatorPaint.setColor(inactiveColor);
        }
        canvas.drawLine(pointerX1, pointerY1, x1, y1, pointerPaint);
        // The shorter coloured indicator is drawn over the white pointer, leaving only the
        // pointer's outer tip visible.
        canvas.drawLine(pointerX2, pointerY2, x1, y1, indicatorPaint);
    }
    public float startAngle = 120;
    public float angleOffset = -60;

    public final void drawKnob(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, knobRadius, knobPaint);
    }

    public final void drawTrack(Canvas canvas) {
        // 360 - (120 - 60) = 300°, from 120° round to 60°, which matches sweepAngle.
        canvas.drawArc(trackRect, startAngle, 360 - (startAngle - rotation), false, trackPaint);
    }

    public final boolean isTouchInside(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        // True inside the knob; handleTouch ignores those points.
        return distance < touchRadius;
    }

    public final void handleTouch(MotionEvent event) {
        if (event == null || isTouchInside(event.getX(), event.getY())) {
            return;
        }
        setPressed(true);
        final float angle = getAngleForPoint(event.getX(), event.getY());
        currentAngle = angle;
        if (listener != null) {
            // The progress value is truncated to an int; for example, 150° / 300 × 100 gives 50.
            listener.onProgressChanged(PhysicControlButton.this, (int) (angle / sweepAngle * 100f));
        }
        invalidate();
    }

    public void setEnable(boolean enabled) {
        this.enabled = enabled;
        this.invalidate();
    }

    /**
     * Paired with stopTracking, which lifts the block on UP or CANCEL.
     */
    public final void startTracking() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    public final void stopTracking() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        // The listener hears once per gesture end, on both UP and CANCEL.
        if (listener != null) {
            listener.onStopTracking(this);
        }
    }

    public final float getAngleForPoint(float x, float y) {
        // atan2 gives screen degrees in (-180, 180], and the result is shifted so that 0 lies at
        // startAngle. For a touch straight above the centre: -90 - 120 = -210, plus 360 gives 150,
        // which is progress 50.
        float angle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX)) - startAngle;
        if (angle < 0) {
            angle += 360;
        }
        if (angle <= sweepAngle) {
            return angle;
        }
        // Points in the 60° gap below the track, such as 90° giving 330, snap to 0 on the left
        // half and to sweepAngle otherwise, including x exactly at the centre.
        return x < centerX ? 0 : sweepAngle;
    }

    /**
     * Angle in degrees measured clockwise from startAngle; touch input keeps it between 0 and
     * sweepAngle.
     */
    public float currentAngle = 0;

    public final void init(Context context, AttributeSet attrs) {

        knobPaint = new Paint();
        knobPaint.setAntiAlias(true);
        knobPaint.setColor(Color.WHITE);
        knobPaint.setStrokeWidth(1);
        knobPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        knobPaint.setShadowLayer(knobShadowRadius, 0, 0, shadowColor);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(Color.WHITE);
        trackPaint.setStrokeWidth(trackStrokeWidth);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setShadowLayer(trackShadowRadius, 0, 0, trackShadowColor);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);

        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
        pointerPaint.setColor(pointerColor);
        pointerPaint.setStrokeCap(Paint.Cap.ROUND);
        pointerPaint.setStrokeWidth(pointerStrokeWidth);
        pointerPaint.setShadowLayer(1, 0, 0, shadowColor);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(activeColor);
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        indicatorPaint.setStrokeWidth(pointerStrokeWidth);

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        tickPaint.setColor(tickActiveColor);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);

        progressRect = new RectF();
        trackRect = new RectF();

        // With hardware acceleration on older platform versions, setShadowLayer on shapes is only
        // rendered in a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // This padding is what every size calculation in onSizeChanged and the draw methods
        // subtracts.
        setPadding(padding, padding, padding, padding);
    }

    public final void updateProgressRect() {
        if (progressRect == null) {
            progressRect = new RectF();
        }

        // The rectangle is inset by half the track stroke, so the wedge ends at the track's inner
        // edge. For example, width 400, padding 60 and stroke 60 give left 90 and right 310.
        float progressWidth = getWidth() - getPaddingLeft() - getPaddingRight() - trackStrokeWidth;
        float progressHeight = getHeight() - getPaddingTop() - getPaddingBottom() - trackStrokeWidth;

        float left = trackStrokeWidth / 2f + getPaddingLeft();
        float top = trackStrokeWidth / 2f + getPaddingTop();

        progressRect.set(left, top, progressWidth + left, progressHeight + top);
    }

    public final void updateTrackRect() {
        if (trackRect == null) {
            trackRect = new RectF();
        }

        float left = getPaddingLeft();
        float top = getPaddingTop();

        // Adding left back gives width - paddingRight, so the rectangle is exactly the padded
        // content area.
        float trackWidth = getWidth() - getPaddingLeft() - getPaddingRight() + left;
        float trackHeight = getHeight() - getPaddingTop() - getPaddingBottom() + top;

        trackRect.set(left, top, trackWidth, trackHeight);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(PhysicControlButton view, int progress);

        void onStopTracking(PhysicControlButton view);
    }

    public void setProgress(int angle) {
        // For example, 50 × 300 / 100 = 150°. The value is stored as given and the view is
        // redrawn, but no listener call is made.
        currentAngle = angle * 1.0f / 100 * sweepAngle;
        invalidate();
    }

    public int getProgress() {
        // The result truncates, so 299° gives 99.
        return (int) (currentAngle / sweepAngle * 100);
    }

    public PhysicControlButton(Context context) {
        super(context);
        init(context, null);
    }

    public PhysicControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PhysicControlButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
}
