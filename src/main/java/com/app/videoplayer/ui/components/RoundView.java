/*
 * Builds a rounded-rectangle mask with its own radius per corner, plus a matching border path, for
 * ShapeOfView to cut this view's content to. The radii, border width and border color are read
 * once from layout attributes, and negative radii are clamped to zero. Each time ShapeOfView
 * rebuilds its shape, it calls buildPaths with the current size and then reads the result through
 * getMask. The same path also gives the convex outline for shadows.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.player.alooplayer.R;

/**
 * A view masked by a rounded rectangle with its own radius for each corner.
 */

public class RoundView extends ShapeOfView {
  /**
   * Corner radii in pixels. These initializers run after the ShapeOfView constructor returns and
   * just before readAttributes.
   */
  public float bottomLeftRoundCorner = 0;
  public float bottomRightRoundCorner = 0;
  public Path mask = new Path();
  public float topLeftRoundCorner = 0;
  public float topRightRoundCorner = 0;

  public RoundView(Context context) {
    super(context);
    readAttributes(context, null);
  }

  @Override public void buildPaths(int width, int height) {
    // The same Path object is reused on every layout, so it is cleared before the new shape is
    // added.
    mask.reset();

    RectF maskRect = new RectF(0, 0, width, height);
    // addRoundRect takes an x and a y radius for each corner, clockwise from top-left: top-left,
    // top-right, bottom-right, bottom-left. Each value is repeated, which makes the corners
    // circular.
    float[] radii = {
        topLeftRoundCorner, topLeftRoundCorner, topRightRoundCorner, topRightRoundCorner,
        bottomRightRoundCorner, bottomRightRoundCorner, bottomLeftRoundCorner,
        bottomLeftRoundCorner
    };
    mask.addRoundRect(maskRect, radii, Path.Direction.CW);

    // Setup the border shape
    RectF borderRect = new RectF(0, 0, width, height);
    // A stroke is centred on its path, so insetting by half the border width keeps the whole
    // stroke inside the view. The radii shrink by the same half, so a 16 px corner with a 4 px
    // border gives a rect inset by 2 and a 14 px radius.
    borderRect.inset(borderWidth * 0.5f, borderWidth * 0.5f);
    borderPath.addRoundRect(borderRect, new float[] {
        topLeftRoundCorner - borderWidth / 2, topLeftRoundCorner - borderWidth / 2,
        topRightRoundCorner - borderWidth / 2, topRightRoundCorner - borderWidth / 2,
        bottomRightRoundCorner - borderWidth / 2, bottomRightRoundCorner - borderWidth / 2,
        bottomLeftRoundCorner - borderWidth / 2, bottomLeftRoundCorner - borderWidth / 2
    }, Path.Direction.CW);
  }

  public float getBottomLeftRoundCorner() {
    return bottomLeftRoundCorner;
  }

  /**
   * Setters only store the value; the mask changes the next time buildPaths runs.
   */
  public void setBottomLeftRoundCorner(float bottomLeftRoundCorner) {
    this.bottomLeftRoundCorner = bottomLeftRoundCorner;
  }

  public float getBottomRightRoundCorner() {
    return bottomRightRoundCorner;
  }

  public void setBottomRightRoundCorner(float bottomRightRoundCorner) {
    this.bottomRightRoundCorner = bottomRightRoundCorner;
  }

  @Override public Path getMask() {
    return mask;
  }

  /**
   * Returns the very path used as the mask, so the shadow outline matches the clipped shape.
   */
  @Override public Path getShadowConvexPath() {
    return mask;
  }

  public float getTopLeftRoundCorner() {
    return topLeftRoundCorner;
  }

  public void setTopLeftRoundCorner(float topLeftRoundCorner) {
    this.topLeftRoundCorner = topLeftRoundCorner;
  }

  public float getTopRightRoundCorner() {
    return topRightRoundCorner;
  }

  public void setTopRightRoundCorner(float topRightRoundCorner) {
    this.topRightRoundCorner = topRightRoundCorner;
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    if (attrs != null) {
      final TypedArray attr =
          context.obtainStyledAttributes(attrs, R.styleable.RoundView, 0, 0);
      try {
        // Indices follow the attribute order of R.styleable.RoundView.
        topLeftRoundCorner =
            attr.getDimension(3, 0);
        topRightRoundCorner =
            attr.getDimension(4, 0);
        bottomLeftRoundCorner =
            attr.getDimension(1, 0);
        bottomRightRoundCorner =
            attr.getDimension(2, 0);
        borderWidth = attr.getDimension(6, 0);
        borderColor = attr.getColor(5, 0);
      } finally {
        attr.recycle();
      }

      // Negative dimensions from the layout become zero, so the mask never gets a negative radius.
      if (topLeftRoundCorner < 0) {
        topLeftRoundCorner = 0;
      }

      if (topRightRoundCorner < 0) {
        topRightRoundCorner = 0;
      }

      if (bottomLeftRoundCorner < 0) {
        bottomLeftRoundCorner = 0;
      }

      if (bottomRightRoundCorner < 0) {
        bottomRightRoundCorner = 0;
      }
    }
    // This runs even without attributes, so the paint always takes whatever width and color the
    // fields hold, including ShapeOfView's defaults.
    borderPaint.setStrokeWidth(borderWidth);
    borderPaint.setColor(borderColor);
  }

  public RoundView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  public RoundView(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
  }
}
