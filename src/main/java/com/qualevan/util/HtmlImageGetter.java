/*
 * Supplies images for Html.fromHtml. getDrawable returns a PlaceholderDrawable at once, showing
 * the loadpic resource, and starts an ImageDownloadTask that fetches the source over HTTP in the
 * background. When the image decodes, the task swaps the placeholder's inner drawable and asks the
 * TextView to lay out again. Placeholder and result are both sized to the screen width and a 16:9
 * height by getImageBounds, so the context must be an Activity.
 */
package com.qualevan.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.widget.TextView;

import com.qualevan.R;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HtmlImageGetter implements Html.ImageGetter {

	TextView textView = null;
	Context context;

	public HtmlImageGetter(Context context, TextView textView) {
		this.context = context;
		this.textView = textView;
	}

	@Override
	public Drawable getDrawable(String source) {
		// Each image source gets its own placeholder and download task.
		PlaceholderDrawable drawable = new PlaceholderDrawable(context);
		ImageDownloadTask task = new ImageDownloadTask(drawable);
		// AsyncTask.execute must be called on the UI thread.
		task.execute(new String[] { source });

		return drawable;
	}

	/**
	 * Example: a 1080-pixel-wide display gives Rect(0, 0, 1080, 607), since 1080 * 9 / 16 is 607.5
	 * truncated; a context that is not an Activity throws ClassCastException.
	 */
	public Rect getImageBounds(Context context) {
		Display dis = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		int wid = dis.getWidth();
		int hei = wid * 9 / 16;
		Rect rect = new Rect(0, 0, wid, hei);
		return rect;
	}

	public class ImageDownloadTask extends AsyncTask<String, Integer, Drawable> {

		PlaceholderDrawable placeholder;
		private DefaultHttpClient client;

		public ImageDownloadTask(PlaceholderDrawable placeholder) {
			this.placeholder = placeholder;
		}

		/**
		 * A null result, from a failed download or decode, leaves the loading image showing.
		 */
		protected void setResultDrawable(Drawable drawable) {
			if (null != drawable) {
				placeholder.loadingDrawable = drawable;
				// The relayout makes the TextView draw the placeholder again, which now paints the
				// downloaded image.
				HtmlImageGetter.this.textView.requestLayout();
			}
		}

		@Override
		protected Drawable doInBackground(String... params) {
			// Runs on a background thread, while onPostExecute runs on the UI thread, so the
			// placeholder changes only on the UI thread.
			return this.runFetch(params);
		}

		@Override
		protected void onPostExecute(Drawable drawable) {
			this.setResultDrawable(drawable);
		}

		protected Drawable runFetch(String... params) {
			return fetchDrawable(params[0]);
		}

		/**
		 * 下载图片，等比例裁切，赋值
		 */
		public Drawable fetchDrawable(String url) {
			InputStream stream = null;
			try {
				stream = openHttpStream(url);
				Rect rect = getImageBounds(HtmlImageGetter.this.context);

				Bitmap bitmap = BitmapFactory.decodeStream(stream);
				// 无法解码时不显示图片
				if (bitmap == null) {
					return null;
				}
				// The bitmap is stretched to the bounds whatever its own shape: a 400×400 image on
				// a 1080-pixel-wide screen becomes 1080×607.
				bitmap = Bitmap.createScaledBitmap(bitmap, rect.right,
						rect.bottom, true);

				BitmapDrawable drawable = new BitmapDrawable(bitmap);
				drawable.setBounds(rect);

				return (Drawable) drawable;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// client is set in openHttpStream; its connection manager is shut down after the
				// stream is closed, on success and on failure alike.
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}
		}

		/**
		 * Any response body, including an error page, goes to the decoder; content that is not an
		 * image decodes to null and the placeholder stays.
		 */
		private InputStream openHttpStream(String url)
				throws ClientProtocolException, IOException {
			client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();

			return entity.getContent();
		}
	}

	/**
	 * 设置默认的loadingDrawable
	 */
	public class PlaceholderDrawable extends BitmapDrawable {
		/**
		 * What draw() paints: first the loadpic resource, later the downloaded image set by
		 * setResultDrawable.
		 */
		protected Drawable loadingDrawable;

		public PlaceholderDrawable(Context context) {
			// The placeholder's own bounds tell the TextView how much room to reserve before the
			// download finishes.
			Rect rect = HtmlImageGetter.this.getImageBounds(context);
			setBounds(rect);

			loadingDrawable = context.getResources().getDrawable(
					R.drawable.loadpic);

			loadingDrawable.setBounds(HtmlImageGetter.this
					.getImageBounds(context));
		}

		/**
		 * Only the inner drawable is painted; the superclass's own bitmap is not drawn.
		 */
		@Override
		public void draw(Canvas canvas) {
			Log.d("test", "this=" + this.getBounds());
			if (null != this.loadingDrawable) {
				Log.d("test", "draw=" + this.loadingDrawable.getBounds());
				this.loadingDrawable.draw(canvas);
			}
		}
	}
}
