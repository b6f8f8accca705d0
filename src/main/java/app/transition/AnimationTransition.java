/*
 * Starts a freshly built view animation on the adapter's view and reports that it did not display
 * the resource itself, so the caller still sets it.
 */
package app.transition;

import android.view.View;
import android.view.animation.Animation;

public class AnimationTransition<R> implements app.transition.Transition<R> {

    private final AnimationFactory factory;

    /**
     * Package-private, so only code in app.transition can create one.
     */
    AnimationTransition(AnimationFactory factory) {
        this.factory = factory;
    }

    @Override
    public boolean transition(R current, app.transition.Transition.ViewAdapter adapter) {
        final View view = adapter.getView();
        if (view != null) {
            // Clearing first cancels any animation still running before the new one starts.
            view.clearAnimation();
            view.startAnimation(factory.build());
        }
        // ImageViewTarget treats false as not handled and calls setResource, even when the view
        // was null.
        return false;
    }

    interface AnimationFactory {
        Animation build();
    }
}
