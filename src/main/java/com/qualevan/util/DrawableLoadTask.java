/*
 * Runs on DrawableLoader's thread pool: opens the URL, decodes the stream into a Drawable, caches
 * a soft reference to it in the loader, then posts a DrawableResultTask to the loader's Handler so
 * the callback runs on that Handler's thread.
 */
package com.qualevan.util;

import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;

/**
 * 下载线程，加载图片
 * 
 * */
class DrawableLoadTask implements Runnable
{
    final DrawableLoader loader;
    private final DrawableLoader.DrawableCallback cb;
    private final String url;

    DrawableLoadTask(DrawableLoader loader, String url,
            DrawableLoader.DrawableCallback cb)
    {
        this.loader = loader;
        this.url = url;
        this.cb = cb;
    }

    // 线程池的线程调用，下载图片
    @Override
    public void run()
    {
        try
        {
            // 去服务端下载
            final InputStream in = new URL(url).openStream();
            final Drawable drawable;
            try
            {
                drawable = Drawable.createFromStream(in, "image.png");
            }
            finally
            {
                // The stream is closed even when decoding throws.
                in.close();
            }
            // 存到缓存中
            loader.cache.put(url, new SoftReference<Drawable>(drawable));
            // 执行的是UI线程
            loader.handler.post(new DrawableResultTask(this, cb, drawable));
        }
        catch (Exception e)
        {
            // Because the task goes through executor.submit, this exception is held in a Future
            // that loadDrawable discards, so on any failure the callback is not called.
            throw new RuntimeException(e);
        }
    }
}
