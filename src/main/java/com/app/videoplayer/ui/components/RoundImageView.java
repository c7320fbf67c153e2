/*
 * An ImageView that draws its current drawable through a BitmapShader into a rounded rectangle
 * covering the padded area, with an optional stroked border. Each image setter and size change
 * calls updateShader, which rebuilds a bitmap from the drawable and calls updateMatrix.
 * updateMatrix scales and centres the bitmap so that one side fits the bounds. The ready flag
 * holds off this work until init has created the paints, matrix and bounds.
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

import androidx.appcompat.widget.AppCompatImageView;

import com.player.alooplayer.R;

public class RoundImageView extends AppCompatImageView {

    public RectF bounds;
    public int cornerRadius;

    public boolean hasBorder = false;
    public int borderColor = Color.parseColor("#000000");
    public float borderWidth = 4;
    public Paint borderPaint;
    public Paint bitmapPaint;
    public Shader bitmapShader;
    public Matrix shaderMatrix;
    /**
     * Starts false, so setter calls made by the super constructor, such as applying an image from
     * XML, return from updateShader before the fields exist.
     */
    public boolean ready;
    public Bitmap sourceBitmap;

    public RoundImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        shaderMatrix = new Matrix();
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(this.borderWidth);
        borderPaint.setColor(this.borderColor);
        bounds = new RectF();

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, 0, 0);
            try {
                // The corner radius is read from index 0 of the styleable array; without
                // attributes it stays 0, giving square corners.
                cornerRadius = ta.getDimensionPixelSize(0, 0);
            } finally {
                ta.recycle();
            }
        }
        ready = true;
        updateShader();
    }

    public final void updateShader() {
        if (!ready) return;
        // A new bitmap and shader are produced on every call, so the shader always reflects the
        // latest drawable.
        sourceBitmap = drawableToBitmap(getDrawable());
        if (sourceBitmap == null) {
            // With no shader, onDraw fills the rounded rectangle with the paint's plain colour.
            bitmapPaint.setShader(null);
            return;
        }
        bitmapShader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapPaint.setShader(bitmapShader);
        updateMatrix();
    }

    public final void updateMatrix(){
        if (sourceBitmap == null) return;
        float scale;
        float dx;
        float dy;
        // Portrait bitmaps are scaled to the bounds width and centred vertically. For example,
        // 100×200 into 300×300 gives scale 3 and dy = 0 - 600/2 + 150 = -150, cropping 150 px top
        // and bottom. Square and landscape bitmaps are scaled to the height and centred
        // horizontally instead.
        if (sourceBitmap.getWidth() < sourceBitmap.getHeight()) {
            scale = bounds.width() / sourceBitmap.getWidth();
            dx = bounds.left;
            dy = (bounds.top - scale * sourceBitmap.getHeight() / 2.0f) + bounds.height() / 2.0f;
        } else {
            scale = bounds.height() / sourceBitmap.getHeight();
            dx = bounds.left - scale * sourceBitmap.getWidth() / 2.0f + bounds.width() / 2.0f;
            dy = bounds.top;
        }
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(dx, dy);
        bitmapShader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the ImageView's own drawing and scaleType are replaced by
        // this shader fill.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, bitmapPaint);
        if (hasBorder) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bounds are updated before the shader so that updateMatrix scales against the new
        // size.
        updateBounds(bounds);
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

    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is reused directly, and a null result leaves the view
            // without a shader.
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Other drawables are drawn once at their intrinsic size; a zero or negative size is
        // raised to 1 px because createBitmap throws for it.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public void updateBounds(RectF out) {
        final float left = (float) getPaddingLeft();
        final float top = (float) getPaddingTop();
        // The right and bottom edges work out to width - paddingRight and height - paddingBottom.
        out.set(left, top, (float) getWidth() - (float) getPaddingLeft() - (float) getPaddingRight() + left,
                (float) getHeight() - (float) getPaddingTop() - (float) getPaddingBottom() + top);
    }
}
