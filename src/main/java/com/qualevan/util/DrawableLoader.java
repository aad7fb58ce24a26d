/*
 * Loads drawables asynchronously with a five-thread pool and a ConcurrentHashMap of soft
 * references keyed by URL. loadDrawable returns a cached drawable when it is still reachable;
 * otherwise it submits a DrawableLoadTask and returns null, and the task later posts the result
 * through handler to the callback. handler is created with the loader, so callbacks run on the
 * thread that constructed it, which needs a Looper.
 */
package com.qualevan.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DrawableLoader
{
    // 回调方法接口
    public interface DrawableCallback
    {
        public void onLoaded(Drawable drawable);
    }

    // ### thread
    // 固定大小的线程池
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    // UI线程
    final Handler handler = new Handler();

    // ### Cache
    public Map<String, SoftReference<Drawable>> cache = new ConcurrentHashMap<String, SoftReference<Drawable>>();

    /**
     * At most five downloads run at once; further requests wait in the pool's queue.
     */
    public Drawable loadDrawable(final String url, final DrawableCallback cb)
    {
        // An entry whose drawable was reclaimed, or which holds a null result, falls through to a
        // new download.
        if (cache.containsKey(url))
        {
            SoftReference<Drawable> softReference = cache.get(url);
            Drawable drawable = softReference.get();
            if (drawable != null)
                return drawable;
        }

        // 提交到线程池的时候，会自动调用DrawableLoadTask的run方法
        executor.submit(new DrawableLoadTask(this, url, cb));

        return null;
    }

    /**
     * Blocks the calling thread for the whole fetch, and any failure is rethrown as a
     * RuntimeException.
     */
    protected Drawable downloadDrawable(String url)
    {
        try
        {
            return Drawable.createFromStream(
                    new URL(url).openStream(), "image.png");
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }
}
