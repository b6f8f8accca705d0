/*
 * Forwards the button press to the activity's rotateCameraImage.
 */
package com.norvivel.dslrhdcamera.PhotoArtCamera.render;

import android.view.View;

import com.norvivel.dslrhdcamera.PhotoArtCamera.MainCameraActivity;

/** Turns the loaded picture, or the camera picture, by 90 degrees. */
public class RotateImageClickListener implements View.OnClickListener {

    private final MainCameraActivity activity;

    public RotateImageClickListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The screen test shows a 480x640 camera picture coming out 640 wide after one press.
        activity.rotateCameraImage();
    }
}
