/*
 * Maps a vertical drag to a change of the centre slider, measured from the slider's value at touch
 * down.
 */
package com.norvivel.dslrhdcamera.PhotoArtCamera.render;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.norvivel.dslrhdcamera.PhotoArtCamera.MainCameraActivity;

/**
 * A vertical drag moves the band centre (seekY) with the finger: its 1000 steps span the
 * picture's height.
 */
public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final MainCameraActivity activity;
    private int startProgress;

    public ScrollGestureListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Because the start is taken here, the change depends on the whole drag and not on each
        // step's distance.
        startProgress = activity.seekBarY.getProgress();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Example: dragging a 1440-pixel-high preview down by 288 pixels moves the slider 200
        // steps, say from 450 to 650.
        float moved = (e2.getY() - e1.getY()) * 1000.0f / activity.cameraView.previewHeight;
        activity.seekBarY.setProgress(startProgress + Math.round(moved));
        return true;
    }
}
