/*
 * Resets a slider to a fixed value on a double tap and raises the shared flag that
 * GestureTouchListener returns.
 */
package com.norvivel.dslrhdcamera.PhotoArtCamera.render;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.norvivel.dslrhdcamera.PhotoArtCamera.MainCameraActivity;

/**
 * A double tap puts the slider back to its start value and marks the touch as taken, so the rest
 * of it does not move the slider.
 */
public class SeekBarGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final SeekBar seekBar;
    /**
     * The value a double tap restores, fixed when the listener is made.
     */
    private final int startProgress;
    private final boolean[] gestureStarted;

    public SeekBarGestureListener(MainCameraActivity activity, SeekBar seekBar, int startProgress, boolean[] gestureStarted) {
        this.seekBar = seekBar;
        this.startProgress = startProgress;
        this.gestureStarted = gestureStarted;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        seekBar.setProgress(startProgress);
        // This fires on the second touch down, so the flag is set before that touch moves.
        gestureStarted[0] = true;
        return true;
    }
}
