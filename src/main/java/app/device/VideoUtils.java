/*
 * Helpers for stored videos that format durations and byte sizes for display, create, cache and
 * save scaled thumbnails, and keep the system media index in step with deletions.
 * createThumbnailAndSave wraps frame extraction in FileDecryptor and FileEncryptor calls and
 * writes a JPEG next to the video. loadOrCreateThumbnail works on the path as given and keeps its
 * results in ResourceReleaser's cache. saveThumbnailIfMissing builds on loadOrCreateThumbnail and
 * saveBitmap. deleteSystemVideo removes the file and then its MediaStore row through
 * deleteFromMediaStore.
 */
package app.device;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cy.privatespace.PrivateSpaceApplication;
import com.cy.privatespace.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

import n4.ResourceReleaser;

public class VideoUtils {
    private static final String tag = "m0";

    static int secondsPerHour = 60 * 60;
    static int secondsPerMinute = 60;
    static DecimalFormat sizeFormat = new DecimalFormat("#.00");
    static int kilobyte = 1024;
    /**
     * 1048576 bytes; gigabyte is 1073741824, still within int range.
     */
    static int megabyte = kilobyte * kilobyte;
    static int gigabyte = kilobyte * megabyte;

    /**
     * 删除视频在MediaStore中的记录
     */
    public static void deleteFromMediaStore(Context context, String filePath) {
        ContentResolver resolver = context.getContentResolver();
        // Single quotes in the path are doubled to form a valid SQL string literal, e.g. it's.mp4
        // becomes 'it''s.mp4'; external video rows whose DATA column equals the path are deleted.
        String where = TextUtils.concat(MediaStore.Video.VideoColumns.DATA,
                " = '",
                filePath.replaceAll("'", "''"),
                "'"
        ).toString();
        resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, where, null);
    }

    /**
     * 格式化视频时长
     */
    public static String formatDuration(long duration) {
        // Zero or negative input shows the placeholder rather than 00:00:00.
        if (duration <= 0) {
            return "__:__:__";
        }
        // Input is in milliseconds: 3725000 becomes 3725 s, giving hour 1, minute 125/60 = 2 and
        // second 5, which prints as "01:02:05"; each part is padded to two digits, and hours above
        // 99 keep all their digits.
        duration = duration / 1000;
        String hour = String.valueOf(duration / secondsPerHour);
        String minute = String.valueOf((duration % secondsPerHour) / secondsPerMinute);
        String second = String.valueOf(duration % secondsPerMinute);
        hour = hour.length() == 1 ? "0" + hour : hour;
        minute = minute.length() == 1 ? "0" + minute : minute;
        second = second.length() == 1 ? "0" + second : second;
        return hour + ":" + minute + ":" + second;
    }

    /**
     * 格式化文件是视频的大小
     */
    public static String formatSize(long fileSize) {
        // Converts bytes to units of 1048576: 524288 gives 0.5, which "#.00" prints as ".50", so
        // the prepended 0 makes "0.50M"; 3145728 gives "3.00M".
        double result = (fileSize + 0d) / megabyte;
        if (result < 1) {
            return 0 + sizeFormat.format(result) + "M";
        } else {
            return sizeFormat.format(result) + "M";
        }
    }

    public static String formatDurationText(String duration) {
        if (duration == null) {
            return "__:__:__";
        }
        // Non-numeric text throws NumberFormatException here; only null is handled before parsing.
        return formatDuration(Long.parseLong(duration));
    }

    public static String formatSizeText(String size) {
        String result = "";
        // Null, empty or non-numeric text makes Long.valueOf throw NumberFormatException, which is
        // printed and leaves the result empty.
        try {
            result = formatSize(Long.valueOf(size));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Bitmap createThumbnailAndSave(String item, int width, int height, int kind) {
        // The frame is read between this call and encryptPathQuietly on the same path; catching
        // every exception ensures encryptPathQuietly still runs when extraction fails.
        FileDecryptor.decryptFileLogged(item);
        Bitmap source = null;
        try {
            // kind只能是MICRO_KIND or MINI_KIND
            source = ThumbnailUtils.createVideoThumbnail(item, kind);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FileEncryptor.encryptPathQuietly(item);

        // A missing frame falls back to the empty-picture drawable, so a bitmap is always
        // returned.
        if (source == null) {
            source = BitmapFactory.decodeResource(PrivateSpaceApplication.app.getResources(),
                    R.drawable.icon_pic_empty
            );
        }
        // OPTIONS_RECYCLE_INPUT lets ThumbnailUtils recycle source after scaling, so only temp
        // should be used afterwards.
        Bitmap temp = ThumbnailUtils.extractThumbnail(source, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

        // The thumbnail path is the video path minus its last extension, e.g. /v/a.mp4 gives /v/a;
        // the path must contain a '.' or substring throws.
        String thumbnail1 = item.substring(0, item.lastIndexOf("."));
        if (!new File(thumbnail1).exists()) {
            saveBitmap(thumbnail1, temp);
        }
        return temp;
    }

    public static Bitmap loadOrCreateThumbnail(String item, int width, int height, int kind) {
        // A cached bitmap is returned without reading the video.
        if (ResourceReleaser.hasCachedThumbnail(item)){
            return ResourceReleaser.loadCachedThumbnail(item);
        }
        // kind只能是MICRO_KIND or MINI_KIND
        Bitmap source = ThumbnailUtils.createVideoThumbnail(item, kind);

        // Same placeholder fallback as createThumbnailAndSave, so source is never null below.
        if (source == null) {
            source = BitmapFactory.decodeResource(PrivateSpaceApplication.app.getResources(),
                    R.drawable.icon_pic_empty
            );
        }
        LogUtil.logDebug(tag, "w" + source.getWidth());
        LogUtil.logDebug(tag, "h" + source.getHeight());
        Bitmap temp = ThumbnailUtils.extractThumbnail(source, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        // Stores the scaled bitmap, so the next call for this path returns it from the cache.
        ResourceReleaser.cacheThumbnail(item, temp);
        return temp;
    }

    public static void saveBitmap(String path, Bitmap bitmap) {
        File file1 = new File(path);
        // An existing file is never overwritten.
        if (file1.exists()) {
            return;
        }

        File file = new File(path);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Writes JPEG at quality 80 whatever extension the path has; an IOException is only
            // printed, so callers cannot tell that the write failed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 缩略图不存在时创建并保存视频缩略图
     * @param thumbPath       缩略图存储路径
     * @param videoPath       视频路径
     */
    public static void saveThumbnailIfMissing(String thumbPath, String videoPath) {
        File file = new File(thumbPath);
        // Checking first skips thumbnail work when the file exists; saveBitmap checks again before
        // writing.
        if (file.exists()) {
            return;
        }
        // Requests a 200 by 140 dp thumbnail, converted to pixels, using MICRO_KIND.
        Bitmap thumbnail = VideoUtils.loadOrCreateThumbnail(videoPath,
                DeviceUtils.dpToPx(200), DeviceUtils.dpToPx(140),
                MediaStore.Images.Thumbnails.MICRO_KIND
        );
        saveBitmap(thumbPath, thumbnail);
    }

    public static void scanMediaDirectory(Context context, String dir) {
        // Asks the media scanner to rescan dir through a broadcast; the Uri comes from
        // IntentUtils.getFileUri.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_DIR");
        Uri uri = IntentUtils.getFileUri(context, new File(dir));
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * 删除系统内部查看的视频
     * @param context 上下文
     * @param videoPath 视频路径
     */
    public static void deleteSystemVideo(final Context context, final String videoPath) {
        File file = new File(videoPath);
        // The MediaStore row is removed when the file is deleted or was already absent, but kept
        // when deletion fails, so the index still lists a file that still exists.
        if (file.exists()) {
            boolean delete = FileUtil.deleteQuietly(file);
            if (delete) {
                LogUtil.logDebug(tag, "删除系统内部视频成功：" + videoPath);
                deleteFromMediaStore(context, videoPath);
            } else {
                LogUtil.logDebug(tag, "删除系统内部视频失败：" + videoPath);
            }
        } else {
            LogUtil.logDebug(tag, "删除系统内部视频_已删除：" + videoPath);
            deleteFromMediaStore(context, videoPath);
        }
    }
}
