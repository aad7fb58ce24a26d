/*
 * Dialog that injects annotated fields from the view passed to setContentView. The one-argument
 * constructor applies the selectorDialog style and fills context and dialog; the themed
 * constructor leaves both null.
 */
package me.lib.fine;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.qualevan.R;
import com.lidroid.xutils.ViewUtils;

public class FineDialog extends Dialog {
	protected Context context;
	public FineDialog dialog;

	public FineDialog(Context context) {
		super(context, R.style.selectorDialog);
		this.context = context;
		dialog = this;
	}

	public FineDialog(Context context, int theme) {
		super(context, theme);
	 
	}
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		ViewUtils.inject(this, view);

	}
}
