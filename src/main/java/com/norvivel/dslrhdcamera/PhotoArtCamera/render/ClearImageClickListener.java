/*
 * Clears the loaded picture, resets where the next save goes and under what name, and restarts the
 * camera.
 */
package com.norvivel.dslrhdcamera.PhotoArtCamera.render;

import android.view.View;

import com.norvivel.dslrhdcamera.PhotoArtCamera.MainCameraActivity;

/** Drops the loaded picture and brings the camera back. */
public class ClearImageClickListener implements View.OnClickListener {

    private final MainCameraActivity activity;

    public ClearImageClickListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cameraView.setBitmap(null);
        activity.outputDir = activity.saveDir;
        activity.baseFileName = null;
        // Must come after setBitmap, which stops the camera.
        activity.cameraView.startCamera();
        activity.updateControls();
    }
}
