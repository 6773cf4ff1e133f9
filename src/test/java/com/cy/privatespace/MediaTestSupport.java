package com.cy.privatespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

import app.db.DatabaseHelper;
import app.db.DatabaseManager;
import app.db.PackageDao;
import app.device.AppPrefs;
import app.device.RepeatChecker;
import app.device.UserPrefs;

/** What the video and music tests share: the phone's media store, a member account, files made for the run. */
final class MediaTestSupport {

    /**
     * The system media store: lists the files that are in Movies (videos) and Music (audio) right
     * now, and keeps each delete asked of it as its table's uri and the path it names.
     */
    public static class SystemMedia extends ContentProvider {
        /**
         * Static, so it outlives a test; setUpPhone clears it. Each entry is the uri, a space, and
         * the first selection arg, or the raw selection when there are no args.
         */
        static final List<String> deletes = new ArrayList<>();

        @Override public boolean onCreate() {
            return true;
        }

        @Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            // The audio and video tables are told apart only by "audio" in the uri path.
            boolean audio = uri.getPath().contains("audio");
            File dir = Environment.getExternalStoragePublicDirectory(audio ? Environment.DIRECTORY_MUSIC : Environment.DIRECTORY_MOVIES);
            MatrixCursor c = new MatrixCursor(cols);
            // listFiles gives null for a missing folder, which yields an empty cursor.
            File[] files = dir.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                Object[] row = new Object[cols.length];
                for (int k = 0; k < cols.length; k++) {
                    switch (cols[k]) {
                        case MediaStore.MediaColumns.DATA: row[k] = files[i].getAbsolutePath(); break;
                        case MediaStore.MediaColumns.DISPLAY_NAME: row[k] = files[i].getName(); break;
                        case MediaStore.MediaColumns.SIZE: row[k] = String.valueOf(files[i].length()); break;
                        case MediaStore.MediaColumns.MIME_TYPE: row[k] = audio ? "audio/mpeg" : "video/mp4"; break;
                        // Every file reports 61000 ms.
                        case MediaStore.MediaColumns.DURATION: row[k] = "61000"; break;
                        // Any other column asked for, such as a date or _id, gets the file's
                        // modified time in seconds (ms / 1000).
                        default: row[k] = String.valueOf(files[i].lastModified() / 1000);
                    }
                }
                c.addRow(row);
            }
            return c;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override public int delete(Uri uri, String sel, String[] args) {
            deletes.add(uri + " " + (args == null ? sel : args[0]));
            // Reports 0 rows deleted whatever was asked.
            return 0;
        }

        @Override public int update(Uri uri, ContentValues v, String sel, String[] args) {
            return 0;
        }

        @Override public String getType(Uri uri) {
            return null;
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Storage granted with room to spare, a member until tomorrow, first-visit prompts seen, no albums yet. */
    static void setUpPhone() {
        // Registered under the MediaStore authority, so the app's resolver queries and deletes
        // reach SystemMedia.
        Robolectric.setupContentProvider(SystemMedia.class, MediaStore.AUTHORITY);
        SystemMedia.deletes.clear();
        // StatFs for external storage reports 100000 free and available blocks, so space checks
        // pass.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // Makes the app's external files dir, where played copies go, known to the shadowed
        // Environment.
        ShadowEnvironment.addExternalDir(app().getExternalFilesDir(null).getPath());
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Expires 86400000 ms (24 h) after now.
        AppPrefs.saveUserInfo(app(), "{\"memberExpireTime\":\"" + (System.currentTimeMillis() + 86400000L) + "\"}");
        UserPrefs.setFirstVideoUsed(app());
        UserPrefs.setFirstMusicUsed(app());
        // Each test is a new launch: the tap-repeat filter (static, 300 ms) must not count the last test's tap.
        RepeatChecker.isRepeatWithin(0, 0);
        // The database is opened again for each test.
        DatabaseManager.prepare(app());
        DatabaseHelper.init(DatabaseManager.create(app()));
        DatabaseHelper.getInstance().execute(db -> {
            db.delete("imagevideo", null, null);
            db.delete("package", null, null);
            // Clearing sqlite_sequence restarts AUTOINCREMENT, so the first album made in a test
            // gets _id 1.
            db.delete("sqlite_sequence", null, null);
        }, true);
        // These statics outlive a test, and -1 drops ids of the rows deleted above.
        PackageDao.videoPackageId = -1;
        PackageDao.musicPackageId = -1;
    }

    /** A file of random bytes made for the run in a public folder of the phone. */
    static File makeFile(String folder, String name, int size) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        dir.mkdirs();
        byte[] data = new byte[size];
        // Seeded by the name, so a name always gives the same bytes and the two files differ.
        new Random(name.hashCode()).nextBytes(data);
        File f = new File(dir, name);
        // Overwrites a file left from an earlier run.
        Files.write(f.toPath(), data);
        return f;
    }

    static byte[] bytes(File f) throws IOException {
        return Files.readAllBytes(f.toPath());
    }

    /** The hidden form of plain: the first 1024 bytes XOR'd with their offset. */
    static byte[] xorHeader(byte[] plain) {
        // Cloned so the caller's plain copy is unchanged.
        byte[] out = plain.clone();
        for (int i = 0; i < Math.min(1024, out.length); i++) {
            // The offset is cut to its low 8 bits, e.g. at 300 the byte is XOR'd with 44. A file
            // under 1024 bytes is XOR'd throughout.
            out[i] = (byte) (out[i] ^ i);
        }
        return out;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) {
        // Polls for up to 10 s, running the main looper and sleeping 10 ms between checks so
        // background threads progress.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until a starts an activity that matches, passing over others it started meanwhile. */
    static Intent waitForStart(Activity a, Predicate<Intent> wanted) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each call removes the intent from the queue, so intents that don't match are
            // dropped, and a matched one can't be found by a later wait.
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null && wanted.test(next)) {
                return next;
            }
            // The 10 s limit is checked only while nothing is queued. Queued intents are passed
            // over without waiting.
            if (next == null) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                idle();
            }
        }
    }

    static Intent waitForStart(Activity a, Class<? extends Activity> cls) {
        // Implicit intents have no component and never match.
        return waitForStart(a, i -> i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName()));
    }

    /** The intent that hands a file to a player: a viewer app, else the in-app player. */
    static boolean isPlayer(Intent i) {
        // Any ACTION_VIEW counts, whatever its data.
        return Intent.ACTION_VIEW.equals(i.getAction())
                || i.getComponent() != null && VideoFullScreenActivity.class.getName().equals(i.getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    static <T extends AbsListView> T list(Activity a, int id) {
        T lv = a.findViewById(id);
        // Measured and laid out at 1080x1920 so the list makes its child views. Before that
        // getChildAt has nothing to return.
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 1920);
        return lv;
    }

    /** The player intent names copy: a viewer gets its uri, the in-app player its path. */
    static boolean handsOver(Intent player, File copy) {
        // A viewer is matched on the file name at the end of its uri path, and the in-app player
        // on the exact path.
        return player.getData() != null ? player.getData().getPath().endsWith(copy.getName())
                : copy.getPath().equals(player.getStringExtra("AbsolutePath"));
    }

    static int count(String sql, String... args) {
        Cursor c = DatabaseHelper.getInstance().getDatabase().rawQuery(sql, args);
        // Needs at least one row; count(*) always gives one, and a _id lookup needs the row to
        // exist.
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    private MediaTestSupport() {
    }

    /**
     * On the album list of one media type (flie_type): creates album name, renames it and deletes it
     * again, through the list's long-press menu and the name dialog. idOf reads a list item's package id.
     */
    static void createRenameAndDeleteAlbum(Activity a, String name, String renamed, String type, ToIntFunction<Object> idOf) {
        a.findViewById(R.id.list_add_folder).performClick();
        // New album: isNew true and id 0.
        nameDialog(a, true, 0, name);
        // Two rows: the default album and the new one.
        waitFor(() -> list(a, R.id.common_pkg_list).getAdapter().getCount() == 2);
        assertEquals(1, count("select count(*) from package where package_name=?", name));

        // count() reads the first column, so this returns the album's _id.
        int id = count("select _id from package where package_name=?", name);
        row(a, id, idOf).performLongClick();
        // In this menu rl_name_sort opens the name dialog for a rename.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_name_sort).performClick();
        nameDialog(a, false, id, renamed);
        waitFor(() -> count("select count(*) from package where package_name=?", renamed) == 1);

        row(a, id, idOf).performLongClick();
        // rl_duration_sort asks to delete, and tv_confirm_notific confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_duration_sort).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_notific).performClick();
        // Only the default album of this type is left.
        waitFor(() -> count("select count(*) from package where flie_type=?", type) == 1);
    }

    /** The album list row of package id. */
    private static View row(Activity a, int id, ToIntFunction<Object> idOf) {
        AbsListView lv = list(a, R.id.common_pkg_list);
        // Only laid-out child views are searched, so the row must fit in the 1920 px list.
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (idOf.applyAsInt(lv.getAdapter().getItem(i)) == id) {
                return lv.getChildAt(i);
            }
        }
        throw new AssertionError("no row for album " + id);
    }

    /**
     * The name dialog is an activity started for a result. Its answer is fed back with newBo,
     * changeNameId and content.
     */
    private static void nameDialog(Activity a, boolean isNew, int id, String name) {
        idle();
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PackageNameDialogActivity.class.getName(), asked.getComponent().getClassName());
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra("newBo", isNew).putExtra("changeNameId", id).putExtra("content", name));
    }
}
