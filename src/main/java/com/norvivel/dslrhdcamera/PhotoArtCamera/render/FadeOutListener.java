/*
 * Ends a touch once the overlay's fade animation finishes.
 */
package com.norvivel.dslrhdcamera.PhotoArtCamera.render;

import android.view.View;
import android.view.animation.Animation;

import com.norvivel.dslrhdcamera.PhotoArtCamera.MainCameraActivity;

/** When the overlay's fade ends, the overlay is hidden and the touch is over. */
public class FadeOutListener implements Animation.AnimationListener {

    private final MainCameraActivity activity;

    public FadeOutListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.overlayView.setVisibility(View.INVISIBLE);
        // The touched flag is cleared here after the fade, not when the finger lifts, so the view
        // counts as touched until the overlay has fully faded.
        activity.cameraView.touchActive = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
