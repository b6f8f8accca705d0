/*
 * Gives a dialog button a listener that does nothing when pressed.
 */
package com.norvivel.dslrhdcamera.PhotoArtCamera.render;

import android.content.DialogInterface;

import com.norvivel.dslrhdcamera.PhotoArtCamera.MainCameraActivity;

/** "Later" in the rate prompt does nothing more; the dialog closes itself. */
public class NoOpDialogListener implements DialogInterface.OnClickListener {

    public NoOpDialogListener(MainCameraActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
