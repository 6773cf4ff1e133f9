/*
 * Tests the app lock end to end. A guard service, DaemonCoreService, keeps checking which app is
 * in front, and for a locked package it starts LoginActivity with isAppLock set. Setup installs
 * two fake launcher apps with different install times and empties the applock and user tables.
 * inFront fakes both the usage event and the running task, so either way of reading the front app
 * sees the same package. Tests set the PIN and the lock list through the screens or directly in
 * the database, start the guard, then poll with real sleeps for the PIN screen.
 */
package com.cy.privatespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.widget.GridView;

import com.cy.privatespace.receiver.AdminReceiver;
import com.cy.privatespace.service.AppLockService;
import com.cy.privatespace.service.DaemonCoreService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.Collections;

import aidl.IAppLockManager;
import app.db.DatabaseHelper;
import app.db.StringDao;
import app.db.UserDao;
import app.device.AppPrefs;
import app.device.DeviceUtils;

/** App lock (jobs 12, 13) on a device with two launcher apps; the guard checks the app in front every 3 s. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    private static final String NOTES = "com.example.notes", WEATHER = "com.example.weather";
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<DaemonCoreService> guard;
    /**
     * Wall-clock time the guard was started; betweenChecks uses it to find where the 3 s cycle
     * stands.
     */
    private long guardStart;

    @Before
    public void device() {
        ShadowEnvironment.addExternalDir(app.getExternalFilesDir(null).getPath());
        // Notes gets the later install time, 2000 against 1000, which is why it comes first in the
        // newest-first unlocked grid.
        install(NOTES, 2000);
        install(WEATHER, 1000);
        // Locks and a PIN left by an earlier test would change what the guard and the providers
        // report.
        DatabaseHelper.getInstance().execute(db -> db.execSQL("delete from applock"), true);
        DatabaseHelper.getInstance().execute(db -> db.execSQL("delete from user"), true);
    }

    @After
    public void stopGuard() {
        // Null when a test never started the guard; destroying it stops one test's guard from
        // running on into the next.
        if (guard != null) {
            guard.destroy();
        }
    }

    private void install(String pkg, long installTime) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The package alone is not enough for a launcher query: it also needs a main activity with
        // a MAIN/LAUNCHER filter.
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    /** The guard checks the app in front at once and then every 3 s. */
    private void startGuard() {
        // The service is created and then given a start command with flags 0 and start id 1.
        guard = Robolectric.buildService(DaemonCoreService.class).create().startCommand(0, 1);
        guardStart = System.currentTimeMillis();
    }

    /** Waits until the guard is halfway between two checks, so the app in front changes between them. */
    private void betweenChecks() throws InterruptedException {
        // Sleeps until 1500 ms past a multiple of 3000 ms since start. Java's % can be negative,
        // so 3000 is added before the second %. For 3700 ms elapsed: 1500 − 3700 = −2200, −2200 %
        // 3000 = −2200, +3000 = 800, so it sleeps 800 ms to reach 4500.
        Thread.sleep(((1500 - (System.currentTimeMillis() - guardStart)) % 3000 + 3000) % 3000);
    }

    private void inFront(String pkg, String activity) {
        // The usage event is stamped with the current time, so it is the newest move to the
        // foreground.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(pkg, System.currentTimeMillis(),
                UsageEvents.Event.MOVE_TO_FOREGROUND);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, activity);
        // Replaces the whole task list with one task whose top activity is the given one.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    /** The PIN screen (LoginActivity in app-lock mode) that the guard opened within ms, or null. */
    private Intent pinScreenWithin(long ms) throws InterruptedException {
        // Checks every 100 ms until ms have passed, taking and dropping each started intent it
        // sees.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(100)) {
            Intent next = shadowOf(app).getNextStartedActivity();
            // Only an intent with isAppLock set counts as the PIN screen; other started activities
            // are passed over.
            if (next != null && next.getBooleanExtra("isAppLock", false)) {
                return next;
            }
        }
        return null;
    }

    private Cursor query(String uri) {
        return app.getContentResolver().query(Uri.parse(uri), null, null, null, null);
    }

    @Test
    public void lockedAppAsksForThePinAndTheRightPinLetsItThrough() throws Exception {
        // Grants this app usage-stats access and overlay drawing before the guard starts.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        // Any bindService to AppLockService is answered with the binder of a separately built
        // instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppLockService.class),
                Robolectric.buildService(AppLockService.class).get().onBind(null));
        inFront(WEATHER, WEATHER + ".Main");
        startGuard();
        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class).setup().get(); // the first PIN, while the guard runs
        // Four digits and confirm, entered twice: once to enter the PIN and once to confirm it.
        for (int key : new int[]{R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.confirmButton, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.confirmButton}) {
            setPwd.findViewById(key).performClick();
        }
        assertTrue(setPwd.isFinishing());

        AppPrefs.setShowAppLock(app, true); // as SplashActivity stores it from the settings server
        PrivacyActivity home = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        home.findViewById(R.id.tab_app_lock).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(AppLockActivity.class.getName(), open.getComponent().getClassName());
        AppLockActivity screen = Robolectric.buildActivity(AppLockActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView unlocked = screen.findViewById(R.id.unlockedGrid);
        GridView locked = screen.findViewById(R.id.lockedGrid);
        // Both fake installed apps are listed as unlocked.
        assertEquals(2, unlocked.getAdapter().getCount());
        shadowOf(unlocked).performItemClick(0); // newest first: Notes
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.closeButton).performClick(); // not a member: the offer, closed
        // Without membership the tap only shows the offer, so nothing is locked.
        assertEquals(0, locked.getAdapter().getCount());
        // With membership saved, the same tap now moves Notes into the locked grid.
        DeviceUtils.saveMembership(app, 1); // as a paid month writes it
        shadowOf(unlocked).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NOTES, ((com.cy.privatespace.entity.App) locked.getAdapter().getItem(0)).packageName);
        Robolectric.buildService(AppLockService.class).create(); // the system creates the service the screen bound

        // Weather stays in front for 3500 ms, which is longer than one 3 s check, and no PIN
        // screen opens.
        assertNull(pinScreenWithin(3500)); // the app not locked is left alone
        // Notes is brought to the front halfway between two checks, so the next check sees it and
        // does not race the switch.
        betweenChecks();
        inFront(NOTES, NOTES + ".Main");
        Intent pin = pinScreenWithin(3500);
        assertEquals(LoginActivity.class.getName(), pin.getComponent().getClassName());
        // The PIN intent names the package to let through once the PIN is right.
        assertEquals(NOTES, pin.getStringExtra("packageName"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, pin).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The login screen takes the four digits with no confirm tap and finishes on the right
        // PIN.
        for (int key : new int[]{R.id.key1, R.id.key2, R.id.key3, R.id.key4}) {
            login.findViewById(key).performClick();
        }
        assertTrue(login.isFinishing());
        // Notes stays in front for 3500 ms after unlocking and is not asked for the PIN again.
        assertNull(pinScreenWithin(3500)); // Notes, still in front, is let through
    }

    @Test
    public void aPausedAppStaysOpenUntilTheScreenComesOnAgain() throws Exception {
        // The PIN and the lock on Notes are written straight to the database, skipping the
        // screens.
        DatabaseHelper.getInstance().execute(db -> new UserDao(db).savePassword("81dc9bdb"), true);
        DatabaseHelper.getInstance().execute(db -> new StringDao(db).insert(NOTES), true);
        // The AIDL interface is built on the service's binder, the way a bound client would use
        // it.
        IAppLockManager lock = IAppLockManager.Stub.asInterface(
                Robolectric.buildService(AppLockService.class).create().get().onBind(null));
        lock.pauseProtection(NOTES);
        inFront(NOTES, NOTES + ".Main");
        startGuard();
        // While paused, Notes in front opens no PIN screen.
        assertNull(pinScreenWithin(3500));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Idling delivers the screen-off and screen-on broadcasts, after which the pause no longer
        // holds and the next check asks for the PIN.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NOTES, pinScreenWithin(3500).getStringExtra("packageName"));
    }

    @Test
    public void withDeviceAdminOnThePinCoversTheScreenThatWouldTurnItOff() throws Exception {
        DatabaseHelper.getInstance().execute(db -> new UserDao(db).savePassword("81dc9bdb"), true);
        // The app's AdminReceiver is made an active device admin, and the settings screen that
        // would turn it off is put in front.
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, AdminReceiver.class));
        inFront("com.android.settings", "com.android.settings.DeviceAdminAdd");
        startGuard();
        // The PIN intent carries the guarded settings activity's class name in
        // isDeviceAdminSetting.
        assertEquals("com.android.settings.DeviceAdminAdd", pinScreenWithin(3500).getStringExtra("isDeviceAdminSetting"));
    }

    @Test
    public void lockProviderGivesTheLockedPackagesInValueColumn() {
        DatabaseHelper.getInstance().execute(db -> new StringDao(db).insert(NOTES), true);
        Cursor c = query("content://com.yczj.encryptprivacy.lock.applockprovider/query");
        c.moveToNext();
        assertEquals(NOTES, c.getString(c.getColumnIndex("_value")));
        // The single locked package is the provider's only row.
        assertFalse(c.moveToNext());
    }

    @Test
    public void userInfoProviderHasARowOnlyOnceAPinIsSet() {
        String uri = "content://com.yczj.encryptprivacy.user.infoprovider/query";
        // The user table was emptied in setup, so there is no row until a PIN is saved.
        assertFalse(query(uri).moveToFirst());
        DatabaseHelper.getInstance().execute(db -> new UserDao(db).savePassword("81dc9bdb"), true);
        assertTrue(query(uri).moveToFirst());
    }
}
