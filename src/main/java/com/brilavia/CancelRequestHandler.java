/*
 * Cancels the activity's running request: it waits for the HTTP client to exist, then interrupts
 * the request thread and aborts the client.
 */
package com.brilavia;

import android.os.Handler;
import android.os.Message;

class CancelRequestHandler extends Handler {
	final BasePayActivity activity;

	CancelRequestHandler(BasePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int i = 0;
		// At most 99 checks, 100 ms apart, so it gives up after about 9.9 s.
		while (++i < 100) {
			// 请求尚未创建时等待，创建后中断请求线程并取消请求
			if (activity.httpTask == null
					|| activity.httpTask.getClient() == null) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				if (activity.requestThread != null) {
					activity.requestThread.interrupt();
				}
				activity.httpTask.getClient().abort();
				break;
			}
		}
	}
}
