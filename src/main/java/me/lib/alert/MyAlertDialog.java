/*
 * Builds a two-button alert with a title and a message, using setters that return the same
 * instance so calls can be chained. The constructor inflates a fixed layout, sets it as content,
 * wires both buttons and sets a default title. Callers then set text and listeners before calling
 * show, which first runs the onStart callback if one was set. Each button runs its own listener
 * when one is set and then cancels the dialog.
 */
package me.lib.alert;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualevan.R;
import com.lidroid.xutils.view.annotation.ViewInject;

import me.lib.fine.FineDialog;

public class MyAlertDialog extends FineDialog {

	@ViewInject(R.id.head)
	View head;

	@ViewInject(R.id.title)
	TextView title;

	@ViewInject(R.id.text_info)
	TextView text_info;

	@ViewInject(R.id.button1)
	Button button1;

	@ViewInject(R.id.button2)
	Button button2;

	@ViewInject(R.id.divider)
	View divider;

	/**
	 * Called from the constructor right after setContentView, so the injected views must already
	 * be bound by then. Otherwise the setOnClickListener calls fail on null. The divider starts
	 * hidden.
	 */
	public void initUI() {
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before cancel, so it still sees the open dialog. With no
				// listener set, the tap only closes it.
				if (leftClick != null)
					leftClick.onClick(v, (MyAlertDialog) dialog);
				dialog.cancel();
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rightClick != null)
					rightClick.onClick(v, (MyAlertDialog) dialog);
				dialog.cancel();
			}
		});
		hideDivider();
	}

	public void hideDivider() {
		divider.setVisibility(View.GONE);
	}

	public void showDivider() {
		divider.setVisibility(View.VISIBLE);
	}

	public MyAlertDialog(Activity context) {
		super(context);
		View contentView = context.getLayoutInflater().inflate(R.layout.act_lineinfo_qq_alert_dialog3, null);
		setContentView(contentView);
		initUI();
		setCanceledOnTouchOutside(true);
		// This default title stays unless a caller replaces it with title().
		title("提示");
	}

	public MyAlertDialog hideHead() {
		head.setVisibility(View.GONE);
		return this;
	}

	@Override
	public void show() {
		if(start != null) {
			// The callback gets the fully configured dialog before it appears, so it can make last
			// changes.
			start.start((MyAlertDialog) dialog);
		}
		super.show();
	}

	public MyAlertDialog left(CharSequence text) {
		button1.setText(text);
		return this;
	}

	public MyAlertDialog right(CharSequence text) {
		button2.setText(text);
		return this;
	}

	public MyAlertDialog title(CharSequence text) {
		title.setText(text);
		return this;
	}

	public MyAlertDialog msg(CharSequence text) {
		text_info.setText(text);
		return this;
	}

	public static MyAlertDialog create(Activity act) {
		return new MyAlertDialog(act);
	}

	onStart start;

	public MyAlertDialog onStart(onStart start) {
		this.start = start;
		return this;
	}

	public MyAlertDialog leftClick(MenuClick listener) {
		leftClick = listener;
		return this;
	}

	public MyAlertDialog rightClick(MenuClick listener) {
		rightClick = listener;
		return this;
	}

	/**
	 * Both are null until set. The buttons then just cancel.
	 */
	MenuClick leftClick, rightClick;

	public interface MenuClick {
		void onClick(View v, MyAlertDialog dialog);
	}

	public interface onStart {
		void start(MyAlertDialog dialog);
	}
}
