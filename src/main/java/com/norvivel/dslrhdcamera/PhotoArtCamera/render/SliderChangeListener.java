/*
 * Sends every progress change of a slider to the activity's updateControls.
 */
package com.norvivel.dslrhdcamera.PhotoArtCamera.render;

import android.widget.SeekBar;

import com.norvivel.dslrhdcamera.PhotoArtCamera.MainCameraActivity;

/** Any slider change sets the effect's values again. */
public class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {

    private final MainCameraActivity activity;

    public SliderChangeListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs for changes made in code as well as by the user, so the drag, pinch and
        // double-tap listeners reach updateControls through their setProgress calls.
        activity.updateControls();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
