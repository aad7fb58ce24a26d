// Stand-in for xUtils 2 (com.lidroid.xutils): the drawable that BitmapUtils puts in an ImageView while its image
// loads; it shows the loading drawable (getCurrent() returns it) and marks which load the view waits for.
package com.lidroid.xutils.bitmap.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class AsyncDrawable extends Drawable {

    private final Drawable base;
    private final Object load;

    public AsyncDrawable(Drawable base, Object load) {
        this.base = base;
        this.load = load;
    }

    /** The load this drawable stands for; a later display() on the same view replaces it. */
    public Object getLoad() {
        return load;
    }

    @Override
    public Drawable getCurrent() {
        return base != null ? base.getCurrent() : this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (base != null) {
            base.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (base != null) {
            base.setBounds(bounds);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return base != null ? base.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return base != null ? base.getIntrinsicHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        if (base != null) {
            base.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (base != null) {
            base.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return base != null ? base.getOpacity() : PixelFormat.TRANSPARENT;
    }
}
