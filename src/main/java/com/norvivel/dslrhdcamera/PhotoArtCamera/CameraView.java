/*
 * Turns camera preview frames or a loaded picture into a tilt-shift image and draws it scaled to
 * fit. startCamera opens a camera and registers this view for frames; each frame is converted from
 * NV21, turned upright and passed with the focus fields to tiltShift, and the result waits in
 * rendered until onDraw paints it. A picture given to setBitmap always wins over frames in
 * requestRender. The focus fields are read only when requestRender runs, so a change to them shows
 * only after that call.
 */
package com.norvivel.dslrhdcamera.PhotoArtCamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Shows the camera's preview frames, or a loaded picture, with the tilt-shift effect: rows outside
 * the focus band are blurred, more the further they lie from it. The effect is computed in Java on
 * bitmaps.
 */
public class CameraView extends View implements Camera.PreviewCallback {

    /** A loaded picture whose longer side exceeds this is worked on scaled down while limitSize is on. */
    public static int maxImageSize = 2048;
    /** The full blur radius at effectStrength 1, as a fraction of the picture's shorter side. */
    static final float BLUR_FRACTION = 0.02f;
    /** The distance beyond the band edge at which the blur reaches its full radius, times falloffRate. */
    static final float FALLOFF_SPAN = 0.05f;

    public Camera camera;
    /**
     * Taken modulo the number of cameras when a camera is opened, so raising it past the last
     * camera wraps round to the first.
     */
    public int cameraIndex = 0;
    public int cameraRotation = 0;
    /**
     * The band centre on the scale tiltShift uses, where -1 is the top row and 1 the bottom.
     */
    public float focusCenter;
    /**
     * Half the band's height on that same scale: rows within this distance of the centre stay
     * sharp.
     */
    public float focusWidth;
    public float falloffRate;
    public float effectStrength;
    public boolean touchActive;
    /**
     * Written by onDraw: the rectangle, in view pixels, that the picture fills, or the whole view
     * when nothing is rendered.
     */
    public int previewLeft;
    public int previewTop;
    public int previewWidth;
    public int previewHeight;
    /**
     * The picture exactly as given to setBitmap, never scaled, so toggling limitSize can rebuild
     * loadedImage from full size.
     */
    public Bitmap imageBitmap;
    public Bitmap loadedImage;
    public boolean limitSize = true;

    /** What is shown: the source with the effect, upright. */
    public Bitmap rendered;
    /** The turn given to the camera frame before the effect (0 for a loaded picture). */
    public int renderTurn;

    private int frameTurn;
    private int frameWidth;
    private int frameHeight;
    /**
     * The last converted frame, kept so a render without a new frame reuses it.
     */
    private Bitmap frame;
    private SurfaceTexture previewTexture;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCamera() {
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            return;
        }
        camera = Camera.open(cameraIndex % count);
        Camera.Size size = camera.getParameters().getPreviewSize();
        frameWidth = size.width;
        frameHeight = size.height;
        try {
            // A phone sends preview frames only to a camera that has a preview target.
            previewTexture = new SurfaceTexture(0);
            camera.setPreviewTexture(previewTexture);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
        updateOrientation();
    }

    public void stopCamera() {
        if (camera == null) {
            return;
        }
        // The callback is cleared first so that no frame is delivered for a camera that is being
        // released.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        if (previewTexture != null) {
            previewTexture.release();
            previewTexture = null;
        }
    }

    /** Works out the turn that brings this camera's frames upright on the current display. */
    public void updateOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraIndex % Camera.getNumberOfCameras(), info);
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        frameTurn = frameTurn(info, rotation * 90);
    }

    /**
     * Front cameras add the display turn and back cameras subtract it, with 360 added to keep the
     * result non-negative. Example: a back camera at 90 gives 90 with the display upright and 0 at
     * a display turn of 90; a front camera at 270 gives 270 upright.
     */
    static int frameTurn(Camera.CameraInfo info, int displayDegrees) {
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation + displayDegrees) % 360;
        }
        return (info.orientation - displayDegrees + 360) % 360;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        frame = fromNv21(data, frameWidth, frameHeight);
        requestRender();
    }

    /** Converts an NV21 frame (a Y plane, then interleaved V and U at half resolution) to RGB. */
    static Bitmap fromNv21(byte[] data, int width, int height) {
        int[] colors = new int[width * height];
        for (int y = 0; y < height; y++) {
            int uv = width * height + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int luma = data[y * width + x] & 0xff;
                // Each chroma row serves two image rows (y >> 1), and x & ~1 picks the even byte
                // of the V,U pair, so each 2x2 block of pixels shares one V and one U; 128 is zero
                // chroma. Example: luma 30 with both chroma bytes at 128 gives grey (30, 30, 30).
                int v = (data[uv + (x & ~1)] & 0xff) - 128;
                int u = (data[uv + (x & ~1) + 1] & 0xff) - 128;
                int r = clamp(luma + 1.402f * v);
                int g = clamp(luma - 0.344f * u - 0.714f * v);
                int b = clamp(luma + 1.772f * u);
                colors[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    /** Renders the current source with the current values and redraws. */
    public void requestRender() {
        // A loaded picture wins over camera frames, and only frames are turned. Example: frameTurn
        // 90 plus cameraRotation 90 turns each frame by 180.
        Bitmap source = loadedImage;
        int turn = 0;
        if (source == null && frame != null) {
            turn = (frameTurn + cameraRotation) % 360;
            source = turn(frame, turn);
        }
        rendered = source == null ? null : tiltShift(source, focusCenter, focusWidth, falloffRate, effectStrength);
        renderTurn = turn;
        invalidate();
    }

    public static Bitmap turn(Bitmap bitmap, int degrees) {
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    /**
     * Blurs each row by how far it lies outside the band. A row's height maps to -1 (top) .. 1
     * (bottom); with d = |p - center| - width the row is sharp while d <= 0, and its blur radius
     * grows linearly to the full radius at d = FALLOFF_SPAN / falloff.
     */
    static Bitmap tiltShift(Bitmap source, float center, float width, float falloff, float strength) {
        int w = source.getWidth();
        int h = source.getHeight();
        // Example: strength 1 on a 480x640 picture gives 0.02 * 480 = 9.6 pixels.
        float fullRadius = strength * BLUR_FRACTION * Math.min(w, h);
        int[] radius = new int[h];
        for (int y = 0; y < h; y++) {
            // Row centres map to -1..1. Worked case with h 100, center 0, width 0.2, falloff 1:
            // row 55 gives p 0.11 and d below 0, so radius 0; row 60 gives p 0.21, d 0.01 and 0.01
            // / 0.05 = 0.2 of the full radius; row 80 gives d 0.41, capped at the full radius.
            float d = Math.abs((y + 0.5f) / h * 2.0f - 1.0f - center) - width;
            radius[y] = d <= 0 ? 0 : Math.round(fullRadius * Math.min(1.0f, d * falloff / FALLOFF_SPAN));
        }
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] across = new int[w * h];
        int[] rowRadius = new int[w];
        int[] sums = new int[(Math.max(w, h) + 1) * 4];
        // The first pass blurs each row sideways with that row's radius; the second blurs each
        // column downward with the radius of each pixel's own row, which together make a
        // two-dimensional box blur.
        for (int y = 0; y < h; y++) {
            Arrays.fill(rowRadius, radius[y]);
            blurLine(pixels, across, y * w, 1, w, rowRadius, sums);
        }
        for (int x = 0; x < w; x++) {
            blurLine(across, pixels, x, w, h, radius, sums);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Box-blurs n pixels of in, from start a stride apart, into out: pixel i becomes the mean of
     * those within radius[i] of it. Running sums keep the cost independent of the radius.
     */
    private static void blurLine(int[] in, int[] out, int start, int stride, int n, int[] radius, int[] sums) {
        // Sums entries 0..3 are never written, so they stay 0 and stand for the sum before the
        // first pixel; all later entries are rewritten on each call before they are read, so the
        // buffer needs no clearing between lines.
        for (int i = 0; i < n; i++) {
            int color = in[start + i * stride];
            for (int k = 0; k < 4; k++) {
                sums[(i + 1) * 4 + k] = sums[i * 4 + k] + ((color >>> (k * 8)) & 0xff);
            }
        }
        for (int i = 0; i < n; i++) {
            // The window is cut at both ends, so pixels near an edge average fewer neighbours; a
            // radius of 0 gives a count of 1 and leaves the pixel unchanged.
            int low = Math.max(0, i - radius[i]);
            int high = Math.min(n, i + radius[i] + 1);
            int count = high - low;
            int color = 0;
            for (int k = 0; k < 4; k++) {
                // Adding count / 2 rounds to nearest. Example: channel values 10, 20, 60 with
                // radius 1 give (90 + 1) / 3 = 30 for the middle pixel and (30 + 1) / 2 = 15 for
                // the first.
                color |= ((sums[high * 4 + k] - sums[low * 4 + k] + count / 2) / count) << (k * 8);
            }
            out[start + i * stride] = color;
        }
    }

    /** Shows a picture instead of the camera; null goes back to the camera's frames. */
    public void setBitmap(Bitmap bitmap) {
        stopCamera();
        imageBitmap = bitmap;
        loadedImage = bitmap;
        // Example: 4000x3000 with maxImageSize 2048 scales by 0.512 to 2048x1536. A null picture
        // clears loadedImage, and requestRender falls back to the last frame.
        if (bitmap != null && limitSize && Math.max(bitmap.getWidth(), bitmap.getHeight()) > maxImageSize) {
            float scale = (float) maxImageSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
            loadedImage = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        requestRender();
    }

    public void loadImage(Uri uri) throws IOException {
        InputStream stream = getContext().getContentResolver().openInputStream(uri);
        // An undecodable stream gives a null bitmap, which setBitmap treats like clearing the
        // picture; if opening the stream throws, nothing changes.
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        stream.close();
        setBitmap(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rendered == null) {
            previewLeft = 0;
            previewTop = 0;
            previewWidth = getWidth();
            previewHeight = getHeight();
            return;
        }
        // Fits the whole picture inside the view, centred. Example: 480x640 in a 1080x1920 view
        // scales by min(2.25, 3) = 2.25 to 1080x1440 at top 240.
        float scale = Math.min((float) getWidth() / rendered.getWidth(), (float) getHeight() / rendered.getHeight());
        previewWidth = Math.round(rendered.getWidth() * scale);
        previewHeight = Math.round(rendered.getHeight() * scale);
        previewLeft = (getWidth() - previewWidth) / 2;
        previewTop = (getHeight() - previewHeight) / 2;
        canvas.drawBitmap(rendered, null, new Rect(previewLeft, previewTop, previewLeft + previewWidth, previewTop + previewHeight), paint);
    }
}
