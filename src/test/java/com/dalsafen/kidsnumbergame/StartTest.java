/*
 * Finds the launcher activity named in the manifest, builds it with the launcher intent, grants
 * storage if it asks, lets 1500 ms pass and then builds whichever screen it started, using that
 * screen's own intent. The two tests show that the first screen depends on stored state: a fresh
 * start leads to ProfileActivity, and once a name is saved there, a second launch in the same test
 * leads to LaunchActivity. Native graphics mode lets the decor view be drawn into a real bitmap.
 */
package com.dalsafen.kidsnumbergame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.dalsafen.kidsnumbergame.activities.LaunchActivity;
import com.dalsafen.kidsnumbergame.activities.ProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the app launched as Android launches it, through the manifest's launcher intent.
 * Each run prints the screen reached after the splash and its texts, and pictures it under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    private Activity launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Without a launcher activity in the manifest, getLaunchIntentForPackage returns null.
        assertNotNull("the manifest names a launcher", launcher);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> splashClass = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(splashClass, launcher).setup().get();
        // the first time the storage permission is asked for, the user taps Allow
        if (shadowOf(splash).getLastRequestedPermission() != null) {
            // Granting on the application shadow first means later permission checks pass; the
            // result is then delivered to the splash directly, with the request code it used.
            String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            shadowOf(app).grantPermissions(storage);
            splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, storage,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
        // Without enough time the splash starts nothing and next is null below.
        idle(1500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // Building with the splash's own intent keeps any extras it passed on.
        Activity screen = Robolectric.buildActivity(nextClass, next).setup().get();
        idle(100);
        picture(screen);
        return screen;
    }

    private void picture(Activity screen) throws Exception {
        String name = screen.getClass().getSimpleName();
        System.out.println("Screen after the splash: " + name);
        System.out.println("Texts: " + visibleTexts(screen));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may belong to an earlier screen, so only one still showing is printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog over it: " + visibleTexts(dialog.getWindow().getDecorView()));
        }
        View decor = screen.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so the decor must already be laid
        // out by setup() and idle().
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target folder must already exist for the stream to open.
        File png = new File("target", "start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    @Test
    public void firstRunReachesProfile() throws Exception {
        assertEquals(ProfileActivity.class, launch().getClass());
    }

    @Test
    public void runAfterProfileSavedReachesHome() throws Exception {
        Activity profile = launch();
        ((EditText) profile.findViewById(R.id.et_name)).setText("Asha");
        profile.findViewById(R.id.btn_save).performClick();
        assertEquals(LaunchActivity.class, launch().getClass());
    }
}
