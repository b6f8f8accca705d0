/*
 * Calls CameraView's static tiltShift and frameTurn directly on made-up bitmaps and camera infos,
 * with no activity. spread measures blur by counting the pixels in a row that one white column has
 * reached.
 */
package com.norvivel.dslrhdcamera.PhotoArtCamera;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

/** The effect's rules and the turn that stands a camera frame upright. */
@RunWith(RobolectricTestRunner.class)
public class TiltShiftTest {

    /** How many pixels of a row the blur has spread one white column over. */
    static int spread(Bitmap bitmap, int row) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            // Only the blue byte is read; for a white line on black any non-zero value means the
            // blur has reached that pixel.
            count += (bitmap.getPixel(x, row) & 0xff) != 0 ? 1 : 0;
        }
        return count;
    }

    @Test
    public void blurGrowsFromTheBandEdgeToFullAtTheOuterMarker() {
        Bitmap line = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        line.eraseColor(0xff000000);
        for (int y = 0; y < 200; y++) {
            line.setPixel(100, y, 0xffffffff);
        }
        // Band 0 +- 0.2; full blur 0.4 beyond it; full radius 0.02 * 200 = 4 pixels.
        Bitmap shown = CameraView.tiltShift(line, 0f, 0.2f, 0.125f, 1f);
        // The asserted values fit 0 at row 100 and 0.2 as 20 rows: rows up to 120 stay sharp, blur
        // grows until row 160, where a 4-pixel radius spreads the line over 9 pixels, and row 140,
        // halfway, gets radius 2 and 5 pixels.
        assertEquals(1, spread(shown, 100));
        assertEquals(1, spread(shown, 119));
        assertEquals(5, spread(shown, 140));
        assertEquals(9, spread(shown, 10));
        assertEquals(9, spread(shown, 190));
        assertEquals(0xffffffff, shown.getPixel(100, 119));
    }

    @Test
    public void strengthZeroLeavesThePictureAsItWas() {
        int[] pixels = new int[64 * 48];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            // Alpha is forced opaque so the pixels survive the bitmap's premultiplied storage
            // unchanged; the fixed seed makes the same picture every run.
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        Bitmap picture = Bitmap.createBitmap(pixels, 64, 48, Bitmap.Config.ARGB_8888);
        int[] shown = new int[pixels.length];
        CameraView.tiltShift(picture, 0.3f, 0f, 0.5f, 0f).getPixels(shown, 0, 64, 0, 0, 64, 48);
        assertEquals(java.util.Arrays.toString(pixels), java.util.Arrays.toString(shown));
    }

    @Test
    public void frameTurnFollowsTheCameraMountAndTheDisplay() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        // The expected turns fit (orientation - rotation + 360) % 360 for the back camera, e.g. 90
        // - 270 + 360 = 180, and (orientation + rotation) % 360 for the front, e.g. 270 + 90 = 0.
        assertEquals(90, CameraView.frameTurn(back, 0));
        assertEquals(0, CameraView.frameTurn(back, 90));
        assertEquals(180, CameraView.frameTurn(back, 270));
        assertEquals(270, CameraView.frameTurn(front, 0));
        assertEquals(0, CameraView.frameTurn(front, 90));
    }
}
