/*
 * Toggles the controls panel each time the menu button is clicked.
 */
package com.norvivel.dslrhdcamera.PhotoArtCamera.render;

import android.view.View;

import com.norvivel.dslrhdcamera.PhotoArtCamera.MainCameraActivity;
import com.norvivel.dslrhdcamera.R;

/** The menu button shows or hides the slider panel. */
public class ControlsClickListener implements View.OnClickListener {

    private final MainCameraActivity activity;

    public ControlsClickListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View controls = activity.findViewById(R.id.controls);
        // Any state other than VISIBLE becomes VISIBLE; hiding uses GONE, which also frees the
        // panel's layout space.
        controls.setVisibility(controls.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
