/*
 * Checks two database rules. A write that throws inside execute leaves nothing behind. A schema
 * built from scratch accepts inserts and queries from every DAO.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.cy.privatespace.entity.Image;
import com.cy.privatespace.entity.MusicSys;
import com.cy.privatespace.entity.SMS;
import com.cy.privatespace.entity.UserInfoObject;
import com.cy.privatespace.entity.VideoSys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Arrays;
import java.util.Collections;

/**
 * The database layer: writes commit in one transaction or not at all, and the schema takes the
 * tree's own SQL.
 */
@RunWith(RobolectricTestRunner.class)
public class DbLayerTest {

    /** A phone always has its shared storage volume; Robolectric starts with none. */
    @Before
    public void mountStorage() {
        // Without an external directory the helper's storage setup has no volume to use.
        ShadowEnvironment.addExternalDir("emulated");
    }

    @Test
    public void failedWriteLeavesNoRow() {
        // The lambda creates a package row and then throws. The exception must come back out of
        // execute, and the row must not exist afterwards.
        try {
            DatabaseHelper.getInstance().execute(db -> {
                new PackageDao(db).create("half-made", "image");
                throw new IllegalStateException("disk full");
            }, true);
            // Reached only if execute swallows the exception, which fails the test.
            fail();
        } catch (IllegalStateException expected) {
        }
        // The second argument of find pairs with the created type in these tests: 1 for image, 2
        // for video, 3 for music.
        assertNull(new PackageDao(DatabaseHelper.getInstance().getDatabase()).find("half-made", 1));
    }

    @Test
    public void freshSchemaTakesEveryDaosSql() {
        Application app = RuntimeEnvironment.getApplication();
        // create(null) opens an in-memory SQLite database, so each run starts with no tables.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        DatabaseManager.prepare(app);
        // onCreate is called directly on the fresh database, so the schema comes from the create
        // path alone, not from any upgrade.
        DatabaseManager.create(app).onCreate(db);

        PackageDao packages = new PackageDao(db);
        packages.create("Album", "image");
        packages.create("Clips", "video");
        packages.create("Songs", "music");
        assertEquals(3, packages.getAll().size());
        int album = packages.find("Album", 1).getId();

        Image image = new Image();
        image.filePathFrom = "/sdcard/DCIM/a.jpg";
        image.filePathNew = "/private/a.bin";
        image.resolution = "640*480";
        image.packageId = album;
        new ImageDao(db).insert(image);
        VideoSys video = new VideoSys();
        video.filePathNew = "/private/v.bin";
        video.duration = "61000";
        video.packageId = packages.find("Clips", 2).getId();
        new VideoDao(db).insertVideo(video);
        MusicSys music = new MusicSys();
        music.filePathNew = "/private/m.bin";
        music.packageId = packages.find("Songs", 3).getId();
        new MusicDao(db).insert(music);

        assertEquals(Collections.singletonList("/private/a.bin"), new ImageDao(db).getPathsByFolderId(album));
        assertEquals("640*480", new ImageDao(db).getImage("/private/a.bin").resolution);
        // The first package from getImageList counts the single image inserted into Album.
        assertEquals(1, packages.getImageList(app).get(0).getImageCounts());
        // Duration is stored and read back as the string "61000", unchanged.
        assertEquals("61000", new VideoDao(db).getVideosByPackage(video.packageId).get(0).duration);
        assertEquals(1, new MusicDao(db).getByPackageId(music.packageId).size());
        assertEquals(3, new ImageDao(db).getAll().size());

        new StringDao(db).insert("com.example.chat");
        assertEquals(Collections.singletonList("com.example.chat"), new StringDao(db).getAll());

        UserInfoObject user = new UserInfoObject();
        user.setUser_id("u1");
        new UserDao(db).saveUser(user);
        assertEquals("u1", new UserDao(db).getUserId());

        SMS sms = new SMS();
        sms.set_id("7");
        sms.setPerson("Alice");
        sms.setAddress("5550101");
        sms.setThread_id("3");
        // The same message goes into both the temporary and the main SMS tables.
        new SmsDao(db).insertSmsTemp(Arrays.asList(sms));
        new SmsDao(db).insertSms(sms);
        // "lic" appears only inside the person name "Alice", so the search matches on part of the
        // name and returns the row with its address.
        assertEquals("5550101", new SmsDao(db).searchSmsTemp("lic").get(0).getAddress());
        assertEquals(1, new SmsDao(db).getDistinctSms().size());
    }
}
