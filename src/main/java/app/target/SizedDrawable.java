/*
 * Wraps an animated drawable so it reports a chosen width and a matching height, while drawing,
 * bounds, alpha, colour filter, looping and start and stop all go to the wrapped drawable.
 */
package app.target;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;

import app.drawable.AnimatedDrawable;

/**
 * Shows another AnimatedDrawable at a given width, its height kept in proportion. Everything else
 * is handed on to the drawable it wraps.
 */
class SizedDrawable extends AnimatedDrawable {

    private final AnimatedDrawable drawable;
    private final int width;
    private final int height;

    SizedDrawable(AnimatedDrawable drawable, int width) {
        this.drawable = drawable;
        this.width = width;
        // The height keeps the wrapped drawable's aspect ratio and is rounded, so the wrapped
        // drawable must report a nonzero intrinsic width. Example: 100x98 shown at width 1080
        // gives round(1058.4) = 1058.
        this.height = Math.round((float) width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
    }

    @Override
    public boolean isFixedSize() {
        // Always true: the width and height held here are the ones to show at.
        return true;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The wrapped drawable is drawn into the same rectangle this one is given, so its bounds
        // must follow every change.
        drawable.setBounds(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }

    @Override
    public void setLoopCount(int loopCount) {
        drawable.setLoopCount(loopCount);
    }

    @Override
    public void start() {
        drawable.start();
    }

    @Override
    public void stop() {
        drawable.stop();
    }

    @Override
    public boolean isRunning() {
        return drawable.isRunning();
    }
}
