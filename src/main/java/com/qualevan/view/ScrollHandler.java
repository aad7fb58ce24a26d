package com.qualevan.view;

import android.os.Handler;
import android.os.Message;

/**
 * Follows a MyScrollView after the finger is lifted: while the view still moves it reports the
 * new scrollY and checks again 5 ms later.
 */
class ScrollHandler extends Handler {

	final MyScrollView view;

	ScrollHandler(MyScrollView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		int scrollY = view.getScrollY();
		if (view.scrollY != scrollY) {
			view.scrollY = scrollY;
			if (view.scrollListener != null) {
				view.scrollListener.onScrolled(scrollY);
			}
			sendMessageDelayed(obtainMessage(), 5);
		}
	}
}
