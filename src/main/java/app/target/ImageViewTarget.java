/*
 * Base for targets that display into an ImageView. Error, loading, placeholder and plain drawables
 * are all set straight on the view. As its own Transition.ViewAdapter, it lets a transition read
 * and replace the view's drawable.
 */
package app.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.transition.Transition;

public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z> implements Transition.ViewAdapter {

    public ImageViewTarget(ImageView imageView) {
        super(imageView);
    }

    @Override
    public void setErrorDrawable(Exception e, Drawable didStart) {
        view.setImageDrawable(didStart);
    }

    @Override
    public void setLoadingDrawable(Drawable loadingDrawable) {
        view.setImageDrawable(loadingDrawable);
    }

    @Override
    public void setPlaceholder(Drawable placeholderDrawable) {
        view.setImageDrawable(placeholderDrawable);
    }

    @Override
    public Drawable getDrawable() {
        return view.getDrawable();
    }

    @Override
    public void setDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    @Override
    public void onResourceReady(Z resource, Transition<? super Z> transition) {
        // A missing transition, or one that returns false, leaves display to the subclass's
        // setResource. A true result means the transition has already shown the resource.
        if (transition == null || !transition.transition(resource, this)) {
            setResource(resource);
        }
    }

    protected abstract void setResource(Z resource);
}
