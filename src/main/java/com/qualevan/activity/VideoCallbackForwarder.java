/*
 * Relays MyVideoView playback callbacks to the detail screen's VideoPlayer: the view's start
 * callback calls pauseVideo and its pause callback calls playVideo.
 */
package com.qualevan.activity;

import me.lib.view.MyVideoView;

class VideoCallbackForwarder implements MyVideoView.OnVideoCallBack {
	final ALineInfo_Detail_Activity.VideoPlayer detailListener;

	VideoCallbackForwarder(ALineInfo_Detail_Activity.VideoPlayer detailListener) {
		this.detailListener = detailListener;
	}

	@Override
	public void start() {
		detailListener.pauseVideo();
	}

	@Override
	public void pause() {
		detailListener.playVideo();
	}
}
