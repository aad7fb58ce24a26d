package com.qualevan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.qualevan.AppInfo;
import com.lidroid.xutils.bitmap.core.AsyncDrawable;

/**
 * 带阴影边框的imageview
 */
@SuppressLint("NewApi")
public class CircularImageView extends ImageView {

	public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Paints are created in every constructor because onDraw uses them without null checks.
		initPaints();
	}

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public CircularImageView(Context context) {
		super(context);
		initPaints();
	}

	private void initPaints() {
		imagePaint = new Paint();
		imagePaint.setAntiAlias(true);// 设置画笔为抗锯齿
		// borderPaint must exist before setBorderColor runs. Otherwise the null check skips the
		// colour and the border keeps the Paint default.
		borderPaint = new Paint();
		setBorderColor(Color.WHITE);
		borderPaint.setAntiAlias(true);// 设置画笔为抗锯齿

		// A software layer is needed for setShadowLayer on shapes, because hardware-accelerated
		// drawing ignores it for non-text draws on many Android versions.
		setLayerType(LAYER_TYPE_SOFTWARE, borderPaint);
		borderPaint.setShadowLayer(2.5f * AppInfo.density, 0, 0, Color.GRAY);
	}

	/**
	 * 设置边框颜色
	 * 
	 * @param color
	 *            color
	 */
	public void setBorderColor(int color) {
		if (borderPaint != null) {
			borderPaint.setColor(color);
		}
		invalidate();
	}

	private Bitmap sourceBitmap;
	private Paint imagePaint;
	private Paint borderPaint;

	/**
	 * If there is no drawable or it is of another type, sourceBitmap keeps its previous value. A
	 * failed cast of an AsyncDrawable's current drawable sets it to null, and nothing is drawn.
	 */
	private void loadBitmap() {
		Drawable drawable = getDrawable();
		if (drawable != null) {
			if (drawable instanceof AsyncDrawable) {
				AsyncDrawable temp = (AsyncDrawable) drawable;
				try {
					sourceBitmap = ((BitmapDrawable) temp.getCurrent()).getBitmap();
				} catch (Exception e) {
					sourceBitmap = null;
				}
			} else if (drawable instanceof BitmapDrawable) {
				sourceBitmap = ((BitmapDrawable) drawable).getBitmap();
			}
		}

	}

	RectF borderRect = new RectF();
	RectF imageRect = new RectF();

	@Override
	public void onDraw(Canvas canvas) {
		loadBitmap();
		if (sourceBitmap != null) {
			// The bitmap is scaled to the full canvas so the shader maps one-to-one onto view
			// pixels. CLAMP repeats the edge pixels beyond the bitmap.
			Bitmap bitmap = Bitmap.createScaledBitmap(sourceBitmap, canvas.getWidth(), canvas.getHeight(), false);
			BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			imagePaint.setShader(bitmapShader);

			// With density 2 on a 200x100 view, the border is (8,0,192,88) and the image is
			// (0,0,192,88). The image is drawn second and covers the border, so only the 5px
			// shadow shows past the right and bottom edges. Radius 0 keeps the corners square.
			borderRect.set(4 * AppInfo.density, 0, viewWidth - 4 * AppInfo.density, viewHeight - 6 * AppInfo.density);
			imageRect.set(0, 0, viewWidth - 4 * AppInfo.density, viewHeight - 6 * AppInfo.density);
			canvas.drawRoundRect(borderRect, 0, 0, borderPaint);
			canvas.drawRoundRect(imageRect, 0, 0, imagePaint);
		}
	}

	private int viewWidth;
	private int viewHeight;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// In UNSPECIFIED mode the last measured size is reused, and it starts at 0.
		int measuredWidth = measureWidth(widthMeasureSpec);
		int measuredHeight = measureHeight(heightMeasureSpec, widthMeasureSpec);
		viewWidth = measuredWidth;
		viewHeight = measuredHeight;
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	/**
	 * Determines the width of this view
	 * 
	 * @param measureSpec
	 *            A measureSpec packed into an int
	 * @return The width of the view, honoring constraints from measureSpec
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			// The parent has determined an exact size for the child.
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			// Take the space the parent allows.
			result = specSize;
		} else {
			// Otherwise keep the last measured width.
			result = viewWidth;
		}

		return result;
	}

	/**
	 * Determines the height of this view
	 * 
	 * @param measureSpecHeight
	 *            A measureSpec packed into an int
	 * @param measureSpecWidth
	 *            measureSpec int
	 * @return The height of the view, honoring constraints from measureSpec
	 */
	private int measureHeight(int measureSpecHeight, int measureSpecWidth) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpecHeight);
		int specSize = MeasureSpec.getSize(measureSpecHeight);

		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			// Take the space the parent allows.
			result = specSize;
		} else {
			// Otherwise keep the last measured height, which already carries the 2dp.
			return viewHeight;
		}

		// 2dp is added to a size taken from the spec, so the image area (height - 6dp) stays as
		// tall as it is wide (width - 4dp) in a square view; a reused height is not added to again.
		return (result + (int) (2.0f * AppInfo.density));
	}
}
