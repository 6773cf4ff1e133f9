/*
 * Manages the video side of the private space. It lists device videos from MediaStore, grouped by
 * folder, and deletes or restores hidden videos whose records live in VideoDao and whose files sit
 * at decryptable paths. A delete or restore deals with the database record, the companion file at
 * the video path minus its extension, and the video file itself. A restore first decrypts in
 * place, then moves the file back to its recorded origin and announces it with a media-scan
 * broadcast or BitmapUtil.refreshGallery. The group and list methods loop over the per-video
 * methods, and restoreList reports progress to a Handler after each item.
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

import com.cy.privatespace.entity.Video;
import com.cy.privatespace.entity.VideoSys;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.db.PackageDao;
import app.db.VideoDao;
import app.device.BitmapUtil;
import app.device.FileDecryptor;
import app.device.FileEncryptor;
import app.device.FileNameGenerator;
import app.device.FileUtil;
import app.device.LogUtil;
import app.device.StoragePaths;

public class VideoScanner {
    private static final String TAG = "g";
    private Context context;

    public VideoScanner(Context context) {
        this.context = context;
    }

    /**
     * Returns false without renaming when packageDao.find(newName, 2) returns a package; otherwise
     * the result of updateName is returned.
     */
    public boolean validateName(int videoPackageId, String newName, PackageDao packageDao) {
        if (packageDao.find(newName, 2) != null) {
            return false;
        }
        return packageDao.updateName(videoPackageId, newName);
    }

    /**
     * Clears the package: records first in one batch, then each file. If the batch delete reports
     * false, nothing is touched on disk and false is returned. Package 1 and the default id from
     * getVideoPackageId are kept after being emptied and return true; any other package is deleted
     * and that result returned.
     */
    public boolean deleteGroup(int videoPackageId, VideoDao videoDao, PackageDao packageDao) {
        List<String> videoPathList = videoDao.getVideoPathsByPackage(videoPackageId);
        int defaultId = packageDao.getVideoPackageId();

        if (videoPathList != null && videoPathList.size() > 0) {
            boolean r = videoDao.deleteVideosByPackage(videoPackageId);
            if (!r) {
                return false;
            }

            for (int i = 0; i < videoPathList.size(); i++) {
                try {
                    // Strips the extension, e.g. /x/a.mp4 becomes /x/a. For a path with no dot,
                    // lastIndexOf gives -1 and substring throws; the catch skips the companion
                    // file, and the video file below is still deleted.
                    String thumbnailPath = videoPathList.get(i).substring(0, videoPathList.get(i).lastIndexOf("."));
                    File file = new File(thumbnailPath);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                FileUtil.deleteQuietly(new File(videoPathList.get(i)));
            }
        }

        if (videoPackageId == 1 || videoPackageId == defaultId) {
            return true;
        }

        return packageDao.delete(videoPackageId);
    }


    /**
     * Deletes each item through delete(Video), so every video is located by its filePathNew; one
     * failure does not stop the loop.
     */
    public void deleteAll(List<Video> videos, VideoDao videoDao) {
        for (int i = 0; i < videos.size(); i++) {
            delete(videos.get(i), videoDao);
        }
    }

    /**
     * Queries all external videos newest first and buckets them by the absolute path of their
     * parent directory, so each list keeps the DATE_ADDED DESC order. A null cursor yields an
     * empty map. A row whose file has no parent is logged but left out of the map.
     */
    public HashMap<String, List<VideoSys>> getVideoFolders() {
        HashMap<String, List<VideoSys>> videoMaps = new HashMap<String, List<VideoSys>>();
        Uri mImageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor mCursor = context.getContentResolver().query(mImageUri, new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DATE_MODIFIED
        }, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (mCursor != null) {
            while (mCursor.moveToNext()) {
                VideoSys video = new VideoSys();
                video.filePathFrom = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                video.fileNameFrom = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                video.size = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                video.duration = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                video.time = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                // The hidden target path is only computed from the added time and stored on the
                // entry; this method copies and encrypts nothing.
                String newName = FileNameGenerator.makeFileNameWithPrefix(video.time);
                video.filePathNew = StoragePaths.videoDir + newName;

                video.fileType = FileUtil.getFileExtension(video.fileNameFrom);
                try {
                    File parentFile = new File(video.filePathFrom).getParentFile();
                    if (parentFile != null) {
                        String parentPath = parentFile.getAbsolutePath();
                        if (!videoMaps.containsKey(parentPath)) {
                            List<VideoSys> videoList = new ArrayList<VideoSys>();
                            videoList.add(video);
                            videoMaps.put(parentPath, videoList);
                        } else {
                            videoMaps.get(parentPath).add(video);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.logInfo(TAG, video.toString());
            }
            mCursor.close();
        }
        return videoMaps;
    }

    /**
     * Drops the record before touching disk, then removes the extension-less companion file and
     * finally the video. Errors in the companion step are caught, so they do not stop the video
     * delete.
     */
    public void delete(String videoPath, VideoDao videoDao) {
        videoDao.delete(videoPath);

        try {
            String thumbnailPath = videoPath.substring(0, videoPath.lastIndexOf("."));
            File file = new File(thumbnailPath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        FileUtil.deleteQuietly(new File(videoPath));
    }

    /**
     * Decrypts in place, then moves the file back to filePathFrom. The record is dropped only when
     * the move succeeds, so a failed restore keeps its entry, with the file encrypted again.
     */
    public void restoreVideo(Video video, VideoDao videoDao) {
        try {
            // The companion file is removed before decryption, so it is gone even when the move
            // fails and the video is encrypted again.
            String thumbnailPath = video.filePathNew.substring(0, video.filePathNew.lastIndexOf("."));
            File file = new File(thumbnailPath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        FileDecryptor.decryptFileLogged(video.filePathNew);

        if (FileUtil.tryMoveFileWithTime(video.filePathNew, video.filePathFrom, null)) {
            videoDao.delete(video.filePathNew);


            // The broadcast asks the media scanner to index the file at its original location
            // again.
            Uri uri = Uri.parse("file://" + video.filePathFrom);
            Intent localIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(localIntent);

        } else {
            FileEncryptor.encryptPath(video.filePathNew);
        }
    }

    /**
     * Unlike restoreVideo, this looks the Video up by its path and passes the stored time to the
     * move. On a failed move the file is encrypted again and the record stays.
     */
    public void restoreByPath(String videoPath, VideoDao videoDao) {
        Video video = videoDao.getVideoByPath(videoPath);
        try {
            String thumbnailPath = videoPath.substring(0, videoPath.lastIndexOf("."));
            File file = new File(thumbnailPath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Decryption and the move are serialized on this scanner instance, while the companion
        // delete above runs outside the lock.
        synchronized (this) {
            FileDecryptor.decryptFileLogged(videoPath);
            if (video != null) {
                if (FileUtil.tryMoveFileWithTime(videoPath, video.filePathFrom, video.time)) {
                    videoDao.delete(videoPath);
                    LogUtil.logInfo(TAG, "删除数据库记录");
                    BitmapUtil.refreshGallery(context, video.filePathFrom);
                } else {
                    FileEncryptor.encryptPath(videoPath);
                }

            }
        }
    }

    /**
     * Reports success only if no video of the group is left in the database. A failed move keeps
     * its record, so a single failure makes the result false. A null or empty list goes straight
     * to that check.
     */
    public boolean restoreGroup(int groupId, VideoDao videoDao) {
        List<String> paths = videoDao.getVideoPathsByPackage(groupId);
        if (paths != null && paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                restoreByPath(paths.get(i), videoDao);
            }
        }

        return !videoDao.hasVideosInPackage(groupId);
    }

    /**
     * Restores in order and, after each item, sends what=11 with arg1 as the count handled so far,
     * e.g. 3 after the third video, whether or not that restore succeeded. One scan of the public
     * DCIM directory is requested at the end.
     */
    public void restoreList(Handler handler, List<Video> videos, VideoDao videoDao) {
        for (int i = 0; i < videos.size(); i++) {
            restoreVideo(videos.get(i), videoDao);
            Message msg1 = handler.obtainMessage();
            msg1.what = 11;
            msg1.arg1 = i + 1;
            handler.sendMessage(msg1);
        }
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        MediaScannerConnection.scanFile(context, new String[]{file.getPath() + "/"}, null, null);

    }

    /**
     * Hidden videos are keyed by filePathNew, so this routes to the path overload.
     */
    public void delete(Video video, VideoDao videoDao) {
        delete(video.filePathNew, videoDao);
    }


}
