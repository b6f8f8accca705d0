/*
 * Defines a transition whose boolean result says whether it displayed the resource itself, plus
 * the view access a transition needs.
 */
package app.transition;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface Transition<R> {

    boolean transition(R resource, ViewAdapter adapter);

    interface ViewAdapter {
        Drawable getDrawable();

        void setDrawable(Drawable drawable);

        View getView();
    }
}
