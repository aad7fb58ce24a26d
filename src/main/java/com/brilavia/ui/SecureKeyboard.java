package com.brilavia.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilavia.util.Screen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Numeric keypad shown in a popup at the bottom of the screen, typing into one EditText in place
 * of the system keyboard. Built in code like the module's layouts.
 */
public class SecureKeyboard {

	public interface OnHideListener {
		void onHide();
	}

	private static final String KEY_DELETE = "删除";
	private static final String KEY_DONE = "完成";

	private PopupWindow popup;
	private EditText target;
	private OnHideListener hideListener;

	/**
	 * Opens the keypad over the bottom of the activity's window. With randomKeys true the ten
	 * digits are laid out in a random order, so that the positions touched do not tell the digits
	 * typed.
	 */
	public void show(Activity activity, EditText editText, OnHideListener listener, boolean randomKeys) {
		if (isShowing()) {
			popup.dismiss();
		}
		target = editText;
		hideListener = listener;

		List<String> digits = new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			digits.add(String.valueOf(i));
		}
		if (randomKeys) {
			Collections.shuffle(digits);
		} else {
			// 1 to 9 on the first three rows, 0 in the middle of the last one
			digits.add(digits.remove(0));
		}

		// Key height is 7% of the screen height, or 60 px when the screen size is unknown.
		int keyHeight = (int) (Screen.height * 0.07F + 0.5F);
		if (Screen.width == 0 || Screen.height == 0) {
			keyHeight = 60;
		}

		LinearLayout keypad = new LinearLayout(activity);
		keypad.setOrientation(LinearLayout.VERTICAL);
		keypad.setBackgroundColor(0xff505050);

		TextView title = new TextView(activity);
		title.setText("安全键盘");
		title.setTextColor(Color.WHITE);
		title.setTextSize(14);
		title.setGravity(Gravity.CENTER);
		keypad.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, keyHeight / 2));

		String[] keys = new String[12];
		for (int i = 0; i < 9; i++) {
			keys[i] = digits.get(i);
		}
		keys[9] = KEY_DELETE;
		keys[10] = digits.get(9);
		keys[11] = KEY_DONE;

		for (int row = 0; row < 4; row++) {
			LinearLayout keyRow = new LinearLayout(activity);
			keyRow.setOrientation(LinearLayout.HORIZONTAL);
			for (int col = 0; col < 3; col++) {
				String key = keys[row * 3 + col];
				Button button = new Button(activity);
				button.setText(key);
				button.setTextSize(KEY_DELETE.equals(key) || KEY_DONE.equals(key) ? 16 : 22);
				button.setTextColor(ButtonStateFactory.createTextColors(Color.BLACK, Color.WHITE, Color.BLACK, 0xffa6a6a6));
				button.setOnClickListener(new KeyClickListener(key));
				LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(0, keyHeight, 1);
				keyParams.setMargins(2, 2, 2, 2);
				keyRow.addView(button, keyParams);
			}
			keypad.addView(keyRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		popup = new PopupWindow(keypad, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Closes the keypad and tells the listener given to show(). Does nothing when it is not
	 * showing.
	 */
	public void hide() {
		if (isShowing()) {
			popup.dismiss();
			popup = null;
			if (hideListener != null) {
				hideListener.onHide();
			}
		}
	}

	public boolean isShowing() {
		return popup != null && popup.isShowing();
	}

	private void press(String key) {
		if (KEY_DONE.equals(key)) {
			hide();
			return;
		}
		Editable text = target.getText();
		if (KEY_DELETE.equals(key)) {
			if (text.length() > 0) {
				text.delete(text.length() - 1, text.length());
			}
		} else {
			text.append(key);
		}
	}

	private class KeyClickListener implements View.OnClickListener {
		private final String key;

		KeyClickListener(String key) {
			this.key = key;
		}

		@Override
		public void onClick(View v) {
			press(key);
		}
	}
}
