/*
 * Checks how AnimatableImageViewTarget places an animated drawable in an ImageView: when it wraps
 * the drawable in SizedDrawable, what loop count it sets, how start and stop reach the animation,
 * and when a transition takes over placing it. Each case builds a laid-out view and a stub
 * animation, calls onResourceReady, then reads the view's drawable.
 */
package app.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.widget.ImageView;

import app.drawable.AnimatedDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How AnimatableImageViewTarget shows a caller's animated drawable. */
@RunWith(RobolectricTestRunner.class)
public class AnimatableImageViewTargetTest {

    /** A caller's animated drawable of a given size. */
    static class Animation extends AnimatedDrawable {
        final int width;
        final int height;
        /**
         * Records the loop count and running state the target sets, so the tests can read them
         * back.
         */
        int loopCount;
        boolean running;

        Animation(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override public boolean isFixedSize() { return false; }
        @Override public void setLoopCount(int loopCount) { this.loopCount = loopCount; }
        @Override public int getIntrinsicWidth() { return width; }
        @Override public int getIntrinsicHeight() { return height; }
        @Override public void start() { running = true; }
        @Override public void stop() { running = false; }
        @Override public boolean isRunning() { return running; }
        @Override public void draw(Canvas canvas) { }
        @Override public void setAlpha(int alpha) { }
        @Override public void setColorFilter(ColorFilter colorFilter) { }
        @Override public int getOpacity() { return PixelFormat.OPAQUE; }
    }

    static ImageView view(int width, int height) {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // Layout gives the view its size without attaching it to a window.
        view.layout(0, 0, width, height);
        return view;
    }

    @Test
    public void nearlySquareInNearlySquareIsShownAtTheViewsWidthOtherShapesAsTheyAre() {
        ImageView square = view(1080, 1040);
        // The second argument is the loop count handed on to the animation.
        AnimatableImageViewTarget target = new AnimatableImageViewTarget(square, 3);
        Animation animation = new Animation(100, 98);
        target.start();
        target.onResourceReady(animation, null);
        // 100x98 in a 1080x1040 view: the drawable is wrapped and sized to the view's width, with
        // height round(1080 * 98 / 100) = 1058.
        assertTrue(square.getDrawable() instanceof SizedDrawable);
        assertEquals(1080, square.getDrawable().getIntrinsicWidth());
        assertEquals(1058, square.getDrawable().getIntrinsicHeight());
        assertEquals(3, animation.loopCount);
        assertTrue(animation.running);
        target.stop();
        assertFalse(animation.running);

        ImageView wide = view(1080, 1040);
        Animation tall = new Animation(100, 200);
        // A 100x200 drawable in the same view is set unwrapped, and with no loop count argument -1
        // is set.
        new AnimatableImageViewTarget(wide).onResourceReady(tall, null);
        assertSame(tall, wide.getDrawable());
        assertEquals(-1, tall.loopCount);
    }

    @Test
    public void aTransitionThatPlacesTheResourceLeavesTheViewToIt() {
        ImageView view = view(300, 100);
        Animation animation = new Animation(100, 200);
        // A transition that returns true, here when given this view, leaves the view without a
        // drawable, yet the animation still starts.
        new AnimatableImageViewTarget(view).onResourceReady(animation, (resource, adapter) -> adapter.getView() == view);
        assertNull(view.getDrawable());
        assertTrue(animation.running);

        // A transition that returns false leaves the placing to the target.
        new AnimatableImageViewTarget(view).onResourceReady(animation, (resource, adapter) -> false);
        assertSame(animation, view.getDrawable());
    }
}
