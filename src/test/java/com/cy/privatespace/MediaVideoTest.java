/*
 * Tests private videos through their screens on the fake phone that MediaTestSupport sets up. Two
 * files of 3000 and 700 bytes are made in Movies and then hidden, listed, played, restored and
 * deleted, and albums are created, renamed and deleted. hideBoth walks from the album list to the
 * default album, the folder picker and the file picker, selects everything, hides it, and returns
 * the album from the intent. Checks count rows in the imagevideo and package tables and compare
 * file bytes with the originals, where a hidden file equals xorHeader of its original.
 */
package com.cy.privatespace;

import static com.cy.privatespace.MediaTestSupport.app;
import static com.cy.privatespace.MediaTestSupport.bytes;
import static com.cy.privatespace.MediaTestSupport.count;
import static com.cy.privatespace.MediaTestSupport.idle;
import static com.cy.privatespace.MediaTestSupport.list;
import static com.cy.privatespace.MediaTestSupport.makeFile;
import static com.cy.privatespace.MediaTestSupport.waitFor;
import static com.cy.privatespace.MediaTestSupport.waitForStart;
import static com.cy.privatespace.MediaTestSupport.xorHeader;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListView;

import com.cy.privatespace.entity.VideoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

import app.db.DatabaseHelper;
import app.db.PackageDao;

/**
 * Private videos as a user runs them: two videos made for the run in Movies are hidden into the
 * default album from the album list, then listed, played, restored and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaVideoTest {
    /**
     * The original bytes are read before hiding, because hiding removes the files from Movies.
     */
    private File clip1;
    private File clip2;
    private byte[] plain1;
    private byte[] plain2;

    @Before
    public void setUp() throws IOException {
        MediaTestSupport.setUpPhone();
        // Sizes are chosen around the 1024-byte header: for the 3000-byte clip only the first 1024
        // bytes change, while the 700-byte clip is changed whole.
        clip1 = makeFile(Environment.DIRECTORY_MOVIES, "clip1.mp4", 3000);
        clip2 = makeFile(Environment.DIRECTORY_MOVIES, "clip2.mp4", 700);
        plain1 = bytes(clip1);
        plain2 = bytes(clip2);
    }

    private static VideoBean album(String name) {
        // Creates a video album row, then reads it back by name as the VideoBean the screens
        // expect.
        DatabaseHelper.getInstance().execute(db -> new PackageDao(db).create(name, "video"), true);
        return new PackageDao(DatabaseHelper.getInstance().getDatabase()).getVideoByName(app(), name);
    }

    private static VideoActivity open(VideoBean album) {
        // The album reaches VideoActivity as the serializable "PackageObject" extra.
        Intent i = new Intent(app(), VideoActivity.class).putExtra("PackageObject", album);
        return Robolectric.buildActivity(VideoActivity.class, i).setup().get();
    }

    private static int hiddenRows() {
        // Counts hidden video rows across all albums.
        return count("select count(*) from imagevideo where file_style='video'");
    }

    private static EncyVideoPackageActivity albums(int expected) {
        EncyVideoPackageActivity a = Robolectric.buildActivity(EncyVideoPackageActivity.class).setup().get();
        // The album count can settle after setup, so waitFor keeps idling until it matches
        // expected.
        waitFor(() -> list(a, R.id.common_pkg_list).getAdapter().getCount() == expected);
        return a;
    }

    /** Album list, the empty default album, the Movies folder, select all, hide. */
    private VideoBean hideBoth() {
        // setUpPhone empties the package table, so the only expected row is the default album.
        EncyVideoPackageActivity albums = albums(1);
        list(albums, R.id.common_pkg_list).getChildAt(0).performClick();
        Intent toAlbum = waitForStart(albums, VideoActivity.class);
        VideoActivity videos = Robolectric.buildActivity(VideoActivity.class, toAlbum).setup().get();
        // The empty album starts the folder picker on its own, with no tap in between.
        Intent toFolders = waitForStart(videos, VideoPackageActivity.class);
        VideoPackageActivity folders = Robolectric.buildActivity(VideoPackageActivity.class, toFolders).setup().get();
        waitFor(() -> ((GridView) folders.findViewById(R.id.gridView)).getAdapter() != null);
        GridView grid = list(folders, R.id.gridView);
        // The first folder in the grid is opened; the two clips are in Movies.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent toVideos = waitForStart(folders, VideoAddActivity.class);
        VideoAddActivity add = Robolectric.buildActivity(VideoAddActivity.class, toVideos).setup().get();
        waitFor(() -> ((ListView) add.findViewById(R.id.listview)).getAdapter() != null);
        add.findViewById(R.id.selected_all_icon).performClick();
        idle();
        add.findViewById(R.id.do_move_layout).performClick();
        // The hide is done once the picker starts the album screen again.
        waitForStart(add, VideoActivity.class);
        // Returns the album that the album list opened.
        return (VideoBean) toAlbum.getSerializableExtra("PackageObject");
    }

    private static void editAll(VideoActivity a) {
        a.findViewById(R.id.edit_layout).performClick();
        a.findViewById(R.id.select_all).performClick();
        idle();
    }

    @Test
    public void hidingMovesBothVideosIntoTheAlbumWithTheirHeaderXored() throws IOException {
        VideoBean album = hideBoth();

        assertFalse(clip1.exists() || clip2.exists());
        assertEquals(2, count("select count(*) from imagevideo where file_style='video' and package_id=?", "" + album.getId()));
        Cursor c = DatabaseHelper.getInstance().getDatabase().rawQuery("select file_path_from, file_path_new from imagevideo", null);
        while (c.moveToNext()) {
            // Each row is matched to its original by its file_path_from.
            byte[] plain = c.getString(0).equals(clip1.getPath()) ? plain1 : plain2;
            // The stored file must be the original with byte i XOR i for i < 1024. For example,
            // byte 5 is stored as b ^ 5, and bytes from 1024 onward are unchanged.
            assertArrayEquals(xorHeader(plain), bytes(new File(c.getString(1))));
        }
        c.close();
    }

    @Test
    public void aLongPressHidesTheWholeFolder() {
        VideoBean album = album("Clips");
        Intent i = new Intent(app(), VideoPackageActivity.class).putExtra("packageId", album.getId());
        VideoPackageActivity folders = Robolectric.buildActivity(VideoPackageActivity.class, i).setup().get();
        waitFor(() -> ((GridView) folders.findViewById(R.id.gridView)).getAdapter() != null);
        GridView grid = list(folders, R.id.gridView);
        // The long-press listener is called directly for the first folder, whose dialog option
        // hides the whole folder.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_manager).performClick();
        waitForStart(folders, VideoActivity.class);

        // Both clips land in the new album without being picked one by one.
        assertEquals(2, count("select count(*) from imagevideo where package_id=?", "" + album.getId()));
        assertFalse(clip1.exists() || clip2.exists());
    }

    @Test
    public void theAlbumListsBothAndPlaysADecryptedCopy() throws IOException {
        VideoActivity a = open(hideBoth());
        ListView lv = list(a, R.id.video_listview);
        assertEquals(2, lv.getAdapter().getCount());

        // The rows' thumbnails are made from the hidden files in the background; let them settle.
        for (com.cy.privatespace.entity.Video v : a.videos) {
            String path = v.filePathNew;
            waitFor(() -> new File(path.substring(0, path.lastIndexOf('.'))).exists());
        }
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        // The player can be an outside viewer or the in-app player; isPlayer accepts either.
        Intent player = waitForStart(a, MediaTestSupport::isPlayer);
        String name = a.videos.get(0).fileNameFrom;
        // The decrypted copy is expected under the app's external files folder in LocalVideo, with
        // the original file name.
        File copy = new File(app().getExternalFilesDir(""), "LocalVideo/" + name);
        assertTrue(MediaTestSupport.handsOver(player, copy));
        // The copy must hold the original bytes, not the header-XORed ones.
        assertArrayEquals(name.equals("clip1.mp4") ? plain1 : plain2, bytes(copy));
    }

    @Test
    public void restoreSelectedPutsTheOriginalsBack() throws IOException {
        VideoActivity a = open(hideBoth());
        editAll(a);
        a.findViewById(R.id.restore_layout).performClick();
        // The rows disappear once the restore finishes, and the files are then back in Movies with
        // their original bytes.
        waitFor(() -> hiddenRows() == 0);

        assertArrayEquals(plain1, bytes(clip1));
        assertArrayEquals(plain2, bytes(clip2));
    }

    @Test
    public void deleteSelectedRemovesRowsAndFiles() {
        VideoActivity a = open(hideBoth());
        // The hidden path is kept before the delete removes the row that holds it.
        String hidden = a.videos.get(0).filePathNew;
        editAll(a);
        a.findViewById(R.id.delete_layout).performClick();
        // Confirms the delete in the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.create_album_btn).performClick();
        waitFor(() -> hiddenRows() == 0);

        assertFalse(new File(hidden).exists());
        // Deleting removes the hidden file and does not put the original back.
        assertFalse(clip1.exists());
    }

    @Test
    public void restoringTheAlbumFromTheAlbumListRestoresItsVideos() throws IOException {
        hideBoth();
        EncyVideoPackageActivity albums = albums(1);
        // Edit mode, select all, then save restores every selected album's videos.
        albums.findViewById(R.id.e_edit).performClick();
        albums.findViewById(R.id.show_all_btn).performClick();
        albums.findViewById(R.id.save_layout).performClick();
        waitFor(() -> hiddenRows() == 0);

        assertArrayEquals(plain1, bytes(clip1));
        assertArrayEquals(plain2, bytes(clip2));
    }

    @Test
    public void albumsAreCreatedRenamedAndDeleted() {
        // idOf reads the package id from each VideoBean in the album list.
        MediaTestSupport.createRenameAndDeleteAlbum(albums(1), "Trips", "Holiday", "video", item -> ((VideoBean) item).getId());
    }

    @Test
    public void theFallbackPlayerPlaysTheGivenFile() {
        // The in-app player is given a path and a title directly, with no album involved.
        Intent i = new Intent(app(), VideoFullScreenActivity.class).putExtra("AbsolutePath", clip1.getPath()).putExtra("videoTitle", "clip1");
        VideoFullScreenActivity a = Robolectric.buildActivity(VideoFullScreenActivity.class, i).setup().get();
        cn.jzvd.JZVideoPlayerStandard player = a.findViewById(R.id.videoPlayer);

        // The player plays exactly the given path, in full screen.
        assertEquals(clip1.getPath(), player.getCurrentUrl().toString());
        assertEquals(cn.jzvd.JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN, player.currentScreen);
    }
}
