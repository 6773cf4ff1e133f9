package com.cy.privatespace.service;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.cy.privatespace.entity.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.db.ImageDao;
import app.db.PackageDao;
import app.device.BitmapUtil;
import app.device.FileNameGenerator;
import app.device.FileUtil;
import app.device.LogUtil;
import app.device.StoragePaths;

/**
 * Moves photos between the system gallery and the private store. Photos are only moved and
 * renamed, not encrypted, so the viewer can show the stored file as it is.
 */
public class ImageFolderLoader {
    private static final String TAG = "ImageFolderLoader";
    private Context context;

    public ImageFolderLoader(Context context) {
        this.context = context;
    }

    /**
     * Groups the gallery's images by the absolute path of their folder, newest first in each list.
     * A null cursor yields an empty map.
     */
    public HashMap<String, List<String>> getImageFolders() {
        HashMap<String, List<String>> folders = new HashMap<String, List<String>>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // getParentFile is null for a path without a separator, so such rows are left out
                // of every folder.
                File parentFile = new File(path).getParentFile();
                if (parentFile != null) {
                    String parentPath = parentFile.getAbsolutePath();
                    if (!folders.containsKey(parentPath)) {
                        folders.put(parentPath, new ArrayList<String>());
                    }
                    folders.get(parentPath).add(path);
                }
            }
            cursor.close();
        }
        return folders;
    }

    /**
     * Reads the photo's size, resolution and date, moves it into the private folder and records
     * it in the package; the gallery entry is dropped. A failed move records nothing.
     */
    public void moveFile(String path, int packageId, ImageDao imageDao) {
        File file = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only the header is read and no bitmap is allocated. If the file
        // cannot be decoded, outWidth and outHeight are -1, so resolution becomes "-1*-1".
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        Image image = new Image();
        image.filePathFrom = path;
        image.fileNameFrom = file.getName();
        image.filePathNew = StoragePaths.imageDir + FileNameGenerator.makeFileName(System.currentTimeMillis());
        // Date and size must be read before the move: afterwards this File names a missing path,
        // and both calls return 0.
        image.time = String.valueOf(file.lastModified());
        image.size = String.valueOf(file.length());
        image.resolution = options.outWidth + "*" + options.outHeight;
        image.fileType = FileUtil.getFileExtension(image.fileNameFrom);
        image.packageId = packageId;
        // The row is written only after the move succeeds, and the gallery entry is dropped only
        // then.
        if (FileUtil.tryMoveFile(path, image.filePathNew)) {
            imageDao.insert(image);
            BitmapUtil.deleteImageFromMediaStore(context, path);
        } else {
            LogUtil.logDebug(TAG, path + "_加密失败");
        }
    }

    /**
     * Moves a stored photo back to where it came from, with its old date; the record is dropped
     * only when the move succeeds.
     */
    public void restorePath(String path, ImageDao imageDao) {
        Image image = imageDao.getImage(path);
        // image.time holds the lastModified milliseconds saved by moveFile, so the restored file
        // gets its old date back.
        if (image != null && FileUtil.tryMoveFileWithTime(path, image.filePathFrom, image.time)) {
            imageDao.delete(path);
            BitmapUtil.refreshGallery(context, image.filePathFrom);
        } else {
            LogUtil.logDebug(TAG, path + "_还原失败");
        }
    }

    public void delete(String path, ImageDao imageDao) {
        // The row goes first. A file that deleteQuietly cannot remove stays on disk with no
        // record.
        imageDao.delete(path);
        FileUtil.deleteQuietly(new File(path));
    }

    /**
     * Restores every photo of the package; true when none is left in it.
     */
    public boolean restore(int packageId, ImageDao imageDao) {
        List<String> paths = imageDao.getPathsByFolderId(packageId);
        for (int i = 0; i < paths.size(); i++) {
            restorePath(paths.get(i), imageDao);
        }
        // A photo whose restore failed keeps its row, so the result is false.
        return !imageDao.hasImagesInPackage(packageId);
    }

    /**
     * Deletes the package's photos and then the package; package 1 is only emptied. Rows go
     * first: when they cannot be deleted no file is touched.
     */
    public boolean updateStatus(int packageId, ImageDao imageDao, PackageDao packageDao) {
        List<String> paths = imageDao.getPathsByFolderId(packageId);
        if (paths.size() > 0) {
            if (!imageDao.deleteImagesByPackage(packageId)) {
                return false;
            }
            for (int i = 0; i < paths.size(); i++) {
                FileUtil.deleteQuietly(new File(paths.get(i)));
            }
        }
        // Package 1 is kept as an empty album.
        if (packageId == 1) {
            return true;
        }
        return packageDao.delete(packageId);
    }

    /**
     * False when another photo album already has the name.
     */
    public boolean renamePackage(int packageId, String newName, PackageDao packageDao) {
        // The lookup does not exclude packageId itself, so renaming a package to its current name
        // also returns false.
        if (packageDao.find(newName, 1) != null) {
            return false;
        }
        return packageDao.updateName(packageId, newName);
    }
}
