/*
 * Wraps one Drawable and forwards nearly every Drawable call to it, so a subclass overrides only
 * what it changes. The wrapper makes itself the inner drawable's callback and re-issues that
 * drawable's invalidate and schedule requests as its own, so whatever hosts the wrapper redraws
 * and animates it. Hotspot, tint and auto-mirror calls go through DrawableHelper. Only draw,
 * setHotspot, setHotspotBounds, setState and setVisible are left open for subclasses.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import compat.DrawableHelper;

public class DrawableWrapper extends Drawable implements Drawable.Callback {

    /**
     * Receives the forwarded calls; the forwarding methods call it directly, so it must be
     * non-null while the wrapper is in use.
     */
    public Drawable wrapped;

    /**
     * Clears the old inner drawable's callback before taking the new one, then attaches this
     * wrapper so invalidations reach it; in the constructor the field is still null, so the
     * clearing step is skipped.
     */
    public DrawableWrapper(Drawable drawable) {
        Drawable previous = this.wrapped;
        if (previous != null) {
            previous.setCallback(null);
        }
        this.wrapped = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        this.wrapped.draw(canvas);
    }

    @Override
    public final int getChangingConfigurations() {
        return this.wrapped.getChangingConfigurations();
    }

    @Override
    public final Drawable getCurrent() {
        return this.wrapped.getCurrent();
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.wrapped.getIntrinsicHeight();
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.wrapped.getIntrinsicWidth();
    }

    @Override
    public final int getMinimumHeight() {
        return this.wrapped.getMinimumHeight();
    }

    @Override
    public final int getMinimumWidth() {
        return this.wrapped.getMinimumWidth();
    }

    @Override
    public final int getOpacity() {
        return this.wrapped.getOpacity();
    }

    @Override
    public final boolean getPadding(Rect rect) {
        return this.wrapped.getPadding(rect);
    }

    @Override
    public final int[] getState() {
        return this.wrapped.getState();
    }

    @Override
    public final Region getTransparentRegion() {
        return this.wrapped.getTransparentRegion();
    }

    /**
     * invalidateSelf passes the inner drawable's redraw request to the callback that holds this
     * wrapper.
     */
    @Override
    public final void invalidateDrawable(Drawable drawable) {
        invalidateSelf();
    }

    @Override
    public final boolean isAutoMirrored() {
        return DrawableHelper.AutoMirrorImpl.isAutoMirrored(this.wrapped);
    }

    @Override
    public final boolean isStateful() {
        return this.wrapped.isStateful();
    }

    @Override
    public final void jumpToCurrentState() {
        this.wrapped.jumpToCurrentState();
    }

    /**
     * Copies the wrapper's bounds to the inner drawable so it draws in the same rectangle.
     */
    @Override
    public final void onBoundsChange(Rect rect) {
        this.wrapped.setBounds(rect);
    }

    /**
     * The result tells the caller whether the inner drawable changed appearance at that level.
     */
    @Override
    public final boolean onLevelChange(int level) {
        return this.wrapped.setLevel(level);
    }

    /**
     * The inner drawable's animation frames are posted as this wrapper's own, through the
     * wrapper's callback.
     */
    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
        scheduleSelf(runnable, when);
    }

    @Override
    public final void setAlpha(int alpha) {
        this.wrapped.setAlpha(alpha);
    }

    @Override
    public final void setAutoMirrored(boolean mirrored) {
        DrawableHelper.AutoMirrorImpl.setAutoMirrored(this.wrapped, mirrored);
    }

    @Override
    public final void setChangingConfigurations(int configs) {
        this.wrapped.setChangingConfigurations(configs);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.wrapped.setColorFilter(colorFilter);
    }

    @Override
    public final void setDither(boolean dither) {
        this.wrapped.setDither(dither);
    }

    @Override
    public final void setFilterBitmap(boolean filter) {
        this.wrapped.setFilterBitmap(filter);
    }

    @Override
    public void setHotspot(float x, float y) {
        DrawableHelper.HotspotTintImpl.setHotspot(this.wrapped, x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableHelper.HotspotTintImpl.setHotspotBounds(this.wrapped, left, top, right, bottom);
    }

    /**
     * Sets state only on the inner drawable; getState also reads from it, so the two agree.
     */
    @Override
    public boolean setState(int[] state) {
        return this.wrapped.setState(state);
    }

    @Override
    public final void setTint(int tint) {
        DrawableHelper.HotspotTintImpl.setTint(this.wrapped, tint);
    }

    @Override
    public final void setTintList(ColorStateList colorStateList) {
        DrawableHelper.HotspotTintImpl.setTintList(this.wrapped, colorStateList);
    }

    @Override
    public final void setTintMode(PorterDuff.Mode mode) {
        DrawableHelper.HotspotTintImpl.setTintMode(this.wrapped, mode);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // The single | runs both calls, so both visibilities update; the result is true if either
        // changed.
        return super.setVisible(visible, restart) | this.wrapped.setVisible(visible, restart);
    }

    /**
     * Cancels through the wrapper's callback, matching how scheduleDrawable posted the runnable.
     */
    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        unscheduleSelf(runnable);
    }
}
