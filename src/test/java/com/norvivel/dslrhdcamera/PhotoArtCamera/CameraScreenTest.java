/*
 * Drives the camera screen as a user would, against Robolectric's shadow camera, and checks the
 * permission request and window flags at start, the rendered preview's orientation and blur,
 * slider values, the touch overlay, gestures, the photo save and its media registration, camera
 * switching and rotation, and two toggle buttons. Frames are synthetic grey stripes, and sharpness
 * is measured as the largest jump between neighbouring pixels of a row.
 */
package com.norvivel.dslrhdcamera.PhotoArtCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.media.MediaActionSound;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import app.dialog.AppConstants;
import com.norvivel.dslrhdcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaActionSound;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The camera screen's jobs, from the screen, with the host's camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {

    /** The screen with a back camera (orientation 90) and, for two, a front one (270). */
    static ActivityController<MainCameraActivity> screen(int cameras) {
        for (int i = 0; i < cameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = i == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            info.orientation = i == 0 ? 90 : 270;
            // Camera infos are registered before the activity is built, so that its start finds
            // them.
            ShadowCamera.addCameraInfo(i, info);
        }
        // setup takes the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(MainCameraActivity.class).setup();
    }

    /** Hands the open camera a frame whose rows alternate dark and light every 4 rows. */
    static void sendFrame(MainCameraActivity activity) {
        Camera.Size size = activity.cameraView.camera.getParameters().getPreviewSize();
        // NV21 needs 1.5 bytes per pixel; every byte starts at 128, which is zero chroma, so the
        // frame is pure grey.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int i = 0; i < size.width * size.height; i++) {
            // Rows 0 to 3 get luma 30, rows 4 to 7 luma 220, and so on.
            frame[i] = (byte) ((i / size.width / 4) % 2 == 0 ? 30 : 220);
        }
        shadowOf(activity.cameraView.camera).invokePreviewCallback(frame);
    }

    /** The largest difference between neighbouring pixels of a row. */
    static int contrast(Bitmap bitmap, int row) {
        int most = 0;
        for (int x = 1; x < bitmap.getWidth(); x++) {
            // Only the low byte, blue, is compared; for grey pixels it equals the grey level, so
            // sharp stripes differ by 190.
            most = Math.max(most, Math.abs((bitmap.getPixel(x, row) & 0xff) - (bitmap.getPixel(x - 1, row) & 0xff)));
        }
        return most;
    }

    static MotionEvent touch(long time, int action, float x, float y) {
        return MotionEvent.obtain(time, time, action, x, y, 0);
    }

    @Test
    public void startOpensTheCameraAsksForPermissionsAndKeepsTheScreenOn() {
        MainCameraActivity activity = screen(1).get();
        assertNotNull(activity.cameraView.camera);
        // Request code 100 and the permissions in this exact order are what the activity asks for.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.INVISIBLE, activity.overlayView.getVisibility());
    }

    @Test
    public void previewFrameIsShownUprightWithTheBandSharpAndTheRestBlurred() {
        MainCameraActivity activity = screen(1).get();
        sendFrame(activity);
        Bitmap shown = activity.cameraView.rendered;
        // 640x480 frames from a camera mounted at 90 degrees stand upright as 480x640.
        assertEquals(480, shown.getWidth());
        assertEquals(640, shown.getHeight());
        // The band centre (-0.1) is row 288: its stripes stay; the top row is blurred.
        assertTrue(contrast(shown, 288) > 150);
        // After the quarter turn the stripes run down the picture, so a row crosses them: a sharp
        // row keeps jumps near 190, while a blurred row smooths them below 100.
        assertTrue(contrast(shown, 5) < 100);

        // Strength 0 makes every blur radius 0, so even the top row stays sharp.
        activity.seekBarC.setProgress(0);
        sendFrame(activity);
        assertTrue(contrast(activity.cameraView.rendered, 5) > 150);
    }

    @Test
    public void slidersSetTheEffectAndTouchShowsTheOverlayUntilItFades() {
        MainCameraActivity activity = screen(1).get();
        activity.seekBarY.setProgress(750);
        activity.seekBarR.setProgress(200);
        activity.seekBarS.setProgress(300);
        activity.seekBarC.setProgress(250);
        CameraView view = activity.cameraView;
        // The asserted pairs show each slider's scale: centre (750 - 500) / 500 = 0.5, falloff 200
        // gives 0.05, width 300 gives 0.3, strength 250 gives 0.5.
        assertEquals(0.5f, view.focusCenter, 1e-4f);
        assertEquals(0.05f, view.falloffRate, 1e-4f);
        assertEquals(0.3f, view.focusWidth, 1e-4f);
        assertEquals(0.5f, view.effectStrength, 1e-4f);

        long now = SystemClock.uptimeMillis();
        // Touching a slider shows the overlay and marks the view as touched.
        activity.seekBarR.dispatchTouchEvent(touch(now, MotionEvent.ACTION_DOWN, 10, 10));
        assertEquals(View.VISIBLE, activity.overlayView.getVisibility());
        assertTrue(view.touchActive);
        activity.seekBarR.dispatchTouchEvent(touch(now + 50, MotionEvent.ACTION_UP, 10, 10));
        // A second of main-looper time lets the fade run out, after which FadeOutListener hides
        // the overlay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, activity.overlayView.getVisibility());
        assertFalse(view.touchActive);
    }

    @Test
    public void doubleTapPutsASliderBackToItsStartValue() {
        MainCameraActivity activity = screen(1).get();
        SeekBar slider = activity.seekBarS;
        slider.setProgress(700);
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(touch(now, MotionEvent.ACTION_DOWN, 200, 10));
        slider.dispatchTouchEvent(touch(now + 50, MotionEvent.ACTION_UP, 200, 10));
        // A second touch down within the double-tap time completes the double tap and restores the
        // slider's start value of 100.
        slider.dispatchTouchEvent(touch(now + 100, MotionEvent.ACTION_DOWN, 200, 10));
        assertEquals(100, slider.getProgress());
        // The rest of that touch does not move the slider.
        slider.dispatchTouchEvent(touch(now + 150, MotionEvent.ACTION_MOVE, 300, 10));
        assertEquals(100, slider.getProgress());
    }

    @Test
    public void dragMovesTheBandAndPinchWidensIt() {
        MainCameraActivity activity = screen(1).get();
        CameraView view = activity.cameraView;
        // Drawing once makes onDraw set previewHeight, which the drag conversion divides by.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(touch(now, MotionEvent.ACTION_DOWN, 100, 100));
        view.dispatchTouchEvent(touch(now + 20, MotionEvent.ACTION_MOVE, 100, 100 + view.previewHeight / 5f));
        view.dispatchTouchEvent(touch(now + 40, MotionEvent.ACTION_UP, 100, 100 + view.previewHeight / 5f));
        // A drag of a fifth of the preview height is 200 of the 1000 steps, so the centre slider
        // moves from 450 (centre -0.1) to 650.
        assertEquals(650, activity.seekBarY.getProgress());

        view.dispatchTouchEvent(pinch(now + 100, MotionEvent.ACTION_DOWN, 100));
        // The second finger goes down 200 pixels below the first, and the moves widen the span to
        // 300 and then 450.
        view.dispatchTouchEvent(pinch(now + 110, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300));
        view.dispatchTouchEvent(pinch(now + 120, MotionEvent.ACTION_MOVE, 50, 350));
        view.dispatchTouchEvent(pinch(now + 130, MotionEvent.ACTION_MOVE, 0, 450));
        // The fingers' span grows from 300 to 450: the band width grows by half.
        assertEquals(150, activity.seekBarS.getProgress());
    }

    /**
     * Builds a multi-finger event with one finger per y value, all at x 160.
     */
    static MotionEvent pinch(long time, int action, float... ys) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ys.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ys.length];
        for (int i = 0; i < ys.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 160;
            coords[i].y = ys[i];
        }
        return MotionEvent.obtain(time, time, action, ys.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void photoSavesTheShownFrameUprightAndRegistersIt() throws Exception {
        MainCameraActivity activity = screen(1).get();
        File dir = new File(AppConstants.blurCameraDir);
        // Earlier saves hold every name from Image-0 to Image-9999; none of them may be replaced.
        dir.mkdirs();
        for (int i = 0; i < 10000; i++) {
            new File(dir, "Image-" + i + ".jpg").createNewFile();
        }
        // The directory's names before the photo, so the new file can be found by difference.
        Set<String> before = new HashSet<>(Arrays.asList(dir.exists() ? dir.list() : new String[0]));
        sendFrame(activity);
        activity.findViewById(R.id.photo).performClick();

        List<String> added = new java.util.ArrayList<>(Arrays.asList(dir.list()));
        added.removeAll(before);
        // Exactly one new file means no earlier save was replaced.
        assertEquals(1, added.size());
        assertTrue(added.get(0).matches("Image-\\d+\\.jpg"));
        Bitmap saved = BitmapFactory.decodeFile(new File(dir, added.get(0)).getPath());
        // The saved picture stands upright like the shown one and keeps the sharp band.
        assertEquals(480, saved.getWidth());
        assertEquals(640, saved.getHeight());
        assertTrue(contrast(saved, 288) > 150);
        assertEquals(1, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));
        assertNotNull(activity.findViewById(R.id.flashView).getAnimation());
        // The last content insert holds the saved file's path, which registers the file in the
        // media store.
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        assertEquals(new File(dir, added.get(0)).getAbsolutePath(),
                inserts.get(inserts.size() - 1).getContentValues().getAsString(MediaStore.Images.Media.DATA));
    }

    @Test
    public void rotateSwitchCameraAndTurningTheDeviceChangeTheFrameTurn() {
        ActivityController<MainCameraActivity> controller = screen(2);
        MainCameraActivity activity = controller.get();
        // One rotate press adds a quarter turn, so the 480x640 frame is shown 640 wide.
        activity.findViewById(R.id.action_rotate_image2).performClick();
        sendFrame(activity);
        assertEquals(640, activity.cameraView.rendered.getWidth());

        // Switching cycles through both cameras and wraps back to the first.
        activity.findViewById(R.id.action_switch_camera2).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        activity.findViewById(R.id.action_switch_camera2).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        // Clearing the extra turn brings back the upright picture, 480 wide.
        activity.cameraView.cameraRotation = 0;
        sendFrame(activity);
        assertEquals(480, activity.cameraView.rendered.getWidth());
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        // The configuration change lets the activity pick up the new display rotation before the
        // next frame arrives.
        controller.configurationChange(activity.getResources().getConfiguration());
        sendFrame(activity);
        // Held sideways, the back camera's frames are already upright.
        assertEquals(640, activity.cameraView.rendered.getWidth());
    }

    @Test
    public void overlayModeAndMenuButtonsToggle() {
        MainCameraActivity activity = screen(1).get();
        activity.findViewById(R.id.action_switch_range2).performClick();
        // The range button flips AppConstants.circleMode on each press.
        assertTrue(AppConstants.circleMode);
        activity.findViewById(R.id.action_switch_range2).performClick();
        assertFalse(AppConstants.circleMode);

        View controls = activity.findViewById(R.id.controls);
        activity.findViewById(R.id.menuButton).performClick();
        // The controls start visible, so the first menu press hides them.
        assertEquals(View.GONE, controls.getVisibility());
        activity.findViewById(R.id.menuButton).performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
    }
}
