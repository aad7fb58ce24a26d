/*
 * Calls the superclass first, so the callback runs after playback has been asked to start or
 * pause. With no callback set, the overrides behave like the plain VideoView.
 */
package me.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that reports start and pause (from the code or its MediaController) to a callback.
 */
public class MyVideoView extends VideoView {

	public interface OnVideoCallBack {
		void start();

		void pause();
	}

	private OnVideoCallBack onVideoCallBack;

	public MyVideoView(Context context) {
		super(context);
	}

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Passing null stops the notifications.
	 */
	public void setOnVideoCallBack(OnVideoCallBack onVideoCallBack) {
		this.onVideoCallBack = onVideoCallBack;
	}

	@Override
	public void start() {
		super.start();
		if (onVideoCallBack != null) {
			onVideoCallBack.start();
		}
	}

	@Override
	public void pause() {
		super.pause();
		if (onVideoCallBack != null) {
			onVideoCallBack.pause();
		}
	}
}
