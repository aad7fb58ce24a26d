/*
 * Builds a modal alert with a title, a centred message and a single confirm button, sized from the
 * Screen dimensions. The views exist only once create() has run, so the setters must be called
 * after it; before that they find null fields and do nothing. create() shows the dialog at once,
 * swaps in its own layout, turns off back-key and outside-touch cancelling, and makes the confirm
 * button dismiss it. The returned dialog is already visible.
 */
package com.brilavia.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilavia.util.Screen;

public class ConfirmDialog {
   /**
    * View ids used by the BELOW and ABOVE rules in create(); MESSAGE_ID belongs to the title view,
    * which the message is placed below.
    */
   private static final int MESSAGE_ID = 1;   
   private static final int BUTTON_ID = 109000;   
   private static final int CONTENT_ID = 109001;
   
   private Context context;
   private TextView titleView;
   private TextView messageView;
   private Button confirmButton;
   private Button cancelButton;
   
   public ConfirmDialog(Context context) {
	   this.context = context;
   }

   /**
    * Takes effect only after create(); until then titleView is null and the text is dropped.
    */
   public void setTitle(String title){
       if (titleView != null){
    	   titleView.setText(title);
       }
   }
   public void setMessage(String message){
	   if (messageView != null){
		   messageView.setText(message);
	   }
   }
   
   public void setConfirmText(String confirmText){
	   if (confirmButton != null){
		   confirmButton.setText(confirmText);
	   }
   }
   
   public void setCancelText(String cancelText){
	   if (cancelButton != null){
		   cancelButton.setText(cancelText);
	   }
   }
   
   /**
    * Calling this after create() replaces the DismissClickListener installed there, so the new
    * listener must dismiss the dialog itself if the dialog should close.
    */
   public void setConfirmListener(View.OnClickListener listener){
	   if (confirmButton != null){
		   confirmButton.setOnClickListener(listener);
	   }
   }
   public void setCancelListener(View.OnClickListener listener){
	   if (cancelButton != null){
		   cancelButton.setOnClickListener(listener);
	   }
   }
   
   public AlertDialog create(){
	   RelativeLayout mainLayout = new RelativeLayout(context);
	   mainLayout.setBackgroundDrawable(ImageLoader.loadDrawable(context, Screen.prefix + "a00000tck"));
	   
	   this.confirmButton = new Button(context);
	   confirmButton.setId(BUTTON_ID);
	   confirmButton.setText("确    定");
	   confirmButton.setTextColor(Color.WHITE);
	   confirmButton.setTypeface(Typeface.DEFAULT_BOLD);
	   // Normal and pressed use the same image, and the focused entries get null. The grey image
	   // goes to the window-focused entry, which a disabled button reaches.
	   StateListDrawable btnBack = ButtonStateFactory.createButtonBackground(
			   context, 
			   ImageLoader.loadDrawable(context, Screen.prefix + "a00000bottom"),
			   ImageLoader.loadDrawable(context, Screen.prefix + "a00000bottom"), 
			   null, 
			   ImageLoader.loadDrawable(context, Screen.prefix + "a00000bottom_grey"));
	   confirmButton.setBackgroundDrawable(btnBack);
	   // Default size: 40% of the screen width rounded to nearest, with wrapped height. For
	   // example, width 480 gives 480*0.4+0.5 = 192.5, cast to 192.
	   RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams((int) (Screen.width * 0.4F + 0.5F), RelativeLayout.LayoutParams.WRAP_CONTENT);
	   
	   //计算按钮的宽和高
	   confirmButton.setTextSize(22);
	   // These checks use ||, so either dimension alone selects a branch: a 240x400 screen takes
	   // the first one and gets 16sp text and a 36px tall button. Any other size keeps 22sp and
	   // wrapped height.
	   if(Screen.width == 240 || Screen.height == 320){
		   confirmButton.setTextSize(16);
		   btnParams = new RelativeLayout.LayoutParams((int) (Screen.width * 0.4F + 0.5F), 36);
		}else if(Screen.width == 320 || Screen.height == 480){
			confirmButton.setTextSize(18);
			btnParams = new RelativeLayout.LayoutParams((int) (Screen.width * 0.4F + 0.5F), 40);
		}else if(Screen.width == 480 || Screen.height == 800){
			confirmButton.setTextSize(22);
			btnParams = new RelativeLayout.LayoutParams((int) (Screen.width * 0.4F + 0.5F), RelativeLayout.LayoutParams.WRAP_CONTENT);
		}
	   btnParams.bottomMargin = (int) (Screen.height * 0.05F + 0.5F);
	   btnParams.topMargin = (int) (Screen.height * 0.04F + 0.5F);
	   // Runs after the margins because it replaces the whole params object. When Screen has no
	   // size, it uses a fixed 200x60 button with 30px margins.
	   if (Screen.width == 0 || Screen.height == 0) {
		   btnParams = new RelativeLayout.LayoutParams(200, 60);
		   btnParams.bottomMargin = 30;   
		   btnParams.topMargin = 30;	   
	   }
	   btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
	   btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	   mainLayout.addView(confirmButton, btnParams);
	   
	   
	   this.titleView = new TextView(context);
       titleView.setId(MESSAGE_ID);
       titleView.setTextColor(Color.BLACK);
       titleView.setTextSize(20);
       // Unlike the button checks, these use &&, so both dimensions must match; any other screen
       // keeps 20sp.
       if(Screen.width == 240 && Screen.height == 320){
    	   titleView.setTextSize(16);
       }else if(Screen.width == 320 && Screen.height == 480){
    	   titleView.setTextSize(18);
       }else if(Screen.width == 480 && Screen.height == 800){
    	   titleView.setTextSize(20);
       }
       	RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
       	RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = (int) (Screen.height * 0.04F + 0.5F);
       	titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
       	mainLayout.addView(titleView, titleParams);		

       this.messageView = new TextView(context);
       messageView.setId(CONTENT_ID);
       messageView.setTextSize(16);
       messageView.setTextColor(Color.BLACK);
       messageView.setGravity(Gravity.CENTER);            
       RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
       messageParams.topMargin = (int) (Screen.height * 0.03F + 0.5F);
       // The side margins are derived from the height, not the width: height 800 gives 40.5, cast
       // to 40.
       messageParams.leftMargin = (int) (Screen.height * 0.05F + 0.5F);
       messageParams.rightMargin = (int) (Screen.height * 0.05F + 0.5F);
       messageParams.addRule(RelativeLayout.BELOW, MESSAGE_ID);
       messageParams.addRule(RelativeLayout.ABOVE, BUTTON_ID);
       mainLayout.addView(messageView, messageParams);
       
       // The dialog content takes 80% of the width and 50% of the height; for example, 480x800
       // gives 384x400.
       RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(
       (int) (Screen.width * 0.8F + 0.5F), (int) (Screen.height * 0.5F + 0.5F));
     
       if (Screen.width == 0 || Screen.height == 0) {
  		   mainParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 200);	   
  	   }
       
       // The dialog is shown before setContentView because AlertDialog installs its own layout
       // when first shown, which would otherwise replace mainLayout.
       AlertDialog dialog = new AlertDialog.Builder(context)
    		   .show();  
       dialog.setContentView(mainLayout, mainParams);		
       dialog.setCanceledOnTouchOutside(false);
       dialog.setCancelable(false);
       // With the back key and outside touches disabled above, this listener is the shown path
       // that closes the dialog.
       Button btn = (Button)dialog.findViewById(BUTTON_ID);
       btn.setOnClickListener(new DismissClickListener(dialog));
       return dialog;
   }
}
