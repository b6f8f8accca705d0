/*
 * Drives the activity's open-picture flow under Robolectric and checks what a loaded picture does
 * to save, rotate, size and close. picture writes a striped PNG. open clicks the open button,
 * checks the content request and answers it with that file's bytes under PICKED. row fakes the
 * one-row query answer that lets the activity find the file on disk. Each test reads the
 * activity's and its CameraView's fields straight after a click, so the clicks and the delivered
 * result must take effect before performClick and receiveResult return.
 */
package com.norvivel.dslrhdcamera.PhotoArtCamera;

import static com.norvivel.dslrhdcamera.PhotoArtCamera.CameraScreenTest.contrast;
import static com.norvivel.dslrhdcamera.PhotoArtCamera.CameraScreenTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.norvivel.dslrhdcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** Open, save, rotate, size and close: a picture given as the gallery's answer. */
@RunWith(RobolectricTestRunner.class)
public class PictureTest {

    /**
     * The one URI the gallery answer carries: open registers the picture's bytes under it, and the
     * save test also registers a query answer for it.
     */
    static final Uri PICKED = Uri.parse("content://com.android.providers.media.documents/document/image%3A42");

    /** A picture of one-pixel columns, alternately black and white, written to file. */
    static File picture(File file, int width, int height) throws Exception {
        // Even columns turn white and odd ones black; every caller passes an even width, so x + 1
        // stays inside the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x += 2) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, 0xffffffff);
                bitmap.setPixel(x + 1, y, 0xff000000);
            }
        }
        // The parent folder may not exist yet, as with the path the media store row names.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps the stripes exact; the quality argument is ignored for this lossless
            // format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Presses open and answers as the gallery would, with the picture in the given file. */
    static MainCameraActivity open(File file) throws Exception {
        MainCameraActivity activity = screen(1).get();
        activity.findViewById(R.id.open).performClick();
        // Taking the request checks that the click asked for a result and also gives the intent to
        // answer with.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        assertEquals(7, request.requestCode);
        // Registered before the result is delivered: the tests check the loaded picture as soon as
        // open returns, so the activity reads the stream while handling the result.
        shadowOf(activity.getContentResolver()).registerInputStream(PICKED, new FileInputStream(file));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(PICKED));
        return activity;
    }

    /**
     * A cursor of one row whose every column holds value; close does nothing, so any caller may
     * close it freely.
     */
    static BaseCursor row(String value) {
        return new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return value;
            }

            @Override
            public void close() {
            }
        };
    }

    @Test
    public void openShowsThePickedPictureWithTheEffectInsteadOfTheCamera() throws Exception {
        MainCameraActivity activity = open(picture(new File(Environment.getExternalStorageDirectory(), "p.png"), 200, 100));
        CameraView view = activity.cameraView;
        assertNull(view.camera);
        // Band rows 40..49 keep their stripes; the top row is blurred.
        assertEquals(255, contrast(view.rendered, 45));
        assertTrue(contrast(view.rendered, 0) < 120);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.save).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.photo).getVisibility());

        // Progress 0 brings row 0 into the sharp band, so its stripes come back at full contrast.
        activity.seekBarY.setProgress(0);
        assertEquals(255, contrast(view.rendered, 0));
    }

    @Test
    public void saveWritesNextToThePickedFileOrElseInTheDefaultFolder() throws Exception {
        // The picture as the host's media store holds it, and the gallery's document for it.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_1.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
        // The inserted row gives the resolver's DATA column a real file path, and the picture is
        // then written there.
        Uri row = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File picked;
        try (Cursor cursor = resolver.query(row, null, null, null, null)) {
            cursor.moveToFirst();
            picked = picture(new File(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))), 200, 100);
        }
        // A query on PICKED answers with the document id image:<row id>, which ties the gallery's
        // document to the row inserted above.
        shadowOf(resolver).setCursor(PICKED, row("image:" + row.getLastPathSegment()));
        MainCameraActivity activity = open(picked);
        activity.findViewById(R.id.save).performClick();
        // For a picked file named IMG_1.png, base is IMG_1 and the expected output is
        // IMG_1_blur.jpg in the same folder.
        String base = picked.getName().substring(0, picked.getName().lastIndexOf('.'));
        Bitmap saved = BitmapFactory.decodeFile(new File(picked.getParentFile(), base + "_blur.jpg").getPath());
        assertEquals(200, saved.getWidth());
        // The bounds are looser than the 255 and 120 of the first test because the save is a lossy
        // JPEG.
        assertTrue(contrast(saved, 45) > 200);
        assertTrue(contrast(saved, 0) < 140);
        // A second save keeps the first.
        activity.findViewById(R.id.save).performClick();
        assertTrue(new File(picked.getParentFile(), base + "_blur.jpg").exists());
        // Three entries are the picture and two saves, so the second save took a new name instead
        // of overwriting the first.
        assertEquals(3, picked.getParentFile().list().length);

        // With no query answer the picked file's folder can't be found, so output falls back to
        // saveDir, which then holds only the one new Image-<digits>.jpg.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(PICKED, null);
        activity = open(picture(new File(Environment.getExternalStorageDirectory(), "p.png"), 200, 100));
        assertEquals(activity.saveDir, activity.outputDir);
        activity.findViewById(R.id.save).performClick();
        String[] files = activity.saveDir.list();
        assertEquals(1, files.length);
        assertTrue(files[0].matches("Image-\\d+\\.jpg"));
    }

    @Test
    public void rotateTurnsTheLoadedPicture() throws Exception {
        MainCameraActivity activity = open(picture(new File(Environment.getExternalStorageDirectory(), "p.png"), 200, 100));
        activity.findViewById(R.id.rotate).performClick();
        assertEquals(100, activity.cameraView.imageBitmap.getWidth());
        assertEquals(100, activity.cameraView.rendered.getWidth());
        assertEquals(200, activity.cameraView.rendered.getHeight());
    }

    @Test
    public void sizeSwitchesALargePictureBetweenScaledAndItsOwnSize() throws Exception {
        // The 2100 x 42 picture is scaled to a 2048-pixel width; 42 * 2048 / 2100 = 40.96, so the
        // asserted 41 shows the height is rounded, not truncated.
        MainCameraActivity activity = open(picture(new File(Environment.getExternalStorageDirectory(), "p.png"), 2100, 42));
        View size = activity.findViewById(R.id.size);
        assertEquals(View.VISIBLE, size.getVisibility());
        assertEquals(2048, activity.cameraView.loadedImage.getWidth());
        assertEquals(41, activity.cameraView.loadedImage.getHeight());
        size.performClick();
        assertFalse(activity.cameraView.limitSize);
        assertEquals(2100, activity.cameraView.rendered.getWidth());
        assertEquals(R.drawable.ic_action_actual, shadowOf(((android.widget.ImageView) size).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void closeDropsThePictureAndBringsTheCameraBack() throws Exception {
        MainCameraActivity activity = open(picture(new File(Environment.getExternalStorageDirectory(), "p.png"), 200, 100));
        // Closing clears the loaded picture, reopens the camera and points output back at saveDir.
        activity.findViewById(R.id.close).performClick();
        assertNull(activity.cameraView.loadedImage);
        assertNotNull(activity.cameraView.camera);
        assertEquals(activity.saveDir, activity.outputDir);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.photo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.close).getVisibility());
    }
}
