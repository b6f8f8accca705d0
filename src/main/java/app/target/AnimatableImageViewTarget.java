/*
 * Shows an AnimatedDrawable in an ImageView and starts it as soon as it is ready. When both the
 * view and the drawable are within 0.05 of a square aspect ratio, and the drawable is not
 * fixed-size, the drawable is first wrapped in a SizedDrawable sized to the view's width. The
 * drawable that is finally shown is kept, so later start and stop calls go to it.
 */
package app.target;

import android.widget.ImageView;

import app.drawable.AnimatedDrawable;
import app.transition.Transition;

public class AnimatableImageViewTarget extends ImageViewTarget<AnimatedDrawable> {

    private int loopCount;
    private AnimatedDrawable resource;

    public AnimatableImageViewTarget(ImageView view) {
        // Passes -1 as the loop count.
        this(view, -1);
    }

    public AnimatableImageViewTarget(ImageView view, int loopCount) {
        super(view);
        this.loopCount = loopCount;
    }

    @Override
    public void onResourceReady(AnimatedDrawable gifDrawable, Transition<? super AnimatedDrawable> transition) {
        if (!gifDrawable.isFixedSize()) {
            // If the view has zero height, this gives Infinity, or NaN for 0/0, and the square
            // check below then fails, so no wrapping happens. A 1080 by 1080 view gives 1.0 and
            // passes; 1080 by 1920 gives 0.5625 and fails.
            final float screenRatio = (float) view.getWidth() / view.getHeight();
            final float gifRatio = (float) gifDrawable.getIntrinsicWidth() / gifDrawable.getIntrinsicHeight();

            // Both the view and the drawable are nearly square: size the drawable to the view's width
            if (Math.abs(screenRatio - 1f) <= 0.05f && Math.abs(gifRatio - 1f) <= 0.05f) {
                gifDrawable = new SizedDrawable(gifDrawable, view.getWidth());
            }
        }
        // The resource is stored only after the parent has displayed it, so start and stop act on
        // the wrapped drawable if wrapping happened.
        super.onResourceReady(gifDrawable, transition);
        this.resource = gifDrawable;
        resource.setLoopCount(loopCount);
        resource.start();
    }

    @Override
    protected void setResource(AnimatedDrawable resource) {
        view.setImageDrawable(resource);
    }

    @Override
    public void start() {
        // resource is null until the first onResourceReady, so start and stop do nothing before
        // then.
        if (resource != null)
            resource.start();
    }

    @Override
    public void stop() {
        if (resource != null)
            resource.stop();
    }
}
