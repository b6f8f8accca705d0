/*
 * Shares a one-element flag with the slider's gesture listener: that listener sets it when it
 * takes a gesture, and this one returns it as the touch's result.
 */
package com.norvivel.dslrhdcamera.PhotoArtCamera.render;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.norvivel.dslrhdcamera.PhotoArtCamera.MainCameraActivity;

/**
 * A touch on a slider shows the band overlay and goes to the slider's gesture detector. Once a
 * gesture has taken the touch, the slider itself no longer sees it.
 */
public class GestureTouchListener implements View.OnTouchListener {

    private final MainCameraActivity activity;
    private final boolean[] gestureStarted;
    private final GestureDetector gestureDetector;

    public GestureTouchListener(MainCameraActivity activity, boolean[] gestureStarted, GestureDetector gestureDetector) {
        this.activity = activity;
        this.gestureStarted = gestureStarted;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.handleFadeTouch(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each new touch starts untaken, so a double tap on an earlier touch does not block
            // the next one.
            gestureStarted[0] = false;
        }
        gestureDetector.onTouchEvent(event);
        // Returning true consumes the event so the slider does not move; false lets the slider
        // handle it as usual.
        return gestureStarted[0];
    }
}
