/*
 * Posted to DrawableLoader's Handler; it passes the finished drawable, null when decoding failed,
 * to the callback on that Handler's thread.
 */
package com.qualevan.util;

import android.graphics.drawable.Drawable;

/**
 * 
 * 图片下载完成之后回调
 * 
 */
class DrawableResultTask implements Runnable
{
    final DrawableLoadTask task;
    private final DrawableLoader.DrawableCallback cb;
    private final Drawable drawable;

    DrawableResultTask(DrawableLoadTask task,
            DrawableLoader.DrawableCallback cb, Drawable drawable)
    {
        this.task = task;
        this.cb = cb;
        this.drawable = drawable;
    }

    @Override
    public void run()
    {
        cb.onLoaded(drawable);
    }
}
