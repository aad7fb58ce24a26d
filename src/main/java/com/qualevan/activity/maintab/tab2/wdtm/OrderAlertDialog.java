/*
 * Dialog with a title, two labels, an order number and a close button, shown after an order
 * succeeds. SubmitCallBack fills the public text views before it calls show.
 */
package com.qualevan.activity.maintab.tab2.wdtm;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualevan.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import me.lib.fine.FineDialog;

public class OrderAlertDialog extends FineDialog
{
	@ViewInject(R.id.title)
	public TextView titleView;

	@ViewInject(R.id.label1)
	public TextView label1View;

	@ViewInject(R.id.OrderNumber)
	public TextView	orderNumberView	;

	@ViewInject(R.id.label2)
	public TextView	label2View		;
	
	@ViewInject(R.id.button1)
	public Button closeButton;

	@OnClick(R.id.button1)
	public void onCloseClick(View v)
	{
		dismiss();
	}

	public OrderAlertDialog(Activity context)
	{
		super(context);
		// The injected views are read right after this call, so the layout must be set before
		// titleView is touched below.
		setContentView( context.getLayoutInflater().inflate(R.layout.act_alert_dialog,null));
		// Tapping outside the dialog or the close button both dismiss it.
		setCanceledOnTouchOutside(true);
		this.titleView.setText("提示");
	}

}
