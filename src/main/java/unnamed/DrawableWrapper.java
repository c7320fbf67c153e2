/*
 * Forwards almost every Drawable query and setter to a replaceable inner Drawable and registers
 * itself as that Drawable's callback, so the inner one's invalidation and scheduling requests
 * surface as the wrapper's own. Tint, hotspot, mirroring and state-jump calls go through
 * DrawableCompat, and the rest go straight to the inner object. Most forwarding methods call
 * wrappedDrawable directly, so it needs to be non-null before the wrapper is drawn or configured.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * A Drawable that manages another Drawable by delegating all the work to the other Drawable.
 * <p>
 * Some of the calls go through {@link DrawableCompat}.
 */
public class DrawableWrapper extends Drawable implements Drawable.Callback {

    /**
     * Public and writable; assigning it directly skips the callback swap that setWrappedDrawable
     * performs.
     */
    public Drawable wrappedDrawable;

    /**
     * Creates a new wrapper around the given {@code Drawable}.
     *
     * @param dr the {@code Drawable} to wrap
     */
    public DrawableWrapper(Drawable dr) {
        setWrappedDrawable(dr);
    }

    /**
     * Sets the {@code Drawable} to be wrapped.
     *
     * @param dr the {@code Drawable} to wrap
     */
    public void setWrappedDrawable(Drawable dr) {
        // The old Drawable's callback is detached first so it stops invalidating or scheduling
        // through this wrapper; passing null clears the wrapper without attaching anything.
        if (wrappedDrawable != null) {
            wrappedDrawable.setCallback(null);
        }
        wrappedDrawable = dr;
        if (dr != null) {
            dr.setCallback(this);
        }
    }

    /**
     * Returns the {@code Drawable} being wrapped.
     *
     * @return the {@code Drawable} being wrapped
     */
    public Drawable getWrappedDrawable() {
        return wrappedDrawable;
    }

    @Override
    public void draw(Canvas canvas) {
        wrappedDrawable.draw(canvas);
    }

    @Override
    public int getChangingConfigurations() {
        return wrappedDrawable.getChangingConfigurations();
    }

    @Override
    public Drawable getCurrent() {
        // Returns what the inner Drawable reports, not this wrapper.
        return wrappedDrawable.getCurrent();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrappedDrawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return wrappedDrawable.getIntrinsicWidth();
    }

    @Override
    public int getMinimumHeight() {
        return wrappedDrawable.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return wrappedDrawable.getMinimumWidth();
    }

    @Override
    public int getOpacity() {
        return wrappedDrawable.getOpacity();
    }

    @Override
    public boolean getPadding(Rect padding) {
        return wrappedDrawable.getPadding(padding);
    }

    @Override
    public int[] getState() {
        return wrappedDrawable.getState();
    }

    @Override
    public Region getTransparentRegion() {
        return wrappedDrawable.getTransparentRegion();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Whatever object is passed, any invalidation from the inner Drawable becomes
        // invalidateSelf and reaches the callback set on the wrapper.
        invalidateSelf();
    }

    @Override
    public boolean isAutoMirrored() {
        return DrawableCompat.isAutoMirrored(wrappedDrawable);
    }

    @Override
    public boolean isStateful() {
        return wrappedDrawable.isStateful();
    }

    @Override
    public void jumpToCurrentState() {
        DrawableCompat.jumpToCurrentState(wrappedDrawable);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // Each bounds change on the wrapper is copied to the inner Drawable, which keeps the two
        // the same size.
        wrappedDrawable.setBounds(bounds);
    }

    @Override
    public boolean onLevelChange(int level) {
        // The flag returned is the inner Drawable's, and setLevel passes it back to its caller.
        return wrappedDrawable.setLevel(level);
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Scheduling from the inner Drawable goes through scheduleSelf so it reaches the wrapper's
        // callback; unscheduleDrawable mirrors this.
        scheduleSelf(what, when);
    }

    @Override
    public void setAlpha(int alpha) {
        wrappedDrawable.setAlpha(alpha);
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        DrawableCompat.setAutoMirrored(wrappedDrawable, mirrored);
    }

    @Override
    public void setChangingConfigurations(int configs) {
        wrappedDrawable.setChangingConfigurations(configs);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        wrappedDrawable.setColorFilter(cf);
    }

    @Override
    public void setDither(boolean dither) {
        wrappedDrawable.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        wrappedDrawable.setFilterBitmap(filter);
    }

    @Override
    public void setHotspot(float x, float y) {
        DrawableCompat.setHotspot(wrappedDrawable, x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableCompat.setHotspotBounds(wrappedDrawable, left, top, right, bottom);
    }

    @Override
    public boolean setState(int[] stateSet) {
        return wrappedDrawable.setState(stateSet);
    }

    @Override
    public void setTint(int tint) {
        DrawableCompat.setTint(wrappedDrawable, tint);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        DrawableCompat.setTintList(wrappedDrawable, tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(wrappedDrawable, tintMode);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // The non-short-circuit | makes sure the inner Drawable is updated even when super already
        // reports a change; the result is true if either one changed.
        return super.setVisible(visible, restart)
                | wrappedDrawable.setVisible(visible, restart);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
