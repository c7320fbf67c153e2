/*
 * Gives a unit direction vector toward a target position along one axis, using the current
 * position and orientation read through a LayoutManagerHelper around the given layout manager. It
 * also scales a timing value by screen density.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.RecyclerView;

public class PositionSmoothScroller extends lf {

    /**
     * Public and non-final, so a change applies to every instance. At 440 dpi, 100 / 440 gives
     * about 0.227.
     */
    public static float MILLISECONDS_PER_INCH = 100f;
    public ScrollHelper layoutHelper;
    /**
     * The same PointF is returned by every call, so each call overwrites any vector returned
     * before.
     */
    public PointF scrollVector;

    public PositionSmoothScroller(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context);
        this.scrollVector = new PointF(0, 0);
        this.layoutHelper = new LayoutManagerHelper(layoutManager);
    }

    @Override
    public PointF a(int targetPosition) {
        int direction;

        if (targetPosition < layoutHelper.getCurrentPosition()) {
            direction = -1;
        } else {
            direction = 1;
        }

        // handling differently when doing the scroll calculation based on the layout direction (0 = horizontal)
        if (layoutHelper.getOrientation() == 0) {
            scrollVector.set(direction, 0);
            return scrollVector;
        } else {
            scrollVector.set(0, direction);
            return scrollVector;
        }
    }

    @Override
    public float a(DisplayMetrics displayMetrics) {
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
    }

    @Override
    public int k() {
        return (-1);
    }
}
