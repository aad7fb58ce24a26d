// Stand-in for xUtils 2 (com.lidroid.xutils): loads images into ImageViews. The image at an http(s) address or a
// local path is read on a worker thread (web images are kept in a disk cache under the app's cache dir), decoded
// with BitmapFactory scaled down toward the configured size, kept in a memory cache, and handed to the view on the
// main thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.core.AsyncDrawable;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BitmapUtils {

    private static final int TIMEOUT_MS = 15000;

    private final Context context;
    private final File diskCacheDir;
    private final LruCache<String, Bitmap> memoryCache;
    private boolean memoryCacheEnabled = true;
    private int threadPoolSize = 3;
    private ExecutorService executor;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.diskCacheDir = new File(this.context.getCacheDir(), "xBitmapCache");
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        this.memoryCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    public BitmapUtils configMemoryCacheEnabled(boolean enabled) {
        this.memoryCacheEnabled = enabled;
        return this;
    }

    /** The pool is made at the first load, with the size set by then. */
    public BitmapUtils configThreadPoolSize(int size) {
        this.threadPoolSize = size;
        return this;
    }

    public void display(ImageView container, String uri, BitmapLoadCallBack<ImageView> callBack) {
        display(container, uri, null, callBack);
    }

    public void display(final ImageView container, final String uri, BitmapDisplayConfig displayConfig,
                        final BitmapLoadCallBack<ImageView> callBack) {
        final BitmapDisplayConfig config = displayConfig != null ? displayConfig : new BitmapDisplayConfig();
        final BitmapSize maxSize = maxSizeOf(config);
        final String key = uri + "#" + maxSize.getWidth() + "x" + maxSize.getHeight();
        Bitmap cached = memoryCacheEnabled ? memoryCache.get(key) : null;
        if (cached != null) {
            completed(container, uri, cached, config, BitmapLoadFrom.MEMORY_CACHE, callBack);
            return;
        }
        final Object load = new Object();
        Drawable loading = config.getLoadingDrawable();
        container.setImageDrawable(new AsyncDrawable(loading != null ? loading : new ColorDrawable(0), load));
        executor().execute(() -> {
            BitmapLoadFrom from = BitmapLoadFrom.URI;
            Bitmap bitmap = null;
            try {
                File file;
                if (uri.startsWith("http://") || uri.startsWith("https://")) {
                    file = new File(diskCacheDir, md5(uri));
                    if (file.exists()) {
                        from = BitmapLoadFrom.DISK_CACHE;
                    } else {
                        fetch(uri, file);
                    }
                } else {
                    // Any address that is not http or https is read here as a file path, so an
                    // "assets/" address fails to load. xUtils instead reads such an address from
                    // the app's assets.
                    file = new File(uri.startsWith("file://") ? uri.substring("file://".length()) : uri);
                }
                bitmap = decode(file, maxSize);
            } catch (IOException e) {
                bitmap = null;
            }
            final Bitmap result = bitmap;
            final BitmapLoadFrom loadFrom = from;
            new Handler(Looper.getMainLooper()).post(() -> {
                // A later display() on the same view has replaced this load.
                Drawable now = container.getDrawable();
                if (!(now instanceof AsyncDrawable) || ((AsyncDrawable) now).getLoad() != load) {
                    return;
                }
                if (result == null) {
                    if (callBack != null) {
                        callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
                    } else {
                        container.setImageDrawable(config.getLoadFailedDrawable());
                    }
                    return;
                }
                if (memoryCacheEnabled) {
                    memoryCache.put(key, result);
                }
                completed(container, uri, result, config, loadFrom, callBack);
            });
        });
    }

    public void clearMemoryCache() {
        memoryCache.evictAll();
    }

    public void clearDiskCache() {
        // The disk cache is cleared on the calling thread in this stub. xUtils runs its cache
        // clearing as a background task.
        File[] files = diskCacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private static void completed(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                                  BitmapLoadFrom from, BitmapLoadCallBack<ImageView> callBack) {
        if (callBack != null) {
            callBack.onLoadCompleted(container, uri, bitmap, config, from);
        } else {
            container.setImageBitmap(bitmap);
        }
    }

    private synchronized ExecutorService executor() {
        if (executor == null) {
            int size = Math.max(1, threadPoolSize);
            ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), r -> {
                        Thread t = new Thread(r, "BitmapUtils");
                        t.setDaemon(true);
                        t.setPriority(Thread.NORM_PRIORITY - 1);
                        return t;
                    });
            // Idle threads end, so an instance that is dropped leaves none behind.
            pool.allowCoreThreadTimeOut(true);
            executor = pool;
        }
        return executor;
    }

    /** The configured cap, or the screen's size when none is set. */
    private BitmapSize maxSizeOf(BitmapDisplayConfig config) {
        BitmapSize size = config.getBitmapMaxSize();
        if (size != null && size.getWidth() > 0 && size.getHeight() > 0) {
            return size;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new BitmapSize(dm.widthPixels, dm.heightPixels);
    }

    /** Downloads uri into file, through a temporary file so that a broken download leaves no entry. */
    private static void fetch(String uri, File file) throws IOException {
        file.getParentFile().mkdirs();
        HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        try {
            if (conn.getResponseCode() >= 300) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            File tmp = new File(file.getPath() + ".tmp");
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
                throw new IOException("cannot write " + file);
            }
        } finally {
            conn.disconnect();
        }
    }

    /** Decodes file, halved as often as it stays at least maxSize; null when it is no image. */
    private static Bitmap decode(File file, BitmapSize maxSize) {
        if (!file.isFile()) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= maxSize.getWidth()
                && opts.outHeight / (sample * 2) >= maxSize.getHeight()) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), opts);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
