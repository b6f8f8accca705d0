/*
 * Base type for animated drawables that can also say whether their size is already settled and
 * that take a loop count.
 */
package app.drawable;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * A drawable that animates, such as a decoded GIF. Subclasses come from the library's caller.
 */
public abstract class AnimatedDrawable extends Drawable implements Animatable {

    /** True when the drawable already has the size it is to be shown at. */
    public abstract boolean isFixedSize();

    public abstract void setLoopCount(int loopCount);
}
