package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

public final class ViewConfigCompat {
    public static Method scaledScrollFactorMethod;

    static {
        // The reflective lookup is made only on API 25, so on other levels getScrollFactor goes
        // straight to the theme fallback.
        if (Build.VERSION.SDK_INT == 25) {
            try {
                scaledScrollFactorMethod = ViewConfiguration.class
                        .getDeclaredMethod("getScaledScrollFactor");
            } catch (Exception e) {
                // ignore...
            }
        }
    }

    /**
     * @return The amount that the screen should be scrolled.
     */
    public static float getScrollFactor(
            ViewConfiguration viewConfiguration, Context context) {
        if (Build.VERSION.SDK_INT >= 25) {
            if (scaledScrollFactorMethod != null) {
                try {
                    return (Integer) scaledScrollFactorMethod
                            .invoke(viewConfiguration);
                } catch (Exception e) {
                    // ignore...
                }
            }
        }

        // Reflection didn't work... fall back to the theme's list item height.
        TypedValue outValue = new TypedValue();
        if (context.getTheme().resolveAttribute(
                android.R.attr.listPreferredItemHeight, outValue, true)) {
            // listPreferredItemHeight is converted to pixels; 0 if the theme does not define it.
            return outValue.getDimension(context.getResources().getDisplayMetrics());
        } else {
            return 0;
        }
    }

    /**
     * @return The amount that the screen should be scrolled horizontally.
     */
    public static float getHorizontalScrollFactor(
            ViewConfiguration viewConfiguration, Context context) {
        // Before API 26, horizontal and vertical scrolling share one factor.
        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26+ call the framework version
            return viewConfiguration.getScaledHorizontalScrollFactor();
        }
        // Else, return getScrollFactor()
        return getScrollFactor(viewConfiguration, context);
    }

    /**
     * @return The amount that the screen should be scrolled vertically.
     */
    public static float getVerticalScrollFactor(
            ViewConfiguration viewConfiguration, Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26+ call the framework version
            return viewConfiguration.getScaledVerticalScrollFactor();
        }
        // Else, return getScrollFactor()
        return getScrollFactor(viewConfiguration, context);
    }

    /**
     * @param context the {@link Context} against which the result should be evaluated
     * @return Whether menu shortcuts should be displayed
     */
    public static boolean shouldShowMenuShortcuts(ViewConfiguration viewConfiguration, Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
        }

        Resources res = context.getResources();
        // Reads the framework boolean by name; id 0 means it was not found, giving false.
        int id = res.getIdentifier("config_showMenuShortcutsWhenKeyboardPresent", "bool", "android");
        return id != 0 && res.getBoolean(id);
    }

    /**
     * @return The hover slop; half the touch slop before API 28.
     */
    public static int getHoverSlop(ViewConfiguration viewConfiguration) {
        if (Build.VERSION.SDK_INT >= 28) {
            return viewConfiguration.getScaledHoverSlop();
        } else {
            // Integer division: a touch slop of 15 gives 7.
            return viewConfiguration.getScaledTouchSlop() / 2;
        }
    }

}
