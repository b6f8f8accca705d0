/*
 * Holds the view that a loaded resource goes into and declares the callbacks for the error,
 * loading, placeholder and ready states, which subclasses implement.
 */
package app.target;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.transition.Transition;

/**
 * A target that shows loaded resources in a view. The lifecycle hooks start() and stop() do
 * nothing unless a subclass overrides them.
 */
public abstract class ViewTarget<T extends View, Z> {

    /**
     * Fixed at construction; subclasses reach it directly or through getView.
     */
    protected final T view;

    public ViewTarget(T view) {
        this.view = view;
    }

    public T getView() {
        return view;
    }

    public abstract void setErrorDrawable(Exception e, Drawable errorDrawable);

    public abstract void setLoadingDrawable(Drawable loadingDrawable);

    public abstract void setPlaceholder(Drawable placeholderDrawable);

    /**
     * The transition may be null, as the tests pass it, so implementations must allow for that.
     */
    public abstract void onResourceReady(Z resource, Transition<? super Z> transition);

    public void start() {
    }

    public void stop() {
    }
}
