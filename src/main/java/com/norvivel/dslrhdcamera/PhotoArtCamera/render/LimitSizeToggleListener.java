/*
 * Flips limitSize and loads the same picture again so the new limit applies at once.
 */
package com.norvivel.dslrhdcamera.PhotoArtCamera.render;

import android.view.View;

import com.norvivel.dslrhdcamera.PhotoArtCamera.CameraView;
import com.norvivel.dslrhdcamera.PhotoArtCamera.MainCameraActivity;

/** Switches between working on a large picture scaled down and at its own size. */
public class LimitSizeToggleListener implements View.OnClickListener {

    private final MainCameraActivity activity;

    public LimitSizeToggleListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CameraView cameraView = activity.cameraView;
        cameraView.limitSize = !cameraView.limitSize;
        // imageBitmap is the picture at its own size, so switching the limit off restores full
        // resolution instead of enlarging the scaled copy.
        cameraView.setBitmap(cameraView.imageBitmap);
        activity.updateControls();
    }
}
