/*
 * Loads network images as Bitmaps, with a memory cache of soft references keyed by the exact URL
 * string. loadBitmap returns a cached bitmap at once if the garbage collector has not cleared it.
 * Otherwise it returns null and starts an ImageDownloadThread. That thread calls downloadBitmap,
 * stores the result in the shared cache and posts it to a LoadResultHandler, which calls
 * onBitmapLoaded. Callers must handle the null return and wait for the callback.
 */
package com.qualevan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import me.lib.logic.LogUtil;

/** 
 * 通过图片URL异步加载网络图片 
 */  
public class AsyncImageLoader
{  
    public interface ImageLoadCallback 
    {      
        public void onBitmapLoaded(Bitmap bitmap, String filePath);  
    } 
    
    /**
     * Written by download threads and read by loadBitmap. A failed download stores a reference to
     * null, so that key is still present but leads to a fresh download.
     */
    HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();  
    
    /** 
     * @param resource : 图片网络地址
     * @param imageLoadCallback
     * @return
     */
    public Bitmap loadBitmap(String resource, ImageLoadCallback imageLoadCallback)
    {  
        //首先从缓存中读取图片  
        if(cache.containsKey(resource))
        {  
            SoftReference<Bitmap> softRef = cache.get(resource);  
            // get() is null both when the GC cleared the bitmap and when the stored download had
            // failed; either case falls through to a new download.
            Bitmap bitmap = softRef.get();  
            if(bitmap != null)
            {  
                return bitmap;  
            }  
        }
        
        //缓存中没有图片或者缓存失效，启动线程去拉取网络图片转化为Bitmap  
        final Handler handler = new LoadResultHandler(this, imageLoadCallback, resource);  
        
        // Each miss starts its own thread, so two calls for the same URL before the first finishes
        // download it twice.
        new ImageDownloadThread(this, resource, handler).start();
        
        //这里先返回null
        //等线程完毕后通过ImageLoadCallback中的onBitmapLoaded返回图片  
        return null;  
    }  
    
    

    /** 
     * 从URL拉取图片为Bitmap对象 
     * @param url
     * @return
     */  
    public static Bitmap downloadBitmap(String url)
    {  
        Bitmap returnBitMap = null;
        try
        {  
        	// 对中文链接进行编码
        	url = URLEncoder.encode(url, "utf-8");
			// URLEncoder encodes spaces as '+', so they are turned into %20 before the structural
			// characters are decoded back.
			url = url.replaceAll("\\+", "%20");
			url = url.replaceAll("%3A", ":").replaceAll("%2F", "/");
			// "%25" is restored last so that escapes already in the input survive: "%20" encodes
			// to "%2520" and returns to "%20". Other characters such as '#' stay encoded.
			url = url.replaceAll("%3F", "?").replaceAll("%3D", "=").replaceAll("%26", "&").replaceAll("%25", "%");
			
            URL u = new URL(url);  
            InputStream in = (InputStream) u.getContent();
            try
            {
                // decodeStream yields null when the bytes are not a decodable image.
                returnBitMap = BitmapFactory.decodeStream(in, null, new BitmapFactory.Options());  
            }
            finally
            {
                in.close();
            }
        } 
        catch (MalformedURLException e)
        {  
        	// Failures are only logged; null is returned and is still cached and delivered.
        	LogUtil.dTag("TAG", e.toString()+" "+url);
            e.printStackTrace();  
        }
        catch (IOException e) 
        {  
        	LogUtil.dTag("TAG", e.toString()+" "+url);
            e.printStackTrace();  
        }   
        
        return returnBitMap;  
    }
}
