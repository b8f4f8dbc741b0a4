/*
 * Loads thumbnails for image views. A memory cache keyed by path is checked first; on a miss, a
 * two-thread pool decodes the thumbnail file or else a downscaled source image, caches it and
 * posts the callback to the main thread. The cache and pool are static, so all instances share
 * them, while each instance has its own main-thread handler. The callback, not this class, puts
 * the loaded bitmap on the view.
 */
package com.elrebex.commonutils.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @描述 相册缩略图加载：优先读系统缩略图，没有则按目标尺寸缩小原图；结果放入内存缓存，回调在主线程
 */
public class BitmapCache {

    /** 缩小原图时的目标边长(px) */
    private static final int TARGET_SIZE = 256;

    /**
     * The budget is one eighth of the process's maximum heap in bytes, because sizeOf counts each
     * bitmap's byte count; a 256 MB heap gives 32 MB.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * With two worker threads at most two decodes run at once, and further requests wait in the
     * pool's queue.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);

    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface LoadCallback {
        void onLoaded(ImageView imageView, Bitmap bitmap, Object... params);
    }

    public interface ImageCallback {
        void imageLoaded(ImageView imageView, Bitmap bitmap, Object... params);
    }

    public BitmapCache() {
    }

    /**
     * Adapts ImageCallback to LoadCallback. With a null callback the load still fills the cache,
     * but nothing is notified.
     */
    public void displayImage(ImageView iv, String thumbPath, String sourcePath, final ImageCallback callback) {
        displayImage(iv, thumbPath, sourcePath, new LoadCallback() {
            @Override
            public void onLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
                if (callback != null) {
                    callback.imageLoaded(imageView, bitmap, params);
                }
            }
        });
    }

    /**
     * The callback gets sourcePath as params[0], so a recycled view can check its tag before
     * using the bitmap. Until the bitmap is ready the view is cleared.
     */
    public void displayImage(final ImageView iv, final String thumbPath, final String sourcePath, final LoadCallback callback) {
        if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
            return;
        }
        // The key prefers sourcePath, so one source reached through different thumbnail paths
        // shares a cache entry. Callbacks still get sourcePath, which is null or empty when only
        // thumbPath was given.
        final String key = TextUtils.isEmpty(sourcePath) ? thumbPath : sourcePath;
        Bitmap cached = CACHE.get(key);
        if (cached != null) {
            if (callback != null) {
                callback.onLoaded(iv, cached, sourcePath);
            }
            return;
        }
        // This is reached only on a cache miss, so a hit never blanks the view.
        iv.setImageBitmap(null);
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (!TextUtils.isEmpty(thumbPath)) {
                    bitmap = BitmapFactory.decodeFile(thumbPath);
                }
                if (bitmap == null && !TextUtils.isEmpty(sourcePath)) {
                    bitmap = decodeScaled(sourcePath);
                }
                // When neither decode yields a bitmap, nothing is cached and the callback is not
                // called, so the view stays cleared.
                if (bitmap == null) {
                    return;
                }
                CACHE.put(key, bitmap);
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onLoaded(iv, result, sourcePath);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decodeScaled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while both halved sides still reach TARGET_SIZE. For 3000x2000,
        // sample 2 gives 1500x1000 and sample 4 gives 750x500, but 8 would give 375x250 with the
        // height below 256, so the image decodes at sample 4 as about 750x500.
        while (options.outWidth / (sample * 2) >= TARGET_SIZE && options.outHeight / (sample * 2) >= TARGET_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
