/*
 * Holds app-wide static settings, paths and images in fields any class can read or overwrite, most
 * filled in when the class first loads. Also holds a promo dialog that fills the screen, shows the
 * image in imageFile, and offers two buttons: one opens a store page and the other dismisses the
 * dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ImageLoader;

import com.norvivel.dslrhdcamera.R;

import java.io.File;

public class AppConstants {
    public static String blurCameraDir;
    public static String blurCameraPath;
    /**
     * Starts at 0 in the static block below.
     */
    public static int counter;
    /**
     * Boxed Boolean, set to true in the static block, so unboxing it is safe once the class has
     * loaded.
     */
    public static Boolean enabledFlag;
    public static Bitmap sampleBitmap;
    public static boolean adsShown;
    /**
     * 100 is the top of the 0 to 100 quality range that Bitmap.compress accepts.
     */
    public static int jpegQuality;
    /**
     * These int fields stay 0, and the String fields below stay null, until some code assigns
     * them; the class never sets them itself.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static String outputName;
    public static String tempName;
    public static String cropPath;
    static {
        AppConstants.counter = 0;
        AppConstants.enabledFlag = true;
        AppConstants.adsShown = false;
        AppConstants.jpegQuality = 100;
        // Both directories come from the same external storage root, read once when the class
        // loads; File.getPath and File.toString return the same string, so the two fields end up
        // equal.
        AppConstants.blurCameraDir = Environment.getExternalStorageDirectory().getPath() + "/BlurCamera";
        AppConstants.blurCameraPath = Environment.getExternalStorageDirectory().toString() + "/BlurCamera";
    }
    /**
     * Runs after the static block above because static initializers run in textual order;
     * decodeFile returns null when the file is absent or can't be decoded, so sampleImage may be
     * null.
     */
    public static Bitmap sampleImage = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/SampleCropImage.png");
    public static Boolean circleMode=false;
    public static Boolean lineMode=true;
    /**
     * Null until assigned; onCreateView reads it each time the dialog's view is built.
     */
    public static File imageFile;
    public static boolean promoShown=false;
    public static String playStoreUrl="https://play.google.com/store/apps/details?id=com.example.sampleapp";

    /**
     * Static nested class, so the fragment can be recreated without an outer AppConstants
     * instance.
     */
    public static class PromoDialogFragment extends DialogFragment {
        /**
         * Assigned in onCreateView; it is null before the view exists.
         */
        ImageView imageView;

        @Override
        public void M() {
            super.M();
            Dialog dialog = getDialog();
            // getDialog returns null when the fragment is not shown as a dialog, so the window
            // sizing is skipped in that case.
            if (dialog != null) {
                // The window fills its parent in width and height.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        public void showDialog(FragmentTransaction fm, String string) {
            show(fm, string);
        }

        @Override
        public void c(Bundle savedInstanceState) {
            super.c(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because the fragment machinery attaches the returned view
            // itself.
            View v = inflater.inflate(R.layout.my_fragment, container, false);

            LinearLayout install = (LinearLayout) v.findViewById(R.id.install);
            LinearLayout close = (LinearLayout) v.findViewById(R.id.close);
            imageView = (ImageView) v.findViewById(R.id.image);
            install.setOnClickListener(new InstallClickListener());
            close.setOnClickListener(new DismissClickListener());
            // Loads whatever file imageFile holds at the moment the view is built.
            ImageLoader.with(this).load(imageFile).into(imageView);
            return v;
        }

        class DismissClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        }

        class InstallClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                // startActivity throws ActivityNotFoundException when no app can handle the VIEW
                // intent; the catch then opens a second store page, and an exception from that
                // second call propagates out of onClick.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(playStoreUrl));
                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.secondapp"));
                    startActivity(intent);
                }
            }
        }
    }
}
