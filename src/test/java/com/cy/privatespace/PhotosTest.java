/*
 * Drives the photo-hiding screens under Robolectric against an in-memory gallery provider and the
 * app's own database, checking the files on disk and the table rows that result. setUp registers
 * Gallery under the MediaStore authority, writes two small JPEGs into Pictures/Trip, records them
 * in the gallery and empties the imagevideo and package tables, so every test starts from the same
 * two photos and no albums. The helpers chain screens the way a user moves through them: albums()
 * opens the album list, folders() goes on to the folder picker, and choosePhotos() opens Trip with
 * both photos chosen. Each hop goes through next(), which builds the activity from the intent the
 * previous screen started. Assertions read the originals' existence, the gallery row count, and
 * rows of imagevideo (hidden files) and package (albums).
 */
package com.cy.privatespace;

import static com.cy.privatespace.MediaTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cy.privatespace.view.FreeTrialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.db.DatabaseHelper;
import app.device.DeviceUtils;
import app.device.PermissionConstants;
import app.device.RepeatChecker;
import app.device.UserPrefs;

/**
 * Private photos as a user hides them: two photos made for the run in Pictures/Trip, hidden from
 * that folder into an album, listed, viewed, restored to their folder and deleted; albums created,
 * renamed, restored and deleted; and the membership gate in front of hiding.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    /** The system gallery (MediaStore images) of the phone. */
    public static class Gallery extends TableProvider {
        /**
         * The two columns match the only keys shoot inserts, MediaStore.Images.Media.DATA and
         * DATE_MODIFIED.
         */
        public Gallery() {
            super("images", "_data TEXT, date_modified INTEGER");
        }
    }

    /**
     * Kept so galleryRows can read the provider's table directly and see what the app removed
     * through the content resolver.
     */
    private Gallery gallery;
    /**
     * The originals written in setUp; tests check whether they still exist after hiding, restoring
     * or deleting.
     */
    private File red;
    private File green;

    @Before
    public void setUp() throws Exception {
        // Granting the storage permissions up front lets the screens' permission checks pass
        // without a system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.STORAGE_PERMISSIONS);
        // Environment.isExternalStorageManager() needs a storage volume for the app's files.
        ShadowEnvironment.addExternalDir(RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath());
        // Registering under MediaStore.AUTHORITY routes the resolver calls on
        // EXTERNAL_CONTENT_URI, both shoot's inserts and the app's queries, to this in-memory
        // table.
        gallery = Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        File trip = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Trip");
        // shoot writes straight into this folder, so it must exist before the FileOutputStream
        // opens.
        trip.mkdirs();
        // Dates are in seconds, and red is the older photo: 1000 becomes a file time of 1,000,000
        // ms and green's 2000 becomes 2,000,000 ms, which the restore test compares against.
        red = shoot(new File(trip, "red.jpg"), 0xFFFF0000, 1000);
        green = shoot(new File(trip, "green.jpg"), 0xFF00FF00, 2000);
        UserPrefs.setFirstPhotoUsed(RuntimeEnvironment.getApplication());
        // Each test is a new launch: the tap-repeat filter (static, 300 ms) must not count the last test's tap.
        RepeatChecker.isRepeatWithin(0, 0);
        // Clearing hidden files and albums makes counts such as hiddenPhotos() start at zero, and
        // makes the album list create its default album again on first use.
        DatabaseHelper.getInstance().execute(db -> {
            db.delete("imagevideo", null, null);
            db.delete("package", null, null);
        }, true);
    }

    /**
     * Writes a 4x3 JPEG at quality 90 to file and gives it a modification time. It then records
     * the file in the gallery so the folder picker finds it. The date argument is in seconds: for
     * 1000 the file time becomes 1000 * 1000 = 1,000,000 ms, while DATE_MODIFIED stores 1000
     * unchanged.
     */
    private File shoot(File file, int colour, long date) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(date * 1000);
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        v.put(MediaStore.Images.Media.DATE_MODIFIED, date);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        return file;
    }

    /**
     * Robolectric does not lay views out by itself, so an AbsListView would have no child views.
     * Measuring and laying it out at an exact 1080x1920 makes it create its rows, so getChildCount
     * and getChildAt can be used. T is inferred from the caller's variable type.
     */
    private static <T extends AbsListView> T list(Activity a, int id) {
        T lv = a.findViewById(id);
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 1920);
        return lv;
    }

    /** Starts the screen the activity asked for last. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the intent, so a second call returns the following one.
        // If the activity started nothing, intent is null and the next line fails with a
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The started intent is passed on, so its extras reach the new screen, and setup() takes
        // it through create, start and resume.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Counts the rows of any query on the app database; args fill the query's ? placeholders in
     * order.
     */
    private static int rows(String sql, String... args) {
        Cursor c = DatabaseHelper.getInstance().getDatabase().rawQuery(sql, args);
        int n = c.getCount();
        c.close();
        return n;
    }

    private int galleryRows() {
        Cursor c = gallery.db.rawQuery("select * from images", null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /**
     * Returns where each hidden photo's copy is stored. Tests capture these paths before the rows
     * are removed so they can still check the files afterwards.
     */
    private static List<String> storedPaths() {
        List<String> paths = new ArrayList<>();
        Cursor c = DatabaseHelper.getInstance().getDatabase().rawQuery("select file_path_new from imagevideo", null);
        while (c.moveToNext()) {
            paths.add(c.getString(0));
        }
        c.close();
        return paths;
    }

    /**
     * Counts image rows across all albums, so it falls to zero only when every hidden photo has
     * been restored or deleted.
     */
    private static int hiddenPhotos() {
        return rows("select * from imagevideo where file_style='image'");
    }

    /** Home tile: the album list, which makes the default album on first use. */
    private static EncyPhotoPackageActivity albums() {
        EncyPhotoPackageActivity albums = Robolectric.buildActivity(EncyPhotoPackageActivity.class).setup().get();
        // At least one row means the default album exists, so getChildAt(0) in folders() is that
        // album.
        waitFor(() -> list(albums, R.id.contact_listview).getChildCount() > 0);
        return albums;
    }

    /** Album, then add: the gallery's folders. */
    private static PhotoPackageActivity folders() {
        EncyPhotoPackageActivity albums = albums();
        list(albums, R.id.contact_listview).getChildAt(0).performClick();
        PhotoActivity album = next(albums, PhotoActivity.class);
        album.findViewById(R.id.add_icon).performClick();
        PhotoPackageActivity folders = next(album, PhotoPackageActivity.class);
        // Trip is the only folder holding gallery images, so exactly one cell is expected.
        waitFor(() -> list(folders, R.id.dirs_gridview).getChildCount() == 1);
        return folders;
    }

    /** The Trip folder with its two photos chosen. */
    private static PhotoAddActivity choosePhotos(PhotoPackageActivity folders) {
        AbsListView grid = list(folders, R.id.dirs_gridview);
        // Position 0 and id 0 select the Trip cell laid out by list().
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        PhotoAddActivity add = next(folders, PhotoAddActivity.class);
        // Two thumbnails are expected, one for each photo shoot wrote.
        waitFor(() -> list(add, R.id.smallphoto_grid).getChildCount() == 2);
        // The tv_four click is what marks both photos as chosen before confirming.
        add.findViewById(R.id.tv_four).performClick();
        return add;
    }

    /** A member hides both photos; the album then lists them. */
    private PhotoActivity hideBoth() {
        // Saving membership 1 keeps the FreeTrialDialog gate from appearing;
        // aNonMemberWhoClosesTheGateHidesNothing covers the case without it.
        DeviceUtils.saveMembership(RuntimeEnvironment.getApplication(), 1);
        PhotoAddActivity add = choosePhotos(folders());
        add.findViewById(R.id.ok_rl).performClick();
        // The add screen finishes once hiding is done, and only then starts the album screen
        // fetched on the next line.
        waitFor(add::isFinishing);
        PhotoActivity album = next(add, PhotoActivity.class);
        waitFor(() -> list(album, R.id.image_grid).getChildCount() == 2);
        return album;
    }

    @Test
    public void aMemberHidesPhotosFromAFolder() {
        hideBoth();

        assertFalse(red.exists() || green.exists());
        assertEquals(0, galleryRows());
        // The subquery picks the default album's id, so both rows must belong to that album.
        assertEquals(2, rows("select * from imagevideo where file_style='image' and package_id=(select _id from package where flie_type='image')"));
        for (String path : storedPaths()) {
            // Each hidden copy must lie under StoragePaths.imageDir and exist on disk, while the
            // originals checked above are gone.
            assertTrue(path.startsWith(app.device.StoragePaths.imageDir) && new File(path).exists());
        }
    }

    @Test
    public void aLongPressHidesTheWholeFolder() {
        DeviceUtils.saveMembership(RuntimeEnvironment.getApplication(), 1);
        PhotoPackageActivity folders = folders();
        // A long press on the folder bypasses PhotoAddActivity. The dialog's rl_manager item hides
        // the whole folder, then the picker finishes and opens the album screen.
        list(folders, R.id.dirs_gridview).getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_manager).performClick();
        waitFor(folders::isFinishing);

        assertEquals(2, hiddenPhotos());
        assertEquals(PhotoActivity.class.getName(), shadowOf(folders).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fromANotificationThePhotosGoToTheAlbumPicked() {
        DeviceUtils.saveMembership(RuntimeEnvironment.getApplication(), 1);
        // With the notification extra the picker opens without an album behind it. Confirming
        // therefore asks for an album through a result request to SelectPackageActivity.
        PhotoPackageActivity folders = Robolectric.buildActivity(PhotoPackageActivity.class,
                new Intent().putExtra("is_notification_sign_boolean", true)).setup().get();
        waitFor(() -> list(folders, R.id.dirs_gridview).getChildCount() == 1);
        PhotoAddActivity add = choosePhotos(folders);
        add.findViewById(R.id.ok_rl).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(add).getNextStartedActivityForResult();
        SelectPackageActivity pick = Robolectric.buildActivity(SelectPackageActivity.class, ask.intent).setup().get();
        waitFor(() -> list(pick, R.id.contact_listview).getChildCount() == 1);
        list(pick, R.id.contact_listview).getChildAt(0).performClick();
        // Screens built separately by Robolectric do not pass results to each other, so the
        // picker's result code and intent are handed back to the add screen by hand.
        shadowOf(add).receiveResult(ask.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        waitFor(add::isFinishing);

        assertEquals(2, rows("select * from imagevideo where package_id=(select _id from package where flie_type='image')"));
    }

    @Test
    public void aNonMemberWhoClosesTheGateHidesNothing() {
        // Without a saved membership, confirming shows the gate instead of hiding anything.
        PhotoAddActivity add = choosePhotos(folders());
        add.findViewById(R.id.ok_rl).performClick();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate instanceof FreeTrialDialog);
        gate.findViewById(R.id.closeButton).performClick();
        // Idling runs the work posted by the close click before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(red.exists() && green.exists());
        assertEquals(0, hiddenPhotos());
        assertFalse(add.isFinishing());
    }

    @Test
    public void theViewerShowsTheAlbumsPhotos() {
        PhotoActivity album = hideBoth();
        // Opening the second of the two cells shows the viewer at its last page, so the indicator
        // reads 2/2.
        list(album, R.id.image_grid).getChildAt(1).findViewById(R.id.photo_view).performClick();
        PhotoWallAcitvity wall = next(album, PhotoWallAcitvity.class);
        waitFor(() -> ((ViewPager) wall.findViewById(R.id.phoneWallViewPager)).getAdapter() != null);

        assertEquals(2, ((ViewPager) wall.findViewById(R.id.phoneWallViewPager)).getAdapter().getCount());
        assertEquals("2/2", ((TextView) wall.findViewById(R.id.pageIndicator)).getText().toString());
    }

    @Test
    public void aRestoredPhotoGoesBackToItsFolderWithItsDate() {
        PhotoActivity album = hideBoth();
        // Which photo sits in the first cell depends on the grid's order, so the checks below
        // accept either one. Item 1 of the long-press menu restores it.
        list(album, R.id.image_grid).getChildAt(0).findViewById(R.id.photo_view).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        waitFor(() -> hiddenPhotos() == 1);

        File back = red.exists() ? red : green;
        assertTrue(back.exists());
        // The restored file must keep its original time: 1,000,000 ms for red (1000 s) or
        // 2,000,000 ms for green (2000 s).
        assertEquals(back == red ? 1000000 : 2000000, back.lastModified());
    }

    @Test
    public void deletedPhotosAreGoneForGood() {
        PhotoActivity album = hideBoth();
        // Captured before deleting, since the rows holding these paths are removed with the
        // photos.
        List<String> stored = storedPaths();
        album.findViewById(R.id.edit_icon).performClick();
        album.findViewById(R.id.select_all_icon).performClick();
        album.findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
        waitFor(() -> hiddenPhotos() == 0);

        assertFalse(red.exists() || green.exists() || new File(stored.get(0)).exists() || new File(stored.get(1)).exists());
    }

    /** Create: the add button, the name screen, its answer. */
    private static void nameAlbum(EncyPhotoPackageActivity albums, String name) {
        // Idling first lets the add button's pending result request be recorded. The loop then
        // skips any other started screens until the name screen. If none is found, ask becomes
        // null and the loop throws.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult ask;
        do {
            ask = shadowOf(albums).getNextStartedActivityForResult();
        } while (!ask.intent.getComponent().getClassName().equals(PackageNameDialogActivity.class.getName()));
        PackageNameDialogActivity dialog = Robolectric.buildActivity(PackageNameDialogActivity.class, ask.intent).setup().get();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Hands the name screen's answer back to the album list, which Robolectric does not do for
        // separately built screens.
        shadowOf(albums).receiveResult(ask.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    private static void albumMenu(EncyPhotoPackageActivity albums, int row, int item) {
        list(albums, R.id.contact_listview).getChildAt(row).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    @Test
    public void anAlbumIsCreatedRenamedAndDeleted() {
        EncyPhotoPackageActivity albums = albums();
        albums.findViewById(R.id.contact_add_folder_float_btn).performClick();
        nameAlbum(albums, "Trip");
        waitFor(() -> rows("select * from package where package_name='Trip'") == 1);

        // Two rows means the default album plus Trip, and row 1 is used as the new one. Its
        // rl_name_sort menu item reopens the name screen for a rename.
        waitFor(() -> list(albums, R.id.contact_listview).getChildCount() == 2);
        albumMenu(albums, 1, R.id.rl_name_sort);
        nameAlbum(albums, "Holiday");
        waitFor(() -> rows("select * from package where package_name='Holiday'") == 1);

        albumMenu(albums, 1, R.id.rl_duration_sort);
        // The rl_duration_sort item asks for confirmation first. After confirming, only the
        // default album is left among the image albums.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_notific).performClick();
        waitFor(() -> rows("select * from package where flie_type='image'") == 1);
    }

    @Test
    public void restoringAnAlbumPutsItsPhotosBack() {
        hideBoth();
        EncyPhotoPackageActivity albums = albums();
        // The rl_time_sort item on the default album restores its photos; the album row itself
        // stays, as the last assertion checks.
        albumMenu(albums, 0, R.id.rl_time_sort);
        waitFor(() -> hiddenPhotos() == 0);

        assertTrue(red.exists() && green.exists());
        assertEquals(1, rows("select * from package where flie_type='image'"));
    }

    @Test
    public void aFailedAlbumRestoreClosesItsProgressDialog() {
        hideBoth();
        // Removing one stored copy makes that photo's restore fail while the other can still be
        // restored.
        new File(storedPaths().get(0)).delete(); // one hidden photo's stored file is gone
        EncyPhotoPackageActivity albums = albums();
        albums.findViewById(R.id.edit_list).performClick();
        albums.findViewById(R.id.ivSelectAll).performClick();
        albums.findViewById(R.id.restore_totalhearder_add_relativeLayout).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        String fail = albums.getString(R.string.recovery_fail);
        waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
        // Idling lets the dismissal posted after the failure toast run before the dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        // One photo stays hidden: the one whose stored file was removed.
        assertEquals(1, hiddenPhotos());
        assertFalse("restore progress dialog still showing", progress.isShowing());
    }
}
