/*
 * Hands a dialog button press to the activity's openRateIntent.
 */
package com.norvivel.dslrhdcamera.PhotoArtCamera.render;

import android.content.DialogInterface;

import com.norvivel.dslrhdcamera.PhotoArtCamera.MainCameraActivity;

/** "Rate" in the rate prompt opens the app's store page. */
public class DialogConfirmListener implements DialogInterface.OnClickListener {

    private final MainCameraActivity activity;

    public DialogConfirmListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so any button this is set on does the same.
        activity.openRateIntent();
    }
}
