/*
 * Shows each row's thumbnail from a shared cache or decodes it on a small pool. The result is
 * posted back to the main thread. requests records the latest path asked for each view, and a
 * finished decode is applied only if that view still wants the same path.
 */
package thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads video thumbnails into list rows off the main thread. Bitmaps are kept in a small cache;
 * a row that was recycled for another path before its load finished is left alone.
 */
public class ThumbnailLoader {
    /**
     * Shared by every loader instance. With no sizeOf override it holds 64 bitmaps, whatever their
     * byte size.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(64);
    /**
     * Two worker threads shared by all instances, so at most two decodes run at once.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Weak keys let recycled or discarded views drop out without explicit removal.
     */
    private final Map<ImageView, String> requests = new WeakHashMap<ImageView, String>();
    private final int width;
    private final int height;
    private VideoDecoder decoder;

    /**
     * Target size in pixels. At density 2.0 this gives 400 by 280.
     */
    public ThumbnailLoader(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        width = (int) (200 * density);
        height = (int) (140 * density);
    }

    public void setDecoder(VideoDecoder decoder) {
        this.decoder = decoder;
    }

    public void loadThumbnail(final String path, final ImageView view) {
        requests.put(view, path);
        Bitmap cached = cache.get(path);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        // Clears the previous row's image so a recycled view shows nothing until its own bitmap
        // arrives.
        view.setImageBitmap(null);
        executor.execute(() -> {
            final Bitmap bitmap = decoder.decode(path, width, height);
            // A failed decode is not cached, so the next request for this path tries again.
            if (bitmap == null) {
                return;
            }
            cache.put(path, bitmap);
            handler.post(() -> {
                // Runs on the main thread, the same thread that writes requests in loadThumbnail.
                if (path.equals(requests.get(view))) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }
}
