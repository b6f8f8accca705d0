/*
 * Records in the given preferences that the rate prompt is not to be shown again.
 */
package com.norvivel.dslrhdcamera.PhotoArtCamera.render;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.norvivel.dslrhdcamera.PhotoArtCamera.MainCameraActivity;

/** "Never" in the rate prompt stops it for good. */
public class RateNeverListener implements DialogInterface.OnClickListener {

    private final SharedPreferences preferences;

    public RateNeverListener(MainCameraActivity activity, SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // apply saves in the background without blocking the click; the key string is what any
        // reader must look up.
        preferences.edit().putBoolean("ratenever", true).apply();
    }
}
