/*
 * Shows a non-cancelable grey dialog with a spinner and a message to its right, sized from the
 * Screen dimensions. setMessage only has effect after create(), which builds the text view.
 * create() shows the dialog immediately and returns it. Because the back key and outside touches
 * are disabled, the caller must dismiss the dialog.
 */
package com.brilavia.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilavia.util.Screen;

public class LoadingDialog {
	private Context context;
	private static final int PROGRESS_ID = 108000;
	
	private TextView messageView;
	public LoadingDialog(Context context){
		this.context = context;
	}
	
	public void setMessage(String message) {
		if (messageView!=null){
			messageView.setText(message);
		}
	}
	
	public AlertDialog create(){
		RelativeLayout mainLayout = new RelativeLayout(context);
		mainLayout.setBackgroundColor(Color.GRAY);
		
		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setId(PROGRESS_ID);
		
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		progressParams.leftMargin = 16;
		progressParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		mainLayout.addView(progressBar, progressParams);
		
		this.messageView = new TextView(context);
				
		messageView.setTextColor(Color.BLACK);
		// This default text stays until setMessage is called after create().
		messageView.setText("订单初始化中，请稍候...");
		RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		messageView.setGravity(Gravity.CENTER_VERTICAL);
		messageParams.leftMargin = 16;
		// The message is placed to the right of the spinner, so the spinner needs PROGRESS_ID set
		// before layout.
		messageParams.addRule(RelativeLayout.RIGHT_OF, PROGRESS_ID);
		mainLayout.addView(messageView,messageParams);
		
		// The dialog is 80% of the width by 30% of the height; for example, 480x800 gives 384x240.
		// A screen with no size uses 400x260 pixels instead.
		RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams((int) (Screen.width * 0.8F + 0.5F), (int) (Screen.height * 0.3F + 0.5F));
		if (Screen.width == 0 || Screen.height == 0) {
			mainParams = new RelativeLayout.LayoutParams(400, 260);	   
		}
		// Shown first so that setContentView replaces the layout AlertDialog installs when it is
		// shown.
		AlertDialog dialog = new AlertDialog.Builder(context).show();
		dialog.setContentView(mainLayout,mainParams);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		
		return dialog;
	}
}
