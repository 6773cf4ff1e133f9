package n4;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Keeps the video thumbnails made in this process, by video path.
 */
public class ResourceReleaser {

	/**
	 * sizeOf is not overridden, so the limit is 64 bitmaps, whatever their size. The least
	 * recently used entry is evicted first.
	 */
	private static final LruCache<String, Bitmap> thumbnails = new LruCache<String, Bitmap>(64);

	public static boolean hasCachedThumbnail(String path) {
		return thumbnails.get(path) != null;
	}

	public static Bitmap loadCachedThumbnail(String path) {
		return thumbnails.get(path);
	}

	public static void cacheThumbnail(String path, Bitmap bitmap) {
		thumbnails.put(path, bitmap);
	}
}
