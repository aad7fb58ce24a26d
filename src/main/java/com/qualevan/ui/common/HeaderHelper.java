/*
 * Wires up the shared page header: the title, the back button, the submit and collection buttons,
 * and the clickable head pane. It is built from either an Activity or a root view. findView looks
 * up each widget in whichever one was given, so the same calls serve both screens and inflated
 * layouts.
 */
package com.qualevan.ui.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualevan.R;

import me.lib.logic.MyColorState;
import me.lib.logic.MyShadow;
import me.lib.logic.ViewHelp;

public class HeaderHelper {

	private Activity activity;
	private TextView titleView;
	private View rootView;

	public HeaderHelper(Activity activity) {
		this.activity = activity;
		titleView = (TextView) findView(R.id.tv_header_title);
	}
	
	public void setBackVisible(boolean visible) {
		View back=findView(R.id.iv_back);
		// Passing true only attaches a BackClickListener and leaves visibility as it is; false
		// hides the button. A missing back view is ignored either way.
		if(visible){
			if(back!=null){
				back.setOnClickListener(new BackClickListener(this));
			}
		}else if(back!=null){
			back.setVisibility(View.GONE);
		}
	}
	
	public void setBackListener(View.OnClickListener listener) {
		View back=findView(R.id.iv_back);
		if(listener!=null){
			if(back!=null){
				back.setOnClickListener(listener);
			}
		}else{
			back.setVisibility(View.GONE);
		}
	}

	public HeaderHelper(View rootView) {
		this.rootView = rootView;
		titleView = (TextView) rootView.findViewById(R.id.tv_header_title);
	}
	

	public static void setViewTitle(View view, String title) {
		if (view instanceof TextView) {
			((TextView) view).setText(title);
		} else if (view instanceof ViewGroup) {
			TextView tv = (TextView) view.findViewById(R.id.tv_header_title);
			tv.setText(title);
		}
	}

	/**
	 * Returns the helper so that further calls can be chained.
	 */
	public HeaderHelper setTitle(String title) {
		titleView.setText(title);
		return this;
	}

	public void setSubmitButton(String text, View.OnClickListener l) {
		TextView view = (TextView) findView(R.id.bt_submit);
		// A null listener hides the submit button. Otherwise the button is shown with the text and
		// a pressed-colour effect.
		if (l != null) {
			ViewHelp.visible(view);
			view.setText(text);
			view.setOnClickListener(l);
			MyColorState.makePressedTransColor(view);
		} else {
			ViewHelp.gone(view);
		}
	}
	
	public void setCollectionButton(View.OnClickListener l) {
		// A null listener does nothing, so the button keeps the visibility its layout gives it.
		if(l!=null){
			View btn=findView(R.id.iv_collection);
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(l);
		}
	}

	private View findView(int id) {
		return activity != null ? activity.findViewById(id) : rootView
				.findViewById(id);
	}

	public void hideSubmit() {
		ViewHelp.gone((TextView) findView(R.id.bt_submit));
	}

	public void hideBack() {
		// Acts only on a helper built from a root view; one built from an Activity is left
		// unchanged.
		if (rootView != null) {
			rootView.findViewById(R.id.iv_back).setVisibility(View.GONE);
		}
	}

	public void applyShadow(boolean b) {
		if (b) {
			MyShadow.makeDefaultShadow(titleView);
		}
	}
	
	public void setHeadPaneListener(View.OnClickListener listener) {
		if(listener!=null){
			View pane=findView(R.id.head_pane);
			pane.setOnClickListener(listener);
		}
	}

}
