/*
 * Gathers system audio for the hide screens and brings hidden tracks back out, working against
 * MusicDao, PackageDao, plain file operations and the stored Context. In restoreMusic the order
 * matters: the file is decrypted first and moved second, and if the move fails it is XOR-ed again.
 * The hidden copy and its row are therefore never left out of step. When emptying packages, rows
 * are removed before files, so a failed row delete leaves everything as it was.
 */
package com.cy.privatespace.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.cy.privatespace.entity.Music;
import com.cy.privatespace.entity.MusicSys;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.db.MusicDao;
import app.db.PackageDao;
import app.device.FileDecryptor;
import app.device.FileEncryptor;
import app.device.FileNameGenerator;
import app.device.FileUtil;
import app.device.LogUtil;
import app.device.StoragePaths;

/**
 * Moves music between the private store and the system media library, as VideoScanner does for
 * videos. Hiding itself is done by the add screens (move, XOR of the header, MusicDao.insert).
 */
public class MusicService {
    private static final String TAG = "MusicService";
    private Context context;

    public MusicService(Context context) {
        this.context = context;
    }

    /**
     * Groups system audio files by the absolute path of their parent folder, newest DATE_ADDED
     * first. Each entry already carries the path it will have in the private store.
     */
    public HashMap<String, List<MusicSys>> getMusicByFolder() {
        HashMap<String, List<MusicSys>> musicMaps = new HashMap<String, List<MusicSys>>();
        // Newest first by DATE_ADDED. Rows are appended in cursor order, so each folder's list
        // keeps that order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.SIZE,
                        MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_ADDED},
                null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MusicSys music = new MusicSys();
                music.filePathFrom = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                music.fileNameFrom = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                music.size = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
                music.duration = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                music.time = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED));
                // Only a planned destination, built from the DATE_ADDED value under the music
                // store directory. No file is moved here.
                music.filePathNew = StoragePaths.musicDir + FileNameGenerator.makeFileNameWithPrefix(music.time);
                music.fileType = FileUtil.getFileExtension(music.fileNameFrom);
                File parentFile = new File(music.filePathFrom).getParentFile();
                // A path with no parent folder is logged but left out of the map.
                if (parentFile != null) {
                    String parentPath = parentFile.getAbsolutePath();
                    if (!musicMaps.containsKey(parentPath)) {
                        musicMaps.put(parentPath, new ArrayList<MusicSys>());
                    }
                    musicMaps.get(parentPath).add(music);
                }
                LogUtil.logInfo(TAG, music.toString());
            }
            cursor.close();
        }
        return musicMaps;
    }

    public void delete(String musicPath, MusicDao musicDao) {
        // Removes the row first and then the file at the same path; the hidden file path is also
        // the row's key.
        musicDao.delete(musicPath);
        FileUtil.deleteQuietly(new File(musicPath));
    }

    public void deleteMusics(List<Music> musics, MusicDao musicDao) {
        for (int i = 0; i < musics.size(); i++) {
            // Each track is deleted by its private path, filePathNew, not the path it came from.
            delete(musics.get(i).filePathNew, musicDao);
        }
    }

    /**
     * Decrypts in place, then moves the file back to filePathFrom. The record is dropped only when
     * the move succeeds.
     */
    public void restoreMusic(Music music, MusicDao musicDao) {
        // Decrypting in place first means the file arrives at its old location already playable.
        FileDecryptor.decryptFileLogged(music.filePathNew);
        if (FileUtil.tryMoveFileWithTime(music.filePathNew, music.filePathFrom, null)) {
            musicDao.delete(music.filePathNew);
            // Asks the media scanner to index the restored file, so it reappears in the system
            // audio list.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + music.filePathFrom)));
        } else {
            // The XOR is its own inverse, so this returns the file to its hidden form. The row is
            // also kept, so a later restore starts again from the same state.
            FileEncryptor.encryptPath(music.filePathNew);
            LogUtil.logInfo(TAG, music.filePathFrom + "_还原失败");
        }
    }

    /**
     * Sends what 11 with arg1 as the 1-based count after each item, then scans the Music folder.
     */
    public void importMusics(Handler handler, List<Music> musics, MusicDao musicDao) {
        for (int i = 0; i < musics.size(); i++) {
            restoreMusic(musics.get(i), musicDao);
            Message msg = handler.obtainMessage();
            // Sent for every item, including one whose move failed. With three tracks, arg1 reads
            // 1, 2 and then 3.
            msg.what = 11;
            msg.arg1 = i + 1;
            handler.sendMessage(msg);
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        // A single scan of the public Music folder after the whole batch.
        MediaScannerConnection.scanFile(context, new String[]{dir.getPath() + "/"}, null, null);
    }

    /**
     * Restores every track of the package; true only if the package holds none afterwards.
     */
    public boolean restore(int packageId, MusicDao musicDao) {
        List<String> paths = musicDao.getMusicPathsByPackage(packageId);
        for (int i = 0; i < paths.size(); i++) {
            // A path whose row can no longer be found is skipped.
            Music music = musicDao.getMusicByPath(paths.get(i));
            if (music != null) {
                restoreMusic(music, musicDao);
            }
        }
        // Any track whose move back failed still has its row, so one failure makes the result
        // false.
        return !musicDao.hasMusicInPackage(packageId);
    }

    /**
     * Deletes the package's rows first; if that fails no file is touched. Package 1 and the
     * default music package are emptied but never deleted.
     */
    public boolean updateStatus(int packageId, MusicDao musicDao, PackageDao packageDao) {
        List<String> paths = musicDao.getMusicPathsByPackage(packageId);
        int defaultId = packageDao.getMusicPackageId();
        // An empty package skips both deletes and goes straight to the keep-or-delete decision.
        if (paths.size() > 0) {
            // Stops before any file is touched, so rows and files stay matched.
            if (!musicDao.deleteMusicByPackage(packageId)) {
                return false;
            }
            for (int i = 0; i < paths.size(); i++) {
                FileUtil.deleteQuietly(new File(paths.get(i)));
            }
        }
        // These two packages are emptied above but are always kept.
        if (packageId == 1 || packageId == defaultId) {
            return true;
        }
        return packageDao.delete(packageId);
    }

    /**
     * Returns false without renaming when a music package of that name exists.
     */
    public boolean renamePackage(int packageId, String newName, PackageDao packageDao) {
        if (packageDao.find(newName, 3) != null) {
            return false;
        }
        return packageDao.updateName(packageId, newName);
    }
}
