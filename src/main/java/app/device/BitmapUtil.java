/*
 * Turns image files into downsampled bitmaps and keeps the system media index in step with image
 * files. Both decoders read the whole file into a byte array, decode once for bounds only, derive
 * an inSampleSize and then decode the same bytes again; being static synchronized, only one of
 * them runs at a time. Deletion removes the file first and then its MediaStore row, while
 * refreshGallery asks the media scanner to index one path.
 */
package app.device;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public class BitmapUtil {

	private final static String	tag	= "g0";

	/**
	 * 从Android媒体库中删除图片。
	 * 
	 * @param context
	 * @param path
	 */
	public static void deleteImageFromMediaStore(Context context, String path) {
		// Any Throwable from the ContentResolver is swallowed, so a failed or empty delete is
		// silent to the caller.
		try {
			ContentResolver cr = context.getContentResolver();
			/* 路径通过参数绑定传入，避免引号破坏查询。 */
			cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data = ?", new String[] { path });

		} catch (Throwable tab) {
		}
	}

	/* 解析路径中的图片，按最长边约150像素进行采样 */
	public synchronized static Bitmap decodeSampledBitmap(String p) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bitmap = null;

		byte[] data = null;
		File f = new File(p);

		FileByteReader reader = new FileByteReader(p);
		try {
			// An empty file returns null before allocating; an OutOfMemoryError or IOException
			// while reading leaves data null.
			if (reader.available() == 0)
				return null;
			data = new byte[reader.available()];
			reader.read(data);
			reader.close();

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		f = new File(p);
		// If reading failed, data is still null and null is returned.
		if (data == null)
			return null;
		bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

		// With inJustDecodeBounds set, BitmapFactory returns null by design and only fills
		// outWidth and outHeight, so this log is reached on the bounds pass.
		if (bitmap == null) {
			LogUtil.logDebug(tag, "bitmap为空");
		}
		float srcWidth = options.outWidth;
		float srcHeight = options.outHeight;
		int inSampleSize = 1;

		if (srcHeight > srcWidth) {
			srcWidth = srcHeight;
		}

		// The sample factor is the longest side over 150, truncated: a 4000x3000 image gives 26,
		// which BitmapFactory rounds down to the power of two 16, about 250 by 188 pixels; sides
		// under 150 give 0, clamped to 1.
		inSampleSize = (int) (srcWidth / 150f);
		if (inSampleSize <= 0)
			inSampleSize = 1;

		options.inSampleSize = inSampleSize;

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

		if (bitmap == null) {
			return null;
		}

		bitmap.getWidth();
		bitmap.getHeight();

		return bitmap;
	}

	/**
	 * Samples so the image roughly fits the screen: each axis ratio to DeviceInfo.screenWidth or
	 * screenHeight is truncated and the larger one is used. A 4000x3000 image on a 1080x1920
	 * screen gives 3 and 1, so 3, decoded as 2; an image smaller than the screen on both axes
	 * decodes at full size. The screen sizes must already be set to non-zero values.
	 */
	public synchronized static Bitmap decodeBitmapForSize(String p, int size) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bitmap = null;

		byte[] data = null;
		File f = new File(p);

		FileByteReader reader = new FileByteReader(p);
		try {
			if (reader.available() == 0)
				return null;
			data = new byte[reader.available()];
			reader.read(data);
			reader.close();

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		f = new File(p);
		if (data == null)
			return null;
		bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

		if (bitmap == null) {
			LogUtil.logDebug(tag, "bitmap为空");
		}
		float srcWidth = options.outWidth;

		float srcHeight = options.outHeight;

		int inSampleSize = 1;

		int wSize = (int) (srcWidth * 1.0f / DeviceInfo.screenWidth);

		int hSize = (int) (srcHeight * 1.0f / DeviceInfo.screenHeight);

		if (wSize > hSize) {
			if (wSize <= 1)
				wSize = 1;

			inSampleSize = wSize;

		} else {
			if (hSize <= 1)
				hSize = 1;

			inSampleSize = hSize;

		}

		if (inSampleSize <= 0)
			inSampleSize = 1;

		options.inSampleSize = inSampleSize;

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

		if (bitmap == null) {
			return null;
		}

		bitmap.getWidth();
		bitmap.getHeight();

		return bitmap;
	}

	public static void refreshGallery(Context context, String path) {
		LogUtil.logDebug(tag, "更新系统图片库");

		// The version check only logs; the scan broadcast is sent on every version.
		if (StoragePaths.sdkVersion < 19) {
			LogUtil.logDebug(tag, "lt 19");
		}
		broadcastMediaScan(context, path);
	}

	/**
	 * 删除文件。
	 * 
	 * @param path
	 */
	public static void deleteImageFile(Context context, String path) {
		// A missing file still has its MediaStore row removed to clear a stale entry; a failed
		// file delete leaves the row in place so the index still matches the file.
		File old = new File(path);
		if (old.exists()) {
			if (FileUtil.deleteQuietly(new File(path))) {
				LogUtil.logDebug(tag, "删除系统内部图片成功：" + path);
				deleteImageFromMediaStore(context, path);
			} else {
				LogUtil.logDebug(tag, "删除系统内部图片失败：" + path);
			}
		} else {
			LogUtil.logDebug(tag, "删除系统内部图片_已删除：" + path);
			deleteImageFromMediaStore(context, path);
		}
	}

	private static void broadcastMediaScan(Context mReference, String imagePath) {
		Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imagePath));
		mReference.sendBroadcast(media);

	}

}
