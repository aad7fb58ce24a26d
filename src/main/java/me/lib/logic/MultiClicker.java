package me.lib.logic;

import android.view.View;

import de.greenrobot.event.EventBus;

/**
 * 连击触发器: 在 duration 毫秒内点击 clickTotalCount 次时触发 onTrigger。
 * 点击可直接调用 runTrigger, 或在 register 之后向 EventBus 发送 TriggerEvent。
 */
public class MultiClicker {

	public interface CallBack {
		/** 达到点击次数 */
		void onTrigger();

		/** 每次未达到次数的点击: 总次数, 当前次数 */
		void onCountChanged(int total, int current);

		/** 超时, 计数清零 */
		void onCancel();
	}

	/**
	 * Posted on EventBus; each event counts as the given number of clicks for every registered
	 * clicker.
	 */
	public static class TriggerEvent {
		public final int clickCount;

		public TriggerEvent(int clickCount) {
			this.clickCount = clickCount;
		}
	}

	private View view;
	private CallBack callBack;
	private int duration = 2000;
	private int clickTotalCount = 5;
	private int count;

	private Runnable cancelRunnable = new Runnable() {
		@Override
		public void run() {
			count = 0;
			if (callBack != null) {
				callBack.onCancel();
			}
		}
	};

	/**
	 * The view only provides the main-thread timer for the duration.
	 */
	public MultiClicker(View view) {
		this.view = view;
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setClickTotalCount(int clickTotalCount) {
		this.clickTotalCount = clickTotalCount;
	}

	/**
	 * Counts one click. Returns true on the click that reaches the total within the duration,
	 * counted from the first click; the count then starts again.
	 */
	public boolean runTrigger() {
		count++;
		if (count == 1) {
			view.postDelayed(cancelRunnable, duration);
		}
		if (count >= clickTotalCount) {
			view.removeCallbacks(cancelRunnable);
			count = 0;
			if (callBack != null) {
				callBack.onTrigger();
			}
			return true;
		}
		if (callBack != null) {
			callBack.onCountChanged(clickTotalCount, count);
		}
		return false;
	}

	public void register() {
		EventBus.getDefault().register(this);
	}

	public void unregister() {
		EventBus.getDefault().unregister(this);
		view.removeCallbacks(cancelRunnable);
		count = 0;
	}

	public void onEvent(TriggerEvent event) {
		for (int i = 0; i < event.clickCount; i++) {
			runTrigger();
		}
	}
}
