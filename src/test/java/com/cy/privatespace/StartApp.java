/*
 * Runs the app the way the launcher starts it and reports what ends up on screen. A local
 * StandInServer serves stubs/server/settings.json, and its address is passed through the
 * privatespace.server system property. The launcher activity is looked up in the manifest and
 * built visible. Over about two seconds the main looper is drained and each activity the app
 * starts is built in turn. The last activity, or its dialog if one is showing, has its texts
 * printed and is drawn to target/start.png.
 */
package com.cy.privatespace;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way the launcher does: the manifest's MAIN/LAUNCHER activity with the
 * launcher intent, with the stand-in servers (stubs/server) on 127.0.0.1. Activities that the app
 * starts on its own are started in turn. Prints the screen that shows (activity, dialog, visible
 * texts) and saves it as target/start.png.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Native graphics mode is what lets root.draw produce real pixels for the saved image.
     */
    @Test
    public void start() throws Exception {
        // The device's shared storage.
        ShadowEnvironment.addExternalDir("sdcard");
        // Port 0 leaves the choice of a free port to the system; start returns the port actually
        // bound, which goes into the property.
        StandInServer server = new StandInServer(0, new File("stubs/server/settings.json"));
        System.setProperty("privatespace.server", "http://127.0.0.1:" + server.start());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity matching MAIN and LAUNCHER in this package; if none matched,
        // get(0) would throw.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // For an activity alias the class to build is its targetActivity, not the alias name.
        String name = info.activityInfo.targetActivity != null ? info.activityInfo.targetActivity : info.activityInfo.name;
        launcher.setClassName(info.activityInfo.packageName, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        // visible() attaches the window so views are measured and can be drawn later.
        Activity activity = Robolectric.buildActivity(cls, launcher).setup().visible().get();
        // The settings reply arrives on an OkHttp thread and is posted to the main looper.
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of 100 ms give the network reply about two seconds to arrive from its
            // own thread before the looper is drained.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents without a component cannot be built into an activity and are skipped; the
            // latest activity built replaces the one to report.
            if (next != null && next.getComponent() != null) {
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().visible().get();
            }
        }
        // Stopped before reporting, so the output shows the screen as it was when the reply window
        // closed.
        server.stop();

        System.out.println("Activity: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog showing over the activity is what the user sees, so its window becomes the root
        // to print and save.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + dialog.getClass().getName());
            root = dialog.getWindow().getDecorView();
            printTexts(root);
        } else {
            printTexts(root);
        }
        save(root, new File("target/start.png"));
    }

    /**
     * Walks the tree depth first, skipping any view not VISIBLE along with all its children, and
     * prints each non-empty text.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(View root, File file) throws Exception {
        // A 480 by 800 phone-sized frame: width is exact, height at most 800, so shorter content
        // gives a shorter image.
        int width = 480;
        int height = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // Math.max(1, ...) keeps createBitmap from getting a zero height when the root measures
        // empty.
        Bitmap bitmap = Bitmap.createBitmap(root.getMeasuredWidth(), Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality value, so the image is saved without loss.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
