/*
 * Shows one scrollable message inside a skinnable dialog. Call create, optionally skin, then init,
 * and only then msg, since msg uses the text view that init looks up.
 */
package me.lib.alert;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.qualevan.R;

public class MySimpleDialog extends MySkinDialog {

	private MySimpleDialog(Activity act) {
		super(act);
	}

	private TextView text_info;

	public MySimpleDialog init() {
		init(R.layout.dialog_simple_info);
		text_info = (TextView) contentView.findViewById(R.id.text_info);
		// Lets a message taller than the view scroll inside it.
		text_info.setMovementMethod(new ScrollingMovementMethod());
		return this;
	}

	public MySimpleDialog msg(CharSequence text) {
		text_info.setText(text);
		return this;
	}

	public static MySimpleDialog create(Activity act) {
		return new MySimpleDialog(act);
	}

	@Override
	public MySimpleDialog skin(int skinIndex) {
		return (MySimpleDialog) super.skin(skinIndex);
	}
}
