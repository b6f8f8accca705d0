/*
 * Registers one back camera with ShadowCamera, takes MainCameraActivity through its lifecycle,
 * feeds the camera one made-up preview frame and saves a PNG of the drawn window under target.
 * gradientFrame builds that frame in the NV21 layout at the preview size the camera reports.
 */
package com.norvivel.dslrhdcamera.PhotoArtCamera;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, doing the host's part and no more: one back camera, the
 * activity taken through create, start and resume, one preview frame, and a PNG of the window.
 * Not a test: the test run leaves it out; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        // Registered before the activity is built, so a camera is there by the time
        // cameraView.camera is read.
        ShadowCamera.addCameraInfo(0, info);
        MainCameraActivity activity = Robolectric.buildActivity(MainCameraActivity.class).create().start().resume().visible().get();

        Camera camera = activity.cameraView.camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame is built at the preview size so its length matches an NV21 frame of that size.
        shadowOf(camera).invokePreviewCallback(gradientFrame(size.width, size.height));

        View window = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        File png = new File("target/camera-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Camera screen: " + png.getAbsolutePath());
    }

    /** An NV21 frame: brightness rises across, the colour changes down the frame. */
    static byte[] gradientFrame(int width, int height) {
        // NV21 holds a full-size luma plane and then a half-size plane of interleaved chroma
        // pairs: 640 x 480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Luma runs from 40 at x = 0 to just under 220 at the right edge.
                frame[y * width + x] = (byte) (40 + 180 * x / width);
            }
        }
        for (int y = 0; y < height / 2; y++) {
            for (int x = 0; x < width; x += 2) {
                // Each pair covers a 2 x 2 block; V, stored first in NV21, rises from 0 and U
                // falls from 255 down the half-height chroma rows.
                frame[width * height + y * width + x] = (byte) (255 * y * 2 / height);
                frame[width * height + y * width + x + 1] = (byte) (255 - 255 * y * 2 / height);
            }
        }
        return frame;
    }
}
