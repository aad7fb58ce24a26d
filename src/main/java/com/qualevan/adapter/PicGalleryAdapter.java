package com.qualevan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.qualevan.R;
import com.qualevan.util.BitmapLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Looping image gallery over row maps. Each map's "Pic" value is the image URL.
 */
public class PicGalleryAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, Object>> data;
    private BitmapLoader imageLoader = null;

    public PicGalleryAdapter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
        this.imageLoader = new BitmapLoader();
    }

    @Override
    public int getCount() {
        // Uses the same endless scheme as UrlGalleryAdapter, so data must be non-empty for the
        // modulo in getView.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int arg0) {
        return this.data.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        ImageView img = new ImageView(this.context);

        // For example, with 4 items position 10 shows item 2.
        Map item = this.data.get(arg0 % this.data.size());
        // FIT_XY stretches the image to the cell, unlike the CENTER_CROP used in
        // UrlGalleryAdapter.
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        String url = item.get("Pic").toString();
        Bitmap bitpic = this.imageLoader.loadBitmap(url,
                new PicImageLoadCallback(this, img));

        if (bitpic != null) {
            img.setImageBitmap(bitpic);
        } else {
            img.setImageResource(R.drawable.loadpic);
        }

        img.setLayoutParams(new Gallery.LayoutParams(
                Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));

        return img;
    }

    public Drawable loadDrawable(final String imageUrl) {
        Drawable drawable = null;
        try {

            URL url = new URL(imageUrl);
            System.out.println(imageUrl);
            // 只加载小于500KB的图片
            int length = url.openConnection().getContentLength() / 1024;
            if (length < 500) {
                drawable = Drawable.createFromStream((InputStream) url.getContent(), "src");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return drawable;
    }

}
