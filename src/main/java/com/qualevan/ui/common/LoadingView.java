/*
 * Switches a screen between a loading overlay and its content views. showLoading starts a looping
 * frame animation, showMessage and showNetworkError stop it and show text, and showContent hides
 * the overlay and fades the content views in. The loading flag is shared: showContent sets it and
 * the others clear it, so only the first showContent after any other state takes effect. Content
 * views come from setContentViews. Without them, only the overlay changes.
 */
package com.qualevan.ui.common;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.qualevan.R;

import me.lib.fine.FineBitmap;
import me.lib.fine.ResCache;
import me.lib.logic.ViewHelp;

/**
 * 全局加载层
 * 
 */
public class LoadingView {
	private static final String networkErrorMessage = "网络连接错误，加载失败！";
	private static final CharSequence loadingText = "欢快加载中......";
	private TextView infoText;
	private ImageView animImage;
	private View[] extraViews;
	private View moreLayout;
	private ResCache resCache;

	/**
	 * Looks up the same three views as the View constructor, so the activity's layout must contain
	 * all of them.
	 */
	public LoadingView(Activity activity) {
		animImage = (ImageView) activity.findViewById(R.id.animImg);
		infoText = (TextView) activity.findViewById(R.id.load_info);
		moreLayout = activity.findViewById(R.id.relativeLayoutMore);
		resCache = FineBitmap.getResCache();
	}

	public LoadingView(View rootView) {
		animImage = (ImageView) rootView.findViewById(R.id.animImg);
		infoText = (TextView) rootView.findViewById(R.id.load_info);
		moreLayout = rootView.findViewById(R.id.relativeLayoutMore);
		resCache = FineBitmap.getResCache();
	}

	boolean loading = false;

	public void showLoading() {
		loading = false;
		ViewHelp.visible(moreLayout);
		if (extraViews != null) {
			for (View view : extraViews) {
				ViewHelp.gone(view);
			}
		}
		infoText.setText(loadingText);
		Resources res = animImage.getResources();
		// Four frames of 180 ms each make a 720 ms cycle, repeated because one-shot is turned off.
		AnimationDrawable anim = new AnimationDrawable();
		anim.addFrame(new BitmapDrawable(res,
				resCache.getBitmap(R.drawable.new_main_load1)), 180);
		anim.addFrame(new BitmapDrawable(res,
				resCache.getBitmap(R.drawable.new_main_load2)), 180);
		anim.addFrame(new BitmapDrawable(res,
				resCache.getBitmap(R.drawable.new_main_load3)), 180);
		anim.addFrame(new BitmapDrawable(res,
				resCache.getBitmap(R.drawable.new_main_load4)), 180);
		anim.setOneShot(false);
		animImage.setImageDrawable(anim);
		anim.start();
	}

	public void showMessage(String msg) {
		loading = false;
		ViewHelp.visible(moreLayout);
		if (extraViews != null) {
			for (View view : extraViews) {
				ViewHelp.gone(view);
			}
		}
		infoText.setText(msg);
		// Stopping the animation alone would leave whatever frame was current, so the first frame
		// is set as a still image instead.
		Drawable drawable = animImage.getDrawable();
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).stop();
			animImage.setImageBitmap(resCache
					.getBitmap(R.drawable.new_main_load1));
		} else if (drawable instanceof BitmapDrawable) {

		}
	}

	public void showNetworkError() {
		loading = false;
		// Only the text and image change here; the overlay and content views keep their current
		// visibility.
		infoText.setText(networkErrorMessage);
		Drawable drawable = animImage.getDrawable();
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).stop();
			animImage.setImageBitmap(resCache
					.getBitmap(R.drawable.new_main_load1));
		} else if (drawable instanceof BitmapDrawable) {

		}
	}

	public void showContent() {
		// Repeated calls return here, so the fade is not replayed on content that is already
		// shown.
		if (loading)
			return;

		loading = true;
		ViewHelp.gone(moreLayout);
		if (extraViews != null) {
			for (View view : extraViews) {
				ViewHelp.visible(view);
				ObjectAnimator.ofFloat(view, "alpha", new float[] { 0.8f, 1.0f }).start();
			}
		}

		Drawable drawable = animImage.getDrawable();
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).stop();
			animImage.setImageBitmap(resCache
					.getBitmap(R.drawable.new_main_load1));
		} else if (drawable instanceof BitmapDrawable) {

		}
	}

	public LoadingView setContentViews(View... views) {
		this.extraViews = views;
		return this;
	}

	public void postShowContent() {
		// Posting through moreLayout runs showContent later on the UI thread, after the messages
		// already queued.
		moreLayout.post(new HideLoadingTask(this));
	}
}
