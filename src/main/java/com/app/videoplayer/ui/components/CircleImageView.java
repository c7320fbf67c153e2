/*
 * ImageView that paints its drawable as a circle, optionally with a stroked border, and can spin
 * slowly. Each image setter turns the current drawable into a bitmap and wraps it in a clamped
 * BitmapShader on bitmapPaint. viewRect is the largest square centred in the padded area. The
 * shader matrix scales the bitmap so its shorter side fills that square and centres the longer
 * side. onSizeChanged recomputes viewRect, borderRect and the matrix, and onDraw paints only the
 * two ovals.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

import com.player.alooplayer.R;

public class CircleImageView extends AppCompatImageView {
    public int borderColor = Color.TRANSPARENT;
    public float borderWidth = 0;

    public RectF borderRect;
    public Paint borderPaint;

    public Paint bitmapPaint;
    public Bitmap bitmap;
    public Shader shader;
    public Matrix shaderMatrix;

    public RectF viewRect;

    /**
     * Image setters can run from the superclass constructor, before init has created the paints.
     * While this flag is false, updateShader returns at once.
     */
    public boolean ready;
    public RotateAnimation rotateAnimation;

    public CircleImageView(Context context) {
        super(context);
        init(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        shaderMatrix = new Matrix();
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderRect = new RectF();
        viewRect = new RectF();

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, 0, 0);
            try {
                // Indices 0 and 1 are positions within R.styleable.CircleImageView: border colour,
                // then border width in pixels, defaulting to transparent and 0.
                borderColor = a.getColor(0, borderColor);

                int defaultBorderSize = 0;
                borderWidth = a.getDimensionPixelSize(1, defaultBorderSize);
            } finally {
                a.recycle();
            }
        }

        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);

        ready = true;

        // Picks up any drawable that was set during construction, when the flag was still false.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateShader();
    }

    @Override
    public void setVisibility(int visibility) {
        // Any visibility change, even to VISIBLE, stops a running spin and clears rotateAnimation,
        // so startSpin has to be called again afterwards.
        if (rotateAnimation != null && !rotateAnimation.hasEnded()) {
            rotateAnimation.cancel();
            stopSpin();
        }
        super.setVisibility(visibility);
    }

    public final void updateShader() {
        if (!ready) {
            return;
        }

        bitmap = getBitmapFromDrawable(getDrawable());
        // With no drawable the shader is removed, and onDraw then paints viewRect with
        // bitmapPaint's plain colour.
        if (bitmap == null) {
            bitmapPaint.setShader(null);
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapPaint.setShader(shader);

        // Before the first layout viewRect is empty. The matrix is computed again in
        // onSizeChanged.
        updateShaderMatrix();
    }

    public void startSpin() {
        // Starts only when visible and not already spinning: one full turn every 20000 ms around
        // the centre, repeated forever. The linear interpolator keeps the speed constant.
        if (getVisibility() == VISIBLE && rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(20000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            startAnimation(rotateAnimation);
        }
    }

    public void stopSpin() {
        clearAnimation();
        rotateAnimation = null;
    }

    public final void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        if (bitmap != null) {
            // Example: viewRect (0,0,100,100) and a 200x400 bitmap. The width is shorter, so scale
            // = 100/200 = 0.5. The scaled height is 200, so dy = 0 - 100 + 50 = -50 and dx = 0,
            // showing the middle 100 px. Because viewRect is square, mixing its width and height
            // here gives the same result.
            if (bitmap.getWidth() < bitmap.getHeight()) {
                scale = viewRect.width() / (float) bitmap.getWidth();

                dx = viewRect.left;
                dy = (viewRect.top - ((bitmap.getHeight() * scale) / 2.0f)) + (viewRect.width() / 2.0f);
            } else {
                scale = viewRect.height() / (float) bitmap.getHeight();

                dx = (viewRect.left - ((bitmap.getWidth() * scale) / 2.0f)) + (viewRect.width() / 2.0f);
                dy = viewRect.top;
            }
            shaderMatrix.setScale(scale, scale);
            shaderMatrix.postTranslate(dx, dy);

            shader.setLocalMatrix(shaderMatrix);
        }
    }

    /**
     * super.onDraw is not called, so ImageView's own scaleType drawing never happens; only the
     * shader oval and the border are drawn.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // This method draws the bitmap on the canvas
        canvas.drawOval(viewRect, bitmapPaint);
        // This method draws the border on the canvas
        if (borderPaint.getStrokeWidth() > 0) {
            canvas.drawOval(borderRect, borderPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A stroke straddles its path, so insetting by half the width keeps the border inside
        // viewRect; a width of 4 px gives an inset of 2.
        float X = borderPaint.getStrokeWidth() / 2.0f;

        calculateBounds(viewRect);
        borderRect.set(viewRect);
        borderRect.inset(X, X);

        updateShaderMatrix();
    }

    /**
     * A BitmapDrawable's own bitmap is returned and shared with it. Other drawables are rendered
     * at their intrinsic size, or one pixel for a side they do not size, such as a plain colour's,
     * because createBitmap rejects zero or negative sizes.
     */
    public final Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap createBitmap = Bitmap.createBitmap(Math.max(1, intrinsicWidth), Math.max(1, intrinsicHeight), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return createBitmap;
    }

    /**
     * Example: a 200x120 view with 10 px padding on every side leaves 180x100. Since 180 > 100,
     * left = 10 + 40 = 50, top = 10, and the diameter is 100, giving (50,10,150,110).
     */
    public void calculateBounds(RectF rect) {
        float availableWidth = (float) ((getWidth() - getPaddingLeft()) - getPaddingRight());
        float availableHeight = (float) ((getHeight() - getPaddingTop()) - getPaddingBottom());
        float left = (float) getPaddingLeft();
        float top = (float) getPaddingTop();
        if (availableWidth > availableHeight) {
            left += (availableWidth - availableHeight) / 2.0f;
        } else {
            top += (availableHeight - availableWidth) / 2.0f;
        }
        float diameter = Math.min(availableWidth, availableHeight);
        rect.set(left, top, left + diameter, top + diameter);
    }
}
