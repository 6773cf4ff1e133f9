/*
 * Drives launch, consent, routing, PIN setup, login, relogin and the home tiles through their real
 * screens under Robolectric. A local StandInServer serves the settings from a stub file. Static
 * state that would otherwise carry over between tests is reset in setUp: the server address
 * property, the database with its user rows removed, the started-activity counter and the relogin
 * flags. The helpers poll for started activities, press keypad buttons from a short key string,
 * and lay out the tile list so its children exist before they are clicked.
 */
package com.cy.privatespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.db.DatabaseHelper;
import app.db.DatabaseManager;
import app.device.AppPrefs;
import app.device.PasswordStore;
import app.device.StatsManager;
import app.device.StoragePaths;
import server.StandInServer;

/** Launch, router, PIN and home (JOBS 1-6), run from the screens the user reaches them from. */
@RunWith(RobolectricTestRunner.class)
public class CoreAppStartTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, and the value from start() goes into the
        // address below.
        server = new StandInServer(0, new File("stubs/server/settings.json"));
        // The app reaches the local server through this property; tearDown clears it again.
        System.setProperty("privatespace.server", "http://127.0.0.1:" + server.start());
        app = RuntimeEnvironment.getApplication();
        // Gives the shadow environment an external storage root, so external paths resolve during
        // the tests.
        ShadowEnvironment.addExternalDir("sdcard");
        DatabaseManager.prepare(app);
        DatabaseHelper.init(DatabaseManager.create(app));
        // With no user rows there is no stored PIN, so every test begins as a first run unless it
        // saves one.
        DatabaseHelper.getInstance().getDatabase().delete("user", null, null);
        // These statics outlive a single test in the same JVM, so each test starts with no counted
        // activities and relogin enabled.
        PrivateSpaceApplication.startedActivityCount = 0;
        BaseNeedReLoginActivity.skipRelogin = false;
        BaseNeedReLoginActivity.needRelogin = true;
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("privatespace.server");
    }

    /** Waits for the app to start an activity of the given class and returns its intent. */
    private Intent awaitStarted(Class<?> cls) throws InterruptedException {
        // At most 50 rounds of 100 ms, about five seconds. getNextStartedActivity removes the
        // intent it returns, so intents for other classes are used up and dropped along the way.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && cls.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
            Thread.sleep(100);
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    private void type(Activity keypad, String keys) {
        for (char c : keys.toCharArray()) {
            // '*', '<' and '=' press the star, clear and confirm buttons, and any other character
            // looks up the id named "key" plus that character. For example, "12=" presses key1,
            // key2 and then confirm.
            int id = c == '*' ? R.id.starButton : c == '<' ? R.id.clearButton : c == '=' ? R.id.confirmButton
                    : keypad.getResources().getIdentifier("key" + c, "id", keypad.getPackageName());
            keypad.findViewById(id).performClick();
        }
    }

    private void clickTile(Activity home, int index) {
        RecyclerView tiles = home.findViewById(R.id.list_item);
        // A RecyclerView creates no child views until it is measured and laid out, so it is given
        // a fixed 480 by 800 size first.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 480, 800);
        // The index counts laid-out children, which here are the tiles in list order.
        tiles.getChildAt(index).performClick();
    }

    @Test
    public void firstRunAsksConsentFetchesSettingsAndOpensMain() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());
        // Accepting consent is what leads to MainActivity and the counters checked below.
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        awaitStarted(MainActivity.class);
        assertTrue(AppPrefs.isPrivateStartCounts(app));
        assertTrue(AppPrefs.isReviewed(app));
        // One launch counts as one run, both in the preferences and in the stats manager.
        assertEquals(1, AppPrefs.getRunNumNight(app));
        assertEquals(1, StatsManager.getInstance().getRunNumber());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeingClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        assertFalse(AppPrefs.isPrivateStartCounts(app));
        // After disagreeing, no screen is started at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void routerOpensHomeWithoutPinAndLoginAfterMovingAnOldPin() throws Exception {
        // With no stored PIN, the router goes straight to home.
        Robolectric.buildActivity(MainActivity.class).setup();
        awaitStarted(PrivacyActivity.class);

        String oldHash = PasswordStore.encryptPassword("2468");
        // Places a hash in the user_info preferences under pwd.
        app.getSharedPreferences("user_info", 0).edit().putString("pwd", oldHash).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Such a hash makes the router ask for the PIN.
        awaitStarted(LoginActivity.class);
        assertTrue(PasswordStore.isPasswordStored());
        // The store reports a PIN, while getPassword(app) now returns an empty string.
        assertEquals("", PasswordStore.getPassword(app));
    }

    @Test
    public void setsThePinFromTheHomeTile() throws Exception {
        PrivacyActivity home = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // Tile 4 is the PIN tile, which homeTilesOpenEachFeature skips.
        clickTile(home, 4);
        Intent intent = awaitStarted(SetPwdActivity.class);
        assertTrue(intent.getBooleanExtra("setpwd", false));

        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, intent).setup().get();
        // The PIN is entered and confirmed, then repeated and confirmed.
        type(setPwd, "1234=1234=");
        assertTrue(setPwd.isFinishing());
        assertTrue(PasswordStore.isPasswordStored());
        // Once a PIN exists, the router sends the user to login instead of home.
        Robolectric.buildActivity(MainActivity.class).setup();
        awaitStarted(LoginActivity.class);
    }

    @Test
    public void loginRefusesAWrongPinAndOpensHomeOnTheRightOne() throws Exception {
        PasswordStore.savePassword("1234");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "4321");
        assertFalse(login.isFinishing());
        // Four clears wipe the wrong digits before the right PIN is typed.
        type(login, "<<<<1234");
        assertTrue(login.isFinishing());
        awaitStarted(PrivacyActivity.class);
    }

    @Test
    public void asksForThePinAgainAfterTheAppWasInTheBackground() throws Exception {
        PasswordStore.savePassword("1234");
        ActivityController<PrivacyActivity> home = Robolectric.buildActivity(PrivacyActivity.class).setup();
        // Stopping and starting the home screen again counts as a return from the background.
        home.pause().stop();
        home.restart().start().resume();
        Intent intent = awaitStarted(LoginActivity.class);
        assertTrue(intent.getBooleanExtra("NEED_RELOGIN_KEY", false));
    }

    @Test
    public void asksForThePinAgainAfterMoreThanFiveMinutesAway() throws Exception {
        PasswordStore.savePassword("1234");
        ActivityController<PrivacyActivity> home = Robolectric.buildActivity(PrivacyActivity.class).setup();
        home.pause().stop();
        // Puts the stored pause time 6 × 60 × 1000 = 360000 ms in the past, more than five
        // minutes.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putLong("name_pausetime", System.currentTimeMillis() - 6 * 60 * 1000).commit();
        // Drops intents queued by the first setup, so only what the resume starts is examined.
        shadowOf(app).clearNextStartedActivities();
        home.restart().start().resume();
        assertTrue(awaitStarted(LoginActivity.class).getBooleanExtra("NEED_RELOGIN_KEY", false));
    }

    @Test
    public void changesThePin() throws Exception {
        PasswordStore.savePassword("1234");
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        // A wrong current PIN keeps the change screen open.
        type(change, "9999=");
        assertFalse(change.isFinishing());
        // The current PIN, then the new one and its repeat, each followed by confirm.
        type(change, "1234=5678=5678=");
        awaitStarted(PrivacyActivity.class);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "5678");
        assertTrue(login.isFinishing());
    }

    @Test
    public void pinRules() {
        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
        type(setPwd, "12");
        // Confirm cannot be pressed after only two digits.
        assertFalse(setPwd.findViewById(R.id.confirmButton).isClickable());
        // Completes 123 and confirms it, then gives 321 as the repeat. The screen stays open and
        // no PIN is stored.
        type(setPwd, "3=321=");
        assertFalse(setPwd.isFinishing());
        assertFalse(PasswordStore.isPasswordStored());
    }

    @Test
    public void homeTilesOpenEachFeature() throws Exception {
        PrivacyActivity home = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // Array positions match tile positions. The null at 4 skips the PIN tile, whose path is
        // covered by the other tests.
        Class<?>[] screens = {EncyPhotoPackageActivity.class, EncyVideoPackageActivity.class,
                EncyMusicPackageActivity.class, CustomerServiceActivity.class, null, ReplaceAppIconActivity.class};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] != null) {
                clickTile(home, i);
                awaitStarted(screens[i]);
            }
        }
        home.findViewById(R.id.tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        // The mine tab has to be visible before its version text shows.
        assertTrue(home.findViewById(R.id.txt_version).isShown());
        home.findViewById(R.id.tab_settings).performClick();
        awaitStarted(SettingsActivity.class);
    }

    @Test
    public void movesTheDatabaseToSharedStorageWhenStorageIsGranted() throws Exception {
        ShadowAppOpsManager appOps = shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE));
        // MODE_ERRORED means all-files access has not been granted yet.
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        File shared = new File(StoragePaths.dbDir, "privatespace.db");
        // Removed first, so its existence at the end shows that the database was moved there.
        shared.delete();
        DatabaseManager.prepare(app);
        DatabaseHelper.init(DatabaseManager.create(app));
        PasswordStore.savePassword("1234");
        // The app's folder on external storage exists before the home screen opens.
        new File(Environment.getExternalStorageDirectory(), app.getPackageName()).mkdirs();
        PrivacyActivity home = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        clickTile(home, 4);
        ShadowLooper.idleMainLooper();
        // With a stored PIN and no all-files access, tile 4 brings up a dialog. Its positive
        // button opens the settings screen for result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent allFiles = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, allFiles.getAction());

        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Access is granted before the result is delivered. PrivacyActivity forwards the result to
        // the home fragment, which then moves the database.
        shadowOf(home).receiveResult(allFiles, Activity.RESULT_OK, null);
        assertTrue(shared.exists());
        // The stored PIN survives the move to shared storage.
        assertTrue(PasswordStore.isPasswordStored());
    }
}
