/*
 * Multiplies the width slider's progress by the factor of each scale step.
 */
package com.norvivel.dslrhdcamera.PhotoArtCamera.render;

import android.view.ScaleGestureDetector;

import com.norvivel.dslrhdcamera.PhotoArtCamera.MainCameraActivity;

/** A pinch scales the band width (seekS) by the pinch's factor. */
public class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    private final MainCameraActivity activity;

    public PinchZoomListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Example: progress 100 with a factor of 1.5 becomes 150; progress 0 stays 0 whatever the
        // pinch.
        activity.seekBarS.setProgress(Math.round(activity.seekBarS.getProgress() * detector.getScaleFactor()));
        return true;
    }
}
