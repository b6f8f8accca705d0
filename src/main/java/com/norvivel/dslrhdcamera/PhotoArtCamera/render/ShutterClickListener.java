/*
 * Plays the shutter sound, runs a short fade on the flash view, then saves the picture currently
 * rendered. Camera frames are turned back to the camera's own orientation and handed to the
 * activity through AppConstants.sampleBitmap; a loaded picture is written here as a JPEG and
 * registered with the media scanner.
 */
package com.norvivel.dslrhdcamera.PhotoArtCamera.render;

import android.graphics.Bitmap;
import android.media.MediaActionSound;
import android.media.MediaScannerConnection;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.norvivel.dslrhdcamera.PhotoArtCamera.CameraView;
import com.norvivel.dslrhdcamera.PhotoArtCamera.MainCameraActivity;

import app.dialog.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photo and save: shutter sound and flash, then what the view shows, with the effect, is saved.
 * A camera frame goes through activity.saveImage(); a loaded picture is written to
 * activity.outputDir under activity.baseFileName.
 */
public class ShutterClickListener implements View.OnClickListener {

    private final MainCameraActivity activity;
    private final MediaActionSound sound;
    private final View flashView;

    public ShutterClickListener(MainCameraActivity activity, MediaActionSound sound, View flashView) {
        this.activity = activity;
        this.sound = sound;
        this.flashView = flashView;
    }

    @Override
    public void onClick(View v) {
        sound.play(MediaActionSound.SHUTTER_CLICK);
        // The flash view stays hidden; a hidden view is still drawn while it animates.
        AlphaAnimation flash = new AlphaAnimation(1.0f, 0.0f);
        flash.setDuration(300);
        flashView.startAnimation(flash);

        CameraView cameraView = activity.cameraView;
        Bitmap shown = cameraView.rendered;
        // Sound and flash have already run; with nothing rendered, only the save is skipped.
        if (shown == null) {
            return;
        }
        if (cameraView.loadedImage == null) {
            // saveImage gives the frame its quarter turn from the camera's own orientation.
            AppConstants.sampleBitmap = CameraView.turn(shown, -cameraView.renderTurn);
            activity.saveImage();
            return;
        }
        // Example: base name photo gives photo_blur.jpg; if that exists, photo_blur-2.jpg, then -3
        // and so on.
        String name = activity.baseFileName != null ? activity.baseFileName + "_blur" : "Image-" + System.currentTimeMillis();
        File file = new File(activity.outputDir, name + ".jpg");
        // A name taken by an earlier save gets a number, so that save is kept.
        for (int n = 2; file.exists(); n++) {
            file = new File(activity.outputDir, name + "-" + n + ".jpg");
        }
        activity.outputDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality comes from AppConstants.jpegQuality, and the stream is closed on leaving
            // the try.
            shown.compress(Bitmap.CompressFormat.JPEG, AppConstants.jpegQuality, out);
        } catch (IOException e) {
            e.printStackTrace();
            // After a failed write, nothing is scanned or logged.
            return;
        }
        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
        activity.logMessage("saved " + file);
    }
}
