/*
 * Runs private music through the screens a user would use, on a phone prepared by
 * MediaTestSupport. The two tracks are 2500 and 900 bytes, one longer and one shorter than the
 * 1024-byte header the XOR covers. Both cases are therefore checked against xorHeader. The plain
 * bytes are kept before hiding so every restore and playback can be compared byte for byte.
 * hideBoth is the shared start point, and it returns the album screen that the hide action opens.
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
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

import app.db.DatabaseHelper;

/**
 * Private music as a user runs it: two tracks made for the run in Music are hidden into the
 * default album from the album list, then listed, played, exported back and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaMusicTest {
    private File track1;
    private File track2;
    private byte[] plain1;
    private byte[] plain2;

    @Before
    public void setUp() throws IOException {
        MediaTestSupport.setUpPhone();
        // 2500 bytes leaves 1476 bytes past the header untouched; at 900 bytes the whole track
        // lies inside the XOR-ed header.
        track1 = makeFile(Environment.DIRECTORY_MUSIC, "track1.mp3", 2500);
        track2 = makeFile(Environment.DIRECTORY_MUSIC, "track2.mp3", 900);
        plain1 = bytes(track1);
        plain2 = bytes(track2);
    }

    private static EncyMusicPackageActivity albums(int expected) {
        EncyMusicPackageActivity a = Robolectric.buildActivity(EncyMusicPackageActivity.class).setup().get();
        // The default album exists from the start, so a fresh phone shows exactly one.
        waitFor(() -> list(a, R.id.common_pkg_list).getAdapter().getCount() == expected);
        return a;
    }

    private static int hiddenRows() {
        // Hidden tracks are rows of imagevideo with file_style 'music'.
        return count("select count(*) from imagevideo where file_style='music'");
    }

    /** Album list, the empty default album, the Music folder, select all, hide; ends on the album. */
    private MusicActivity hideBoth() {
        EncyMusicPackageActivity albums = albums(1);
        list(albums, R.id.common_pkg_list).getChildAt(0).performClick();
        // Each next screen is built from the intent the previous screen started. Opening the empty
        // album leads on to the folder picker.
        MusicActivity empty = Robolectric.buildActivity(MusicActivity.class, waitForStart(albums, MusicActivity.class)).setup().get();
        MusicPackageActivity folders = Robolectric.buildActivity(MusicPackageActivity.class, waitForStart(empty, MusicPackageActivity.class)).setup().get();
        waitFor(() -> ((GridView) folders.findViewById(R.id.gv)).getAdapter() != null);
        GridView grid = list(folders, R.id.gv);
        // Cell 0 is the Music folder that holds both tracks.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        MusicAddActivity add = Robolectric.buildActivity(MusicAddActivity.class, waitForStart(folders, MusicAddActivity.class)).setup().get();
        waitFor(() -> ((ListView) add.findViewById(R.id.musics_list)).getAdapter() != null);
        add.findViewById(R.id.select_all).performClick();
        // Lets the select-all change settle before the hide button is pressed.
        idle();
        add.findViewById(R.id.action_button).performClick();
        return Robolectric.buildActivity(MusicActivity.class, waitForStart(add, MusicActivity.class)).setup().get();
    }

    private static void editAll(MusicActivity a) {
        a.findViewById(R.id.btn_edit).performClick();
        a.findViewById(R.id.iv_allselect).performClick();
        idle();
    }

    @Test
    public void hidingMovesBothTracksIntoTheAlbumWithTheirHeaderXored() throws IOException {
        MusicActivity a = hideBoth();

        assertEquals(2, list(a, R.id.lv_music).getAdapter().getCount());
        assertFalse(track1.exists() || track2.exists());
        // The system's audio list forgets both tracks.
        assertTrue(MediaTestSupport.SystemMedia.deletes.contains(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + " " + track1.getPath()));
        assertTrue(MediaTestSupport.SystemMedia.deletes.contains(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + " " + track2.getPath()));
        Cursor c = DatabaseHelper.getInstance().getDatabase().rawQuery("select file_path_from, file_path_new from imagevideo", null);
        while (c.moveToNext()) {
            // Each row is matched back to its original by file_path_from.
            byte[] plain = c.getString(0).equals(track1.getPath()) ? plain1 : plain2;
            // On disk the hidden file must hold the original bytes with the header XOR applied.
            assertArrayEquals(xorHeader(plain), bytes(new File(c.getString(1))));
        }
        c.close();
    }

    @Test
    public void aLongPressHidesTheWholeFolder() {
        albums(1);
        Intent i = new Intent(app(), MusicPackageActivity.class).putExtra("packageId", 1);
        MusicPackageActivity folders = Robolectric.buildActivity(MusicPackageActivity.class, i).setup().get();
        waitFor(() -> ((GridView) folders.findViewById(R.id.gv)).getAdapter() != null);
        GridView grid = list(folders, R.id.gv);
        // Calls the long-click listener directly, then picks the dialog entry that hides the whole
        // folder.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_manager).performClick();
        waitForStart(folders, MusicActivity.class);

        // Both tracks go to package 1, the id passed in the intent.
        assertEquals(2, count("select count(*) from imagevideo where package_id=1"));
        assertFalse(track1.exists() || track2.exists());
    }

    @Test
    public void playingATrackHandsOverADecryptedCopy() throws IOException {
        MusicActivity a = hideBoth();
        ListView lv = list(a, R.id.lv_music);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent player = waitForStart(a, MediaTestSupport::isPlayer);
        String name = a.allMusics.get(0).fileNameFrom;
        // Playback works from a decrypted copy under the app's external files directory, in
        // LocalMusic, kept under the original file name.
        File copy = new File(app().getExternalFilesDir(""), "LocalMusic/" + name);

        assertTrue(MediaTestSupport.handsOver(player, copy));
        // The copy matches the original bytes even though the hidden file stays XOR-ed.
        assertArrayEquals(name.equals("track1.mp3") ? plain1 : plain2, bytes(copy));
    }

    @Test
    public void exportPutsTheOriginalsBack() throws IOException {
        MusicActivity a = hideBoth();
        editAll(a);
        a.findViewById(R.id.btn_export).performClick();
        // The export finishes in the background, so the test waits until no music rows remain.
        waitFor(() -> hiddenRows() == 0);

        assertArrayEquals(plain1, bytes(track1));
        assertArrayEquals(plain2, bytes(track2));
    }

    @Test
    public void aTrackWhoseExportFailedComesBackIntactOnTheNextExport() throws IOException {
        MusicActivity a = hideBoth();
        // A non-empty folder now stands where track1 came from, so its move back fails.
        File keep = new File(track1, "keep.txt");
        // Both calls must succeed, or the blocked move this test relies on would not happen.
        assertTrue(track1.mkdirs() && keep.createNewFile());
        editAll(a);
        a.findViewById(R.id.btn_export).performClick();
        // After the first export only track1's row remains, and the list shows just that one
        // track.
        waitFor(() -> hiddenRows() == 1 && list(a, R.id.lv_music).getAdapter().getCount() == 1);
        // Clears the blocker so the second export can move the file.
        assertTrue(keep.delete() && track1.delete());

        editAll(a);
        a.findViewById(R.id.btn_export).performClick();
        waitFor(() -> hiddenRows() == 0);

        // Equal bytes show that the failed attempt XOR-ed the hidden file back, so decrypting it
        // again restores the original.
        assertArrayEquals(plain1, bytes(track1));
        assertArrayEquals(plain2, bytes(track2));
    }

    @Test
    public void deleteSelectedRemovesRowsAndFiles() {
        MusicActivity a = hideBoth();
        String hidden = a.allMusics.get(0).filePathNew;
        editAll(a);
        a.findViewById(R.id.rl_delete).performClick();
        // create_album_btn is the confirm button in the delete dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.create_album_btn).performClick();
        waitFor(() -> hiddenRows() == 0);

        assertFalse(new File(hidden).exists());
        // Deleting removes the hidden copy without restoring anything to the original path.
        assertFalse(track1.exists());
    }

    @Test
    public void restoringTheAlbumFromTheAlbumListRestoresItsTracks() throws IOException {
        hideBoth();
        EncyMusicPackageActivity a = albums(1);
        // Edit mode, select all, then save restores the selected album.
        a.findViewById(R.id.e_edit).performClick();
        a.findViewById(R.id.show_all_btn).performClick();
        a.findViewById(R.id.save_layout).performClick();
        waitFor(() -> hiddenRows() == 0);

        assertArrayEquals(plain1, bytes(track1));
        assertArrayEquals(plain2, bytes(track2));
    }

    @Test
    public void albumsAreCreatedRenamedAndDeleted() {
        // The shared helper drives create, rename and delete for albums of type music, reading
        // each item's id from its MusicBean.
        MediaTestSupport.createRenameAndDeleteAlbum(albums(1), "Songs", "Live", "music", item -> ((com.cy.privatespace.entity.MusicBean) item).getId());
    }
}
