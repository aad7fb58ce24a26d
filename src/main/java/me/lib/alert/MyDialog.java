/*
 * A base dialog built from a skin layout (head, title, two buttons, close view) whose ViewStub is
 * filled with a content layout the caller supplies. The constructor only records the activity and
 * the default skin. init must run before title, left, right, hideHead or noCloseBtn, because it
 * inflates the skin, injects the ViewHolder and wires the clicks. show passes the inflated skin
 * view to an optional start callback, and onAttachedToWindow sizes the window from the screen
 * size.
 */
package me.lib.alert;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.AppInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MyDialog extends Dialog {

	protected Activity context;
	protected View contentView;
	/**
	 * Always this instance, so the ViewHolder handlers and callbacks can hand out the dialog
	 * itself.
	 */
	protected MyDialog mDialog;

	/**
	 * hold is null before init, so this needs init first.
	 */
	public MyDialog noCloseBtn() {
		hold.close.setVisibility(View.GONE);
		return this;
	}

	class ViewHolder {
		@ViewInject(R.id.head)
		View head;
		@ViewInject(R.id.title)
		TextView title;
		@ViewInject(R.id.button1)
		Button button1;
		@ViewInject(R.id.button2)
		Button button2;
		@ViewInject(R.id.close)
		View close;
		@ViewInject(R.id.stub)
		ViewStub stub;

		public void close(View v) {
			// The close view cancels before notifying, whereas the two buttons call their listener
			// first and cancel after.
			mDialog.cancel();
			if(closeClick != null) {
				closeClick.close(mDialog);
			}
		}

		public void leftClick(View v) {
			if(leftClick != null)
				leftClick.leftClick(v, mDialog);
			mDialog.cancel();
		}

		public void rightClick(View v) {
			if(rightClick != null)
				rightClick.rightClick(v, mDialog);
			mDialog.cancel();
		}
	}

	protected ViewHolder hold;

	public MyDialog(Activity context) {
		super(context, R.style.selectorDialog);
		this.context = context;
		mDialog = this;
		// init reads skinID, so a subclass must change it before init runs.
		skinID = R.layout.act_lineinfo_qq_alert_dialog;
	}

	public void hideHead() {
		hold.head.setVisibility(View.GONE);
	}

	protected int skinID;

	public MyDialog init(int contentLayoutResID) {
		// The skin layout is inflated here, not the content layout. The content goes into the stub
		// below.
		View contentView = context.getLayoutInflater().inflate(skinID, null);
		this.contentView = contentView;
		setContentView(contentView);
		hold = new ViewHolder();
		ViewUtils.inject(hold, contentView);
		hold.button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hold.leftClick(v);
			}
		});
		hold.button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hold.rightClick(v);
			}
		});
		hold.close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hold.close(v);
			}
		});
		// The stub is replaced by the content layout, so content views are later found through
		// contentView.
		hold.stub.setLayoutResource(contentLayoutResID);
		hold.stub.inflate();
		setCanceledOnTouchOutside(true);
		return this;
	}

	@Override
	public void show() {
		if(start != null) {
			// The callback receives the whole skin view, including head and buttons, not only the
			// stub content.
			start.start(mDialog, contentView);
		}
		super.show();
	}

	public MyDialog left(CharSequence text) {
		hold.button1.setText(text);
		return this;
	}

	public MyDialog right(CharSequence text) {
		hold.button2.setText(text);
		return this;
	}

	public MyDialog title(CharSequence text) {
		hold.title.setText(text);
		return this;
	}

	public static MyDialog create(Activity act) {
		return new MyDialog(act);
	}

	Start start;

	public MyDialog start(Start start) {
		this.start = start;
		return this;
	}
	public MyDialog leftClick(LeftClick listener) {
		leftClick = listener;
		return this;
	}

	public MyDialog rightClick(RightClick listener) {
		rightClick = listener;
		return this;
	}

	public MyDialog closeClick(CloseClick listener) {
		closeClick = listener;
		return this;
	}

	LeftClick leftClick;
	RightClick rightClick;
	CloseClick closeClick;

	public interface LeftClick {
		void leftClick(View v, MyDialog dialog);
	}

	public interface RightClick {
		void rightClick(View v, MyDialog dialog);
	}

	public interface CloseClick {
		void close(MyDialog dialog);
	}

	public interface Start {
		void start(MyDialog dialog, View v);
	}

	@Override
	public void onAttachedToWindow() {
		// Width is always set to 90% of the screen width. Height is only capped at 80% when the
		// current value is larger: on a 1080x1920 screen, width becomes 972 and the cap is 1536. A
		// wrap-content height is negative, so it stays unchanged.
		int maxW = (int) (AppInfo.screenWidth * 0.9);
		int maxH = (int) (AppInfo.screenHeight * 0.8);
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams p = getWindow()
				.getAttributes();
		p.width = maxW;
		if (p.height > maxH) {
			p.height = maxH;
		}
		window.setAttributes(p);
		super.onAttachedToWindow();
	}
}
