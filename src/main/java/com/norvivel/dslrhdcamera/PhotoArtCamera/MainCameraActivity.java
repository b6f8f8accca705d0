/*
 * Runs a camera screen whose image effect is set by four sliders. onCreate binds the views, asks
 * for missing permissions and wires every button, slider and touch handler. updateControls turns
 * the slider positions into focus, falloff, width and strength fields on CameraView, redraws the
 * overlay, and shows either the capture buttons or the edit buttons. The camera stops in onPause
 * and restarts in onResume when no image is loaded, and a picked image arrives through
 * onActivityResult. Shared preferences hold start counts and times that checkRatePrompt uses to
 * decide on the rate dialog, and saveImage writes the static sampleBitmap as a new JPEG.
 */
package com.norvivel.dslrhdcamera.PhotoArtCamera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaActionSound;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.k;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import app.dialog.AppConstants;
import com.norvivel.dslrhdcamera.PhotoArtCamera.render.CameraTouchListener;
import com.norvivel.dslrhdcamera.PhotoArtCamera.render.ClearImageClickListener;
import com.norvivel.dslrhdcamera.PhotoArtCamera.render.ControlsClickListener;
import com.norvivel.dslrhdcamera.PhotoArtCamera.render.DialogConfirmListener;
import com.norvivel.dslrhdcamera.PhotoArtCamera.render.FadeOutListener;
import com.norvivel.dslrhdcamera.PhotoArtCamera.render.GestureTouchListener;
import com.norvivel.dslrhdcamera.PhotoArtCamera.render.LimitSizeToggleListener;
import com.norvivel.dslrhdcamera.PhotoArtCamera.render.NoOpDialogListener;
import com.norvivel.dslrhdcamera.PhotoArtCamera.render.PickMediaClickListener;
import com.norvivel.dslrhdcamera.PhotoArtCamera.render.PinchZoomListener;
import com.norvivel.dslrhdcamera.PhotoArtCamera.render.RateNeverListener;
import com.norvivel.dslrhdcamera.PhotoArtCamera.render.RotateImageClickListener;
import com.norvivel.dslrhdcamera.PhotoArtCamera.render.ScrollGestureListener;
import com.norvivel.dslrhdcamera.PhotoArtCamera.render.SeekBarGestureListener;
import com.norvivel.dslrhdcamera.PhotoArtCamera.render.ShutterClickListener;
import com.norvivel.dslrhdcamera.PhotoArtCamera.render.SliderChangeListener;
import com.norvivel.dslrhdcamera.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MainCameraActivity extends Activity {

    @Override
    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(23)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_camera);

        this.cameraView = (CameraView) findViewById(R.id.cameraView);
        this.overlayView = (OverlayView) findViewById(R.id.overlayView);

        this.seekBarY = (SeekBar) findViewById(R.id.seekY);
        this.seekBarR = (SeekBar) findViewById(R.id.seekR);
        this.seekBarS = (SeekBar) findViewById(R.id.seekS);
        this.seekBarC = (SeekBar) findViewById(R.id.seekC);
        this.rotateButton = (ImageView) findViewById(R.id.action_rotate_image2);
        this.switchCameraButton = (ImageView) findViewById(R.id.action_switch_camera2);
        this.switchRangeButton = (ImageView) findViewById(R.id.action_switch_range2);
        this.rateButton = (ImageView) findViewById(R.id.action_rate2);

        // If any one of the four permissions is missing, all four are requested together. The
        // request is asynchronous, so the rest of onCreate runs before the user answers.
        if ((a.b.f.a.a_2.a(this,Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) ||
                (a.b.f.a.a_2.a(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                (a.b.f.a.a_2.a(this,Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                (a.b.f.a.a_2.a(this,Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {

            requestPermissions(requiredPermissions , 100);
        }


        // The same path is also kept in AppConstants.imageFile. The promo dialog below is
        // attempted only when a file already exists at this path.
        File imageFile = AppConstants.imageFile = new File( Environment.getExternalStorageDirectory()+"/Android/data/"+getApplicationContext().getPackageName()+"/"+ "adsdata/full2.png");

        // promoShown is static, so the dialog shows at most once per process. It is set only after
        // showDialog returns without throwing, so a failed attempt is tried again on a later
        // onCreate.
        if(AppConstants.cropPath!=null && AppConstants.outputName.equals("yes") && imageFile.exists() && !AppConstants.promoShown) {

            try {
                AppConstants.playStoreUrl = AppConstants.cropPath;
                FragmentManager manager = getFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                new AppConstants.PromoDialogFragment().showDialog(transaction, "txn_tag");
                AppConstants.promoShown = true;
            } catch (Exception e) {
            }
        }



        // Each of these inner listener classes forwards its click to this activity or changes its
        // CameraView.
        rateButton.setOnClickListener(new  RateClickListener());
        switchCameraButton.setOnClickListener(new SwitchCameraClickListener());
        rotateButton.setOnClickListener(new RotateClickListener());
        switchRangeButton.setOnClickListener(new OverlayModeClickListener());

        this.saveButton = (ImageView) findViewById(R.id.save);
        this.photoButton = (ImageView) findViewById(R.id.photo);

        // Keeps the screen on while this window is shown and hides the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // These hold the screen width and height in pixels. OverlayView
        // uses half of each as the circle centre.
        AppConstants.screenWidth =displayMetrics.widthPixels;
        AppConstants.screenHeight=displayMetrics.heightPixels;

        // Default slider positions, traced through updateControls: Y 450 gives focusCenter
        // 450*0.002-1 = -0.1, R 500 gives falloffRate 0.5/4 = 0.125, S 100 gives focusWidth 0.1,
        // and C 500 gives effectStrength 1.0.
        this.seekBarY.setProgress(450);
        this.seekBarR.setProgress(500);
        this.seekBarS.setProgress(100);
        this.seekBarC.setProgress(500);

        // Each slider gets its own SliderChangeListener, so any slider change can be handled
        // through this activity.
        SeekBar[] sliders = new SeekBar[]{this.seekBarR, this.seekBarY, this.seekBarS, this.seekBarC};
        for (SeekBar seekBar : sliders) {
            seekBar.setOnSeekBarChangeListener(new SliderChangeListener(this));
        }

        // Pushes the default positions into CameraView and the overlay before any slider has been
        // moved.
        updateControls();

        // Gives each slider its own gesture detector. gestureStarted is a one-element array, so
        // the gesture listener and the touch listener share one mutable flag per slider. The
        // starting progress is read here, after the defaults above were set.
        SeekBar[] seekBarArr = new SeekBar[]{this.seekBarR, this.seekBarY, this.seekBarS, this.seekBarC};
        for (SeekBar seekBar : seekBarArr) {
            final boolean[] gestureStarted = {false};
            GestureDetector seekBarGestureDetector = new GestureDetector(new SeekBarGestureListener(this, seekBar, seekBar.getProgress(), gestureStarted));
            seekBar.setOnTouchListener(new GestureTouchListener(this, gestureStarted, seekBarGestureDetector));
        }

        // The shutter sound is loaded once, and one ShutterClickListener is shared by the photo
        // and save buttons, which updateControls never shows at the same time.
        MediaActionSound sound = new MediaActionSound();
        sound.load(MediaActionSound.SHUTTER_CLICK);
        ShutterClickListener shutterClickListener = new ShutterClickListener(this, sound, findViewById(R.id.flashView));
        findViewById(R.id.photo).setOnClickListener(shutterClickListener);
        findViewById(R.id.save).setOnClickListener(shutterClickListener);
        findViewById(R.id.open).setOnClickListener(new PickMediaClickListener(this));
        findViewById(R.id.close).setOnClickListener(new ClearImageClickListener(this));
        findViewById(R.id.rotate).setOnClickListener(new RotateImageClickListener(this));
        // Touches on the camera view go to a pinch detector and a scroll detector, both backed by
        // listeners that hold this activity.
        this.cameraView.setOnTouchListener(new CameraTouchListener(this, new ScaleGestureDetector(this, new PinchZoomListener(this)), new GestureDetector(this, new ScrollGestureListener(this))));

        findViewById(R.id.size).setOnClickListener(new LimitSizeToggleListener(this));

        // The overlay starts hidden. handleFadeTouch shows it at half opacity on a touch and fades
        // it out on release.
        this.overlayView.setVisibility(View.INVISIBLE);

        findViewById(R.id.menuButton).setOnClickListener(new ControlsClickListener(this));
    }

    class RateClickListener implements View.OnClickListener {
        public RateClickListener() {
        }

        @Override
        public void onClick(View v) {
            openRateIntent();
        }
    }

    class SwitchCameraClickListener implements View.OnClickListener {
        public SwitchCameraClickListener() {
        }

        @Override
        public void onClick(View v) {
            // cameraIndex is only incremented here. The camera is stopped and started again so
            // that the new index takes effect.
            MainCameraActivity.this.cameraView.cameraIndex =MainCameraActivity.this.cameraView.cameraIndex+ 1;
            MainCameraActivity.this.cameraView.stopCamera();
            MainCameraActivity.this.cameraView.startCamera();
        }
    }

    class RotateClickListener implements View.OnClickListener {
        public RotateClickListener() {
        }

        @Override
        public void onClick(View v) {
            rotateCameraImage();
        }
    }

    class OverlayModeClickListener implements View.OnClickListener {
        public OverlayModeClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Each click sets the two flags to opposite values. After any click, exactly one of
            // them is true. OverlayView draws circles instead of lines while circleMode is true.
            if (AppConstants.lineMode) {
                AppConstants.circleMode = true;
                AppConstants.lineMode = false;
                return;
            }
            AppConstants.circleMode = false;
            AppConstants.lineMode = true;
        }
    }

    @Override
    protected void onPause() {


        Log.i("TiltShiftCam", "onPause");
        // The camera is released when the activity leaves the foreground, and onResume restarts
        // it.
        this.cameraView.stopCamera();

        // The pause time is stored as starttime. checkRatePrompt compares against it, so a resume
        // less than 10 minutes after this pause does not count as a new start.
        getPreferences(MODE_PRIVATE).edit().putLong("starttime", System.currentTimeMillis()).apply();

        super.onPause();
    }

    @Override
    public void onBackPressed() {


        super.onBackPressed();
        // finishAffinity closes every activity in this task. It exists only from API 16, hence the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
        }
        // Ending the process also resets static AppConstants state such as promoShown.
        System.exit(0);
    }

    @Override
    protected void onResume() {


        Log.i("TiltShiftCam", "onResume");
        super.onResume();
        try {
            // The preview is restarted only when no still image is loaded. With a loaded image the
            // camera stays stopped.
            if (this.cameraView.loadedImage == null) {
                this.cameraView.startCamera();
            }
            // Called on every resume, but it returns early unless at least 10 minutes have passed
            // since the last stored starttime.
            checkRatePrompt();
            if (this.cameraView.camera != null) {
                this.cameraView.updateOrientation();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        Log.i("TiltShiftCam", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // If loading throws here, execution falls through to the next branch,
        // which decodes the same result a second time.
        if (this.pendingPick && requestCode == 7 && resultCode == RESULT_OK) {
            try {
                this.cameraView.loadImage(imageReturnedIntent.getData());
                updateControls();
                return;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Runs when the pick result was not handled by the branch above. The image is decoded at
        // full size from the content stream.
        if (requestCode == 7 && resultCode == RESULT_OK) {
            try {
                Log.i("TiltShiftCam", "onActivityResult: " + imageReturnedIntent.getDataString());
                InputStream stream = getContentResolver().openInputStream(imageReturnedIntent.getData());
                Bitmap newImage = BitmapFactory.decodeStream(stream);
                stream.close();
                this.cameraView.setBitmap(newImage);
                // The output folder and base name are reset to their defaults first. If the picked
                // file's folder cannot be resolved or written, these defaults remain in place.
                this.outputDir = this.saveDir;
                this.baseFileName = null;

                // Save next to the picked file when its folder is writable
                try {
                    logMessage(imageReturnedIntent.toString());
                    Uri uri = imageReturnedIntent.getData();
                    logMessage(uri.toString());
                    File src = new File(getPathFromUri(uri));
                    logMessage(src.toString());
                    File dir = src.getParentFile();
                    logMessage(dir.toString());
                    if (src.exists() && dir.isDirectory() && dir.canWrite()) {
                        this.outputDir = dir;
                        String fileName = src.getName();
                        String noExtension;
                        // Cuts the extension at the last dot. For example, "IMG_1.jpg" gives
                        // "IMG_1", "a.b.png" gives "a.b", and ".hidden" (dot at 0) or a name
                        // without a dot keeps the whole name.
                        int dotPos = fileName.lastIndexOf(".");
                        if (dotPos > 0) {
                            noExtension = fileName.substring(0, dotPos);
                        } else {
                            noExtension = fileName;
                        }
                        this.baseFileName = noExtension;
                    }
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            } catch (FileNotFoundException e3) {
                e3.printStackTrace();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
        }
        // Runs after both branches, so the buttons reflect whether an image is now loaded.
        updateControls();
    }

    /**
     * Counts app starts and shows the rate dialog once there are at least 3 starts and 12 hours
     * have passed since the last prompt, unless the user has rated or declined for good.
     */
    public void checkRatePrompt() {
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        long starts = preferences.getLong("starts", 0);
        Log.i("rateme", "starts: " + starts);
        long starttime = preferences.getLong("starttime", 0);
        Log.i("rateme", "starttime: " + starttime);
        boolean rated = preferences.getBoolean("rated", false);
        Log.i("rateme", "rated: " + rated);
        boolean ratenever = preferences.getBoolean("ratenever", false);
        Log.i("rateme", "ratenever: " + ratenever);
        long ratetime = preferences.getLong("ratetime", 0);
        Log.i("rateme", "ratetime: " + ratetime);
        long now = System.currentTimeMillis();
        // 600000 ms is 10 minutes. starttime is updated even when the method aborts, so repeated
        // resumes less than 10 minutes apart keep pushing the window forward and are never
        // counted.
        if (now < starttime + 600000) {
            Log.i("rateme", "aborting: already tried less than 600000ms ago");
            preferences.edit().putLong("starttime", now).apply();
            return;
        }
        preferences.edit().putLong("starttime", now).apply();
        // apply updates the in-memory preferences at once, so the reads below already see the new
        // count. For example, with starts 2, a last start 20 minutes ago and ratetime 0, starts
        // becomes 3 and the dialog is shown.
        preferences.edit().putLong("starts", starts + 1).apply();
        if (preferences.getBoolean("rated", false)) {
            Log.i("rateme", "aborting: already rated");
        } else if (preferences.getBoolean("ratenever", false)) {
            Log.i("rateme", "aborting: user never wants to rate");
        } else if (preferences.getLong("starts", 0) >= 3 && now > preferences.getLong("ratetime", 0) + 43200000) {
            showRateDialog();
        }
    }

    public void showRateDialog() {
        final SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        // ratetime is stored before the dialog appears, so the next prompt waits at least 12 hours
        // whatever button is chosen.
        preferences.edit().putLong("ratetime", System.currentTimeMillis()).apply();
        k.a_2 builder = new k.a_2(this);
        builder.b(R.string.dlg_rate_title);
        builder.a(R.string.dlg_rate_message);
        // The rate, later and never strings are each paired with a listener. RateNeverListener
        // receives the preferences.
        builder.c(R.string.dlg_rate_rate, new DialogConfirmListener(this));
        builder.a(R.string.dlg_rate_later, new NoOpDialogListener(this));
        builder.b(R.string.dlg_rate_never, new RateNeverListener(this, preferences));
        builder.c();
    }

    public void openRateIntent() {
        // rated is set before the intent is tried, so checkRatePrompt stops prompting even if
        // opening the store page fails.
        getPreferences(MODE_PRIVATE).edit().putBoolean("rated", true).apply();
        try {
            Log.i("TiltShiftCam", "creating rate intent");
            Intent i = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            // Scans the installed applications. When the store package is found, the intent is
            // pinned to it; otherwise any app that handles VIEW for the link may open it.
            List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(0);
            for (ApplicationInfo app : packages) {
                if (app.packageName.equals("com.android.vending")) {
                    Log.i("TiltShiftCam", "added appstore package to intent");
                    i.setPackage("com.android.vending");
                    break;
                }
            }
            Log.i("TiltShiftCam", "starting rate intent");
            startActivity(i);
            Log.i("TiltShiftCam", "rate intent started");
        } catch (Throwable t) {
            Log.i("TiltShiftCam", "failed to create or start rate intent");
            t.printStackTrace();
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Writes AppConstants.sampleBitmap, which must already be set, as a JPEG into
     * AppConstants.blurCameraDir, then makes the file known to the media store in several ways.
     */
    public void saveImage()
    {

        File output= new File( AppConstants.blurCameraDir);
        output.mkdirs();
        File file=null;

        // The name holds the time of the save in milliseconds; while that name is taken by an
        // earlier save, the next number is tried, so no earlier file is replaced.
        long stamp = System.currentTimeMillis();
        // For example, if Image-1000.jpg already exists, the loop tries Image-1001.jpg, then
        // Image-1002.jpg, and so on.
        file= new File(output,"Image-" + stamp + ".jpg");

        while (file.exists ())
        {
            file= new File(output,"Image-" + (++stamp) + ".jpg");
        }
        scanPath = file.getAbsolutePath();

        try (FileOutputStream out=new FileOutputStream(file))
        {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            // The static field is replaced by a copy rotated 90 degrees, so width and height swap
            // (1080x1920 becomes 1920x1080), and the field keeps the rotated copy after the save.
            AppConstants.sampleBitmap=Bitmap.createBitmap(AppConstants.sampleBitmap, 0, 0, AppConstants.sampleBitmap.getWidth(), AppConstants.sampleBitmap.getHeight(), matrix, false);
            // Quality 100 is the highest JPEG quality setting.
            AppConstants.sampleBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // The scan callback only logs the path and URI it reports.
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[] {
                            scanPath
                    },
                    null,
                    new MediaScanListener());
            out.flush();
            out.close();
            // Also inserts a media store row directly, in addition to the scan above.
            registerImage(file);

            try
            {
                Intent intent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                sendBroadcast(intent);
            }
            catch (Exception e) {

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            // Broadcasts for the whole output folder. Any failure here is ignored.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + AppConstants.blurCameraDir)));
        }
        catch(Exception e) {

        }
    }

    class MediaScanListener  implements MediaScannerConnection.OnScanCompletedListener {
        MediaScanListener() {
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            Log.i("ExternalStorage", "Scanned " + path + ":");
            Log.i("ExternalStorage", "-> uri=" + uri);
        }
    }
    /**
     * Inserts a row with the file path and the JPEG MIME type into the external images table. Any
     * exception is swallowed, so a failed insert leaves the saved file untouched.
     */
    private void registerImage(File imageFile) {
        try {
            ContentValues image = new ContentValues();

            image.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);

        } catch (Exception e) {

        }
    }

    /**
     * Maps each slider's progress to a CameraView field. Y maps to p*0.002-1 (0 gives -1, 500
     * gives 0, 1000 gives 1). R maps to p/4000, S to p/1000, and C to p/500.
     */
    public void updateControls() {
        this.cameraView.focusCenter = (((((float) this.seekBarY.getProgress()) * 0.001f) * 2.0f) - 1.0f);
        this.cameraView.falloffRate = (((float) this.seekBarR.getProgress()) * 0.001f) / 4.0f;
        this.cameraView.focusWidth = ((float) this.seekBarS.getProgress()) * 0.001f;
        this.cameraView.effectStrength = ((((float) this.seekBarC.getProgress()) * 0.001f) * 2.0f);
        // The overlay reads focusCenter, focusWidth and falloffRate when it draws, so it must be
        // redrawn after they change.
        this.overlayView.invalidate();
        if (this.cameraView.loadedImage != null) {
            findViewById(R.id.close).setVisibility(View.VISIBLE);
            findViewById(R.id.rotate).setVisibility(View.VISIBLE);
            // The size toggle appears only when the loaded bitmap is larger than maxImageSize on
            // at least one side.
            if (this.cameraView.imageBitmap.getWidth() > CameraView.maxImageSize || this.cameraView.imageBitmap.getHeight() > CameraView.maxImageSize) {
                findViewById(R.id.size).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.size).setVisibility(View.GONE);
            }
            findViewById(R.id.save).setVisibility(View.VISIBLE);
            findViewById(R.id.photo).setVisibility(View.GONE);
        } else {
            findViewById(R.id.close).setVisibility(View.GONE);
            findViewById(R.id.rotate).setVisibility(View.GONE);
            findViewById(R.id.size).setVisibility(View.GONE);
            findViewById(R.id.photo).setVisibility(View.VISIBLE);
            findViewById(R.id.save).setVisibility(View.GONE);
        }
        // A still image is re-rendered explicitly so the new slider values show at once.
        if (this.cameraView.loadedImage != null) {
            this.cameraView.requestRender();
        }
        ((ImageView) findViewById(R.id.size)).setImageResource(this.cameraView.limitSize ? R.drawable.ic_action_large : R.drawable.ic_action_actual);
    }

    public void logMessage(String text) {
        Log.i("TiltShiftCam", text);
    }

    /**
     * The first query reads column 0 of the first row as a document id and keeps the text after
     * its last colon. For example, "image:42" gives "42", and an id without a colon is kept whole.
     * The second query then looks up the _data path of that image id.
     */
    public String getPathFromUri(Uri uri) {
        String document_id;
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            document_id = cursor.getString(0);
        }
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_id = ? ", new String[]{document_id}, null)) {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("_data"));
        }
    }

    public void handleFadeTouch(MotionEvent event) {
        // On down, the overlay shows at half opacity. On up,
        // it fades from 0.5 to 0 over 500 ms.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.fadeAnimation != null) {
                // The listener is removed before cancel, so the cancelled animation's end callback
                // does not reach FadeOutListener.
                this.fadeAnimation.setAnimationListener(null);
                this.fadeAnimation.cancel();
                this.fadeAnimation = null;
            }
            this.overlayView.clearAnimation();
            this.overlayView.setAlpha(0.5f);
            this.overlayView.setVisibility(View.VISIBLE);
            // Marks the touch as active for CameraView. This method never sets it back to false.
            this.cameraView.touchActive = true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (this.fadeAnimation != null) {
                this.fadeAnimation.setAnimationListener(null);
                this.fadeAnimation.cancel();
                this.fadeAnimation = null;
            }
            this.overlayView.clearAnimation();
            // A new animation is built on each release, and the field keeps it so that the next
            // touch can cancel it.
            this.fadeAnimation = new AlphaAnimation(0.5f, 0.0f);
            fadeAnimation.setDuration(500);
            fadeAnimation.setStartOffset(0);
            fadeAnimation.setAnimationListener(new FadeOutListener(this));
            this.overlayView.startAnimation(fadeAnimation);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation is updated only when a camera is open. With a loaded still image, the
        // camera field may be null.
        if (this.cameraView.camera != null) {
            this.cameraView.updateOrientation();
        }
    }
    

    /**
     * Without a loaded image, only the camera rotation grows by 90 degrees per call (90, 180, 270,
     * 360, ...), with no wrap here. With an image, the bitmap is replaced through setBitmap by a
     * copy rotated 90 degrees.
     */
    public void rotateCameraImage() {
        if (cameraView.loadedImage == null || cameraView.imageBitmap == null) {
            cameraView.cameraRotation += 90;
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90.0f);
        Bitmap bitmap = cameraView.imageBitmap;
        cameraView.setBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false));
    }

    public CameraView cameraView;
    public OverlayView overlayView;
    public SeekBar seekBarY;
    public SeekBar seekBarR;
    public SeekBar seekBarS;
    public SeekBar seekBarC;
    public ImageView rotateButton;
    ImageView photoButton;
    ImageView saveButton;
    public ImageView switchRangeButton;
    public ImageView rateButton;
    public ImageView switchCameraButton;
    public AlphaAnimation fadeAnimation;

     /**
      * The same four permissions that onCreate checks one by one.
      */
     String [] requiredPermissions = new String[] {
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    String scanPath;
    public final String logTag = "TiltShiftCam";
    /**
     * saveDir is declared before outputDir, so it is already set when outputDir copies it.
     */
    public File saveDir = new File(Environment.getExternalStorageDirectory().toString() + "/Blur Camera");
    public File outputDir = this.saveDir;
    /**
     * Null means no name was taken from a picked file. onActivityResult sets it only when the
     * picked file's folder is writable.
     */
    public String baseFileName = null;
    /**
     * Gates the first branch of onActivityResult. Only while it is true is a picked image loaded
     * through CameraView.loadImage.
     */
    public boolean pendingPick = false;
}
