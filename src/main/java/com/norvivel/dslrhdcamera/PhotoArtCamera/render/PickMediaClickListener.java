/*
 * Starts a content picker for any image type and waits for its result in the activity.
 */
package com.norvivel.dslrhdcamera.PhotoArtCamera.render;

import android.content.Intent;
import android.view.View;

import com.norvivel.dslrhdcamera.PhotoArtCamera.MainCameraActivity;

/** Asks for a picture; onActivityResult takes the answer (request code 7). */
public class PickMediaClickListener implements View.OnClickListener {

    private final MainCameraActivity activity;

    public PickMediaClickListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The request code is how the result is matched to this request.
        activity.startActivityForResult(intent, 7);
    }
}
