/*
 * Shows and hides the on-screen keyboard for an EditText through the input method service fetched
 * once in the constructor. It can act at once or post the work to the view's message queue, and it
 * can set an Activity's window to open with the keyboard hidden.
 */
package me.lib.logic;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘显示/隐藏
 */
public class SoftInput {
	private Context context;
	private InputMethodManager manager;

	public SoftInput(Context context) {
		this.context = context;
		manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public void showSoftInput(EditText editText) {
		// Focus comes first because the input method shows the keyboard for the focused view.
		editText.requestFocus();
		manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public void hideSoftInput(EditText editText) {
		// Flag 0 puts no limit on the hide, so the keyboard goes away however it was shown.
		manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/** 在下一次界面刷新后显示, 用于控件尚未获得窗口时 */
	public void postShowSoftInput(final EditText editText) {
		editText.post(new Runnable() {
			@Override
			public void run() {
				showSoftInput(editText);
			}
		});
	}

	/** 在下一次界面刷新后隐藏 */
	public void postHideSoftInput(final EditText editText) {
		editText.post(new Runnable() {
			@Override
			public void run() {
				hideSoftInput(editText);
			}
		});
	}

	/** The context must be an Activity: its window opens without the keyboard. */
	public void hideOnActivityStarted() {
		((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
}
