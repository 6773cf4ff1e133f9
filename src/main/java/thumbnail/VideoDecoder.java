package thumbnail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.File;

import app.device.VideoUtils;

/**
 * Turns a video path into its thumbnail. A hidden video (a ".bin" file) has its thumbnail saved
 * beside it, at its path without the extension; when that is missing it is made from the hidden
 * file and saved. A system video's thumbnail comes from the video itself.
 */
public class VideoDecoder {

    public Bitmap decode(String path, int width, int height) {
        if (path.endsWith(".bin")) {
            // Strips the extension: "a/x.mp4.bin" gives "a/x.mp4". lastIndexOf finds the dot of
            // ".bin" because the path ends with it.
            File thumbnail = new File(path.substring(0, path.lastIndexOf(".")));
            if (thumbnail.exists()) {
                return BitmapFactory.decodeFile(thumbnail.getPath());
            }
            // The made thumbnail is saved at that stripped path, so the next call decodes the file
            // instead.
            return VideoUtils.createThumbnailAndSave(path, width, height, MediaStore.Images.Thumbnails.MICRO_KIND);
        }
        return VideoUtils.loadOrCreateThumbnail(path, width, height, MediaStore.Images.Thumbnails.MICRO_KIND);
    }
}
