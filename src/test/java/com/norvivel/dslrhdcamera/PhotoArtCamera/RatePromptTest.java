/*
 * Checks the rate button's store intent, when the rate prompt appears and reappears, and the promo
 * dialog. comeBackAfter pauses the activity, moves the main looper's clock on and resumes, so each
 * resume acts as a return to the app after that time. It reports ShadowDialog's running count of
 * shown dialogs, which only grows. promptShown reaches the first prompt; the tests then press one
 * of its buttons and move the clock further.
 */
package com.norvivel.dslrhdcamera.PhotoArtCamera;

import static com.norvivel.dslrhdcamera.PhotoArtCamera.CameraScreenTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;

import app.dialog.AppConstants;
import com.norvivel.dslrhdcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The rate button, the rate prompt's rules and the promo dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.norvivel.dslrhdcamera")
public class RatePromptTest {

    /**
     * Built from the app's package id; both the rate button and the prompt's positive button must
     * open it.
     */
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.norvivel.dslrhdcamera";

    /** Leaves the app and comes back after the given time; returns the dialogs shown so far. */
    static int comeBackAfter(ActivityController<MainCameraActivity> controller, Duration away) {
        controller.pause();
        // idleFor moves Robolectric's SystemClock forward as well as running tasks due in that
        // time, so the app sees the gap.
        shadowOf(Looper.getMainLooper()).idleFor(away);
        controller.resume();
        return ShadowDialog.getShownDialogs().size();
    }

    /** Starts the app three times ten minutes apart, which brings the prompt. */
    static ActivityController<MainCameraActivity> promptShown() {
        // Robolectric's clock starts near zero; a phone's reads the date.
        SystemClock.setCurrentTimeMillis(1_800_000_000_000L);
        ActivityController<MainCameraActivity> controller = screen(1);
        // By these counts a nine-minute absence is not a new start; the two eleven-minute ones
        // make the second and third starts, and the third shows the prompt.
        assertEquals(0, comeBackAfter(controller, Duration.ofMinutes(9)));
        assertEquals(0, comeBackAfter(controller, Duration.ofMinutes(11)));
        assertEquals(1, comeBackAfter(controller, Duration.ofMinutes(11)));
        return controller;
    }

    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs what the click posted, such as the dismiss and any activity start, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rateButtonOpensTheStorePageInTheStoreApp() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        MainCameraActivity activity = screen(1).get();
        activity.findViewById(R.id.action_rate2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE_PAGE, intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());
    }

    @Test
    public void promptOnTheThirdStartTenMinutesApartAndLaterWaitsTwelveHours() {
        ActivityController<MainCameraActivity> controller = promptShown();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        press(AlertDialog.BUTTON_NEUTRAL);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Eleven hours after Later the count stays at one; two more hours, thirteen in all, bring
        // the second prompt, so the wait lies between eleven and thirteen hours.
        assertEquals(1, comeBackAfter(controller, Duration.ofHours(11)));
        assertEquals(2, comeBackAfter(controller, Duration.ofHours(2)));
    }

    @Test
    public void neverStopsThePrompt() {
        ActivityController<MainCameraActivity> controller = promptShown();
        press(AlertDialog.BUTTON_NEGATIVE);
        // Thirteen hours was enough for a second prompt after Later, so one shown dialog here
        // means Never stopped the prompt.
        assertEquals(1, comeBackAfter(controller, Duration.ofHours(13)));
    }

    @Test
    public void rateOpensTheStorePageAndStopsThePrompt() {
        ActivityController<MainCameraActivity> controller = promptShown();
        press(AlertDialog.BUTTON_POSITIVE);
        // The store page is started by the click itself; the count still at one after thirteen
        // hours shows the prompt is stopped.
        assertEquals(STORE_PAGE, shadowOf(controller.get()).getNextStartedActivity().getDataString());
        assertEquals(1, comeBackAfter(controller, Duration.ofHours(13)));
    }

    @Test
    public void promoDialogShowsTheImageAndItsButtonsWork() throws Exception {
        // The ad service's values and image, as that service would set them.
        File image = new File(Environment.getExternalStorageDirectory(), "Android/data/com.norvivel.dslrhdcamera/adsdata/full2.png");
        // The dialog's image is read from this path, so it must be written before the activity
        // starts.
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppConstants.cropPath = "https://example.com/promoted";
        AppConstants.outputName = "yes";
        try {
            MainCameraActivity activity = screen(1).get();
            // Idling lets posted work on the main looper run, including showing the promo
            // fragment, before it is looked up by tag.
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment promo = (DialogFragment) activity.getFragmentManager().findFragmentByTag("txn_tag");
            assertTrue(promo.getDialog().isShowing());
            ImageView shown = promo.getDialog().findViewById(R.id.image);
            assertEquals(30, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

            promo.getDialog().findViewById(R.id.install).performClick();
            // The install button opens the link held in cropPath.
            assertEquals(AppConstants.cropPath, shadowOf(activity).getNextStartedActivity().getDataString());
            promo.getDialog().findViewById(R.id.close).performClick();
            assertFalse(promo.getDialog().isShowing());
        } finally {
            // These fields are static, so they are reset whether or not the asserts pass, and a
            // later test in the same run does not find a promo set up or marked shown.
            AppConstants.cropPath = null;
            AppConstants.outputName = null;
            AppConstants.promoShown = false;
        }
    }
}
