package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.ColorUtils;

public class ThemeColorHelper {

  /**
   * Resolves the color of the given theme attribute for the disabled state.
   *
   * <p>A stateful color list supplies its own disabled color; otherwise the theme's disabled
   * alpha is applied to the resolved color.
   *
   * @return the resolved disabled color.
   */
  public static int getDisabledColor(Context context, int colorAttr) {
    ColorStateList androidColorStateList = getColorStateList(context, colorAttr);
    // A stateful list supplies its own disabled color, and its default color is the fallback.
    if (androidColorStateList != null && androidColorStateList.isStateful()) {
      // If the color resolves to a state list, use its color for the disabled state
      return androidColorStateList.getColorForState(
          STATE_DISABLED_SET, androidColorStateList.getDefaultColor());
    }

    // Otherwise the theme's disabledAlpha scales the color's own alpha. Example: alpha 255 at 0.5
    // gives round(127.5) = 128.
    TypedValue tv = getTypedValueCache();
    context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, tv, true);
    return getColorWithAlpha(context, colorAttr, tv.getFloat());
  }

  /**
   * The negated attribute matches states where enabled is not set.
   */
  public static final int[] STATE_DISABLED_SET = new int[] {-android.R.attr.state_enabled};

  public static int getColorWithAlpha(Context context, int colorAttr, float alpha) {
    int baseColor = resolveColorAttr(context, colorAttr);
    return ColorUtils.setAlphaComponent(baseColor, Math.round(Color.alpha(baseColor) * alpha));
  }

  public static int resolveColorAttr(Context context, int colorAttr) {
    // tempStateArray is one shared static slot, overwritten on every call, so the attribute is
    // always read at index 0.
    tempStateArray[0] = colorAttr;
    TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, null, tempStateArray);
    try {
      // 0 is returned when the attribute does not resolve to a color.
      return a.getColor(0, 0);
    } finally {
      a.recycle();
    }
  }

  // Per-thread TypedValue reused when resolving theme attributes
  public static final ThreadLocal<TypedValue> value = new ThreadLocal<>();

  public static final int[] STATE_FOCUSED_SET = new int[] {android.R.attr.state_focused};

  public static final int[] STATE_PRESSED_SET = new int[] {android.R.attr.state_pressed};

  public static final int[] STATE_CHECKED_SET = new int[] {android.R.attr.state_checked};

  public static final int[] STATE_EMPTY_SET = new int[0];

  /**
   * Resolves a color attribute set with {@literal colorAttr} into a {@link ColorStateList}. It may
   * return {@code null} if the given attribute cannot be resolved.
   *
   * @param context The context of the input view.
   * @param colorAttr The color attribute to resolve.
   */
  public static ColorStateList getColorStateList(Context context, int colorAttr) {
    tempStateArray[0] = colorAttr;
    TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, null, tempStateArray);
    try {
      return a.getColorStateList(0);
    } finally {
      a.recycle();
    }
  }

  public static final int[] tempStateArray = new int[1];

  /**
   * Creates one TypedValue per thread on first use. Callers must finish with it before the next
   * call on the same thread.
   */
  public static TypedValue getTypedValueCache() {
    TypedValue tv = value.get();
    if (tv == null) {
      tv = new TypedValue();
      value.set(tv);
    }
    return tv;
  }
}
