/*
 * Checks ImageFolderLoader's moves into the private store against the app database, running each
 * step through DatabaseHelper.execute with a lambda over the database. setUp registers external
 * storage and empties the imagevideo and package tables. It also deletes package's sqlite_sequence
 * row, so the next album created gets _id 1. Finally it writes a three-byte a.jpg into the public
 * Pictures folder. The tests then read row counts with raw SQL and check whether the file still
 * exists.
 */
package com.cy.privatespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Environment;

import com.cy.privatespace.service.ImageFolderLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.db.DatabaseHelper;
import app.db.ImageDao;
import app.db.PackageDao;

/**
 * The private photo store's rules: what is recorded when a move fails, and what deleting the
 * first album leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosStoreTest {
    /**
     * Built once per test instance on the Robolectric application.
     */
    private final ImageFolderLoader store = new ImageFolderLoader(RuntimeEnvironment.getApplication());
    private File photo;

    @Before
    public void setUp() throws Exception {
        // Registers the app's external files folder as external storage so the public Pictures
        // path below resolves to a writable place.
        ShadowEnvironment.addExternalDir(RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath());
        DatabaseHelper.getInstance().execute(db -> {
            db.delete("imagevideo", null, null);
            db.delete("package", null, null);
            // Without this reset SQLite's AUTOINCREMENT would keep counting from earlier tests,
            // and album 1 in the tests would not exist.
            db.delete("sqlite_sequence", "name = ?", new String[]{"package"});
        }, true);
        photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "a.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
    }

    /**
     * Counts the rows a query returns, closing the cursor before returning.
     */
    private static int count(String sql) {
        Cursor c = DatabaseHelper.getInstance().getDatabase().rawQuery(sql, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void aPhotoThatCannotBeMovedIsNotRecorded() {
        // gone.jpg is never written, so the move has no source file.
        String gone = new File(photo.getParentFile(), "gone.jpg").getPath();
        // Album 1 is used as the target although no package row exists; the only check is that no
        // imagevideo row appears.
        DatabaseHelper.getInstance().execute(db -> store.moveFile(gone, 1, new ImageDao(db)), true);

        assertEquals(0, count("select * from imagevideo"));
    }

    @Test
    public void deletingTheFirstAlbumOnlyEmptiesIt() {
        DatabaseHelper.getInstance().execute(db -> {
            new PackageDao(db).create("My album", "image");
            store.moveFile(photo.getPath(), 1, new ImageDao(db));
            // updateStatus on album 1 must report true; the checks after it show the photo rows
            // and the moved file are gone while the album row with _id 1 stays.
            assertTrue(store.updateStatus(1, new ImageDao(db), new PackageDao(db)));
        }, true);

        assertEquals(0, count("select * from imagevideo"));
        assertEquals(1, count("select * from package where _id = 1"));
        assertFalse(photo.exists());
    }
}
