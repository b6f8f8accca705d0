/*
 * Sends every touch on the picture first to the activity's overlay fade handling, then to both the
 * pinch and the drag detector, so one gesture can feed both.
 */
package com.norvivel.dslrhdcamera.PhotoArtCamera.render;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.norvivel.dslrhdcamera.PhotoArtCamera.MainCameraActivity;

/** A touch on the picture shows the band overlay and goes to the pinch and drag detectors. */
public class CameraTouchListener implements View.OnTouchListener {

    private final MainCameraActivity activity;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public CameraTouchListener(MainCameraActivity activity, ScaleGestureDetector scaleDetector, GestureDetector gestureDetector) {
        this.activity = activity;
        this.scaleDetector = scaleDetector;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.handleFadeTouch(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always claims the touch, so the view keeps receiving the rest of the gesture's events.
        return true;
    }
}
