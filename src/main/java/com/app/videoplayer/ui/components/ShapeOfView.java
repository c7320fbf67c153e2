/*
 * A frame layout that draws its children normally, then erases everything outside a shape supplied
 * by a subclass, and can stroke a border over the result. When layout changes the bounds,
 * updateShape asks the subclass to fill its paths through buildPaths, copies getMask into maskPath
 * and prepares what dispatchDraw paints. Up to API 27, the mask itself is drawn in DST_IN mode,
 * keeping only the pixels inside it. On later versions, the view rectangle minus the mask is drawn
 * in DST_OUT mode, erasing the pixels outside it. When the view has elevation, its shadow follows
 * getShadowConvexPath.
 */
package com.app.videoplayer.ui.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

/**
 * A view that applies a custom mask to its content.
 */
public abstract class ShapeOfView extends FrameLayout {
  public int borderColor = 0;
  public Paint borderPaint;
  public Path borderPath = new Path();
  /**
   * Negative by default, so no border is drawn until a subclass sets a positive width.
   */
  public float borderWidth = -1;
  public PorterDuffXfermode clearXfermode;
  /**
   * Starts as the full view rectangle; above API 27 it is reduced to the region outside the mask.
   */
  public final Path clipPath = new Path();
  public Drawable maskDrawable;
  public Path maskPath;
  public Paint maskPaint;
  public Paint maskFillPaint;
  public Bitmap maskBitmap;

  public ShapeOfView(Context context) {
    super(context);
    initialize(context, null);
  }

  public final void initialize(Context context, AttributeSet attrs) {
    this.clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    this.maskPath = new Path();

    this.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    maskPaint.setColor(Color.BLUE);
    maskPaint.setStyle(Paint.Style.FILL);
    maskPaint.setStrokeWidth(1f);

    this.maskFillPaint = new Paint();
    maskFillPaint.setColor(Color.BLACK);
    maskFillPaint.setStyle(Paint.Style.FILL);
    maskFillPaint.setAntiAlias(true);
    maskFillPaint.setStrokeWidth(1f);

    // A software layer gives the view its own offscreen buffer, so the PorterDuff modes act on the
    // children's pixels rather than on what lies behind the view.
    if (Build.VERSION.SDK_INT <= 27) {
      maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
      setLayerType(View.LAYER_TYPE_SOFTWARE, maskPaint);
    } else {
      maskPaint.setXfermode(clearXfermode);
      setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setColor(borderColor);
    borderPaint.setStrokeWidth(borderWidth);
  }

  @Override public void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    if (maskDrawable != null) {
      // A drawable mask works from its bitmap's alpha: DST_IN keeps content only where the bitmap
      // has coverage.
      maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
      canvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint);
    } else if (Build.VERSION.SDK_INT <= 27) {
      canvas.drawPath(maskPath, maskPaint);
    } else {
      canvas.drawPath(clipPath, maskPaint);
    }

    if (Build.VERSION.SDK_INT <= 27) {
      setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    // Drawn after the mask step, so the border is not erased along with the outside region.
    if (borderWidth > 0) {
      canvas.drawPath(borderPath, borderPaint);
    }
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP) @Override
  public ViewOutlineProvider getOutlineProvider() {
    return new ViewOutlineProvider() {
      @Override public void getOutline(View view, Outline outline) {
        final Path p = getShadowConvexPath();
        if (p == null) {
          return;
        }

        try {
          outline.setConvexPath(p);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    };
  }

  @Override public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Rebuilds only when the bounds changed, so a subclass's new shape values show up after the
    // next size or position change.
    if (changed) {
      updateShape();
    }
  }

  public ShapeOfView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize(context, attrs);
  }

  public ShapeOfView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize(context, attrs);
  }

  public abstract void buildPaths(int width, int height);

  public abstract Path getMask();

  public abstract Path getShadowConvexPath();

  public final void updateShape() {

    int width = getWidth();
    int height = getHeight();
    // Before the first layout the size is zero, so nothing is built.
    if (width <= 0 || height <= 0) {
      return;
    }

    clipPath.reset();
    // For a 200 x 100 view, this is the rectangle from 0,0 to 200,100.
    clipPath.addRect(0, 0, width * 1f, height * 1f, Path.Direction.CW);

    // Must run before getMask is read, because it is what fills the subclass's mask for this size.
    buildPaths(width, height);

    maskPath.reset();
    maskPath.set(getMask());

    // Setup the mask bitmap
    if (maskDrawable != null) {

      // Recycle the old bitmap
      if (maskBitmap != null) {
        // The old bitmap has the previous size, so it is freed and a new one is made at the
        // current width and height.
        maskBitmap.recycle();
      }

      // Create a bitmap and a canvas
      maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      final Canvas bitmapCanvas = new Canvas(maskBitmap);

      // Shape is a drawable so use it
      if (maskDrawable != null) {
        maskDrawable.setBounds(0, 0, width, height);
        maskDrawable.draw(bitmapCanvas);
      } else {
        // Shape is a path, draw it
        bitmapCanvas.drawPath(maskPath, maskFillPaint);
      }
    }

    if (Build.VERSION.SDK_INT > 27) {
      // Leaves only the parts of the rectangle outside the mask. For a rounded mask these are the
      // four corner slivers, which dispatchDraw then erases.
      clipPath.op(maskPath, Path.Op.DIFFERENCE);
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // The outline provider is installed only when the elevation is positive.
      if (ViewCompat.getElevation(this) > 0) {
        try {
          setOutlineProvider(getOutlineProvider());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    // Requests a redraw so dispatchDraw paints with the new paths.
    postInvalidate();
  }
}
