/*
 * Click listener for the ID type field of the add-visitor screen; it opens a dialog listing three
 * document types and hands the chosen index to an IdTypeSelectListener.
 */
package com.qualevan.activity;

import android.app.AlertDialog;
import android.view.View;

import com.qualevan.R;

//<editor-fold desc="类-证件类型输入框监听器">
class IdTypeClickListener implements View.OnClickListener{

	final AddVisitorActivity activity;

	IdTypeClickListener(AddVisitorActivity addVisitorActivity) {
		this.activity = addVisitorActivity;
	}

	@Override //<editor-fold desc="方法-设置对话框点击">
	public void onClick(View v) {//<editor-fold desc="方法-证件类型点击">
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(R.drawable.sex_icon);
		builder.setTitle("请选择您的证件");
		// The order of this array fixes the indexes 0, 1 and 2 that IdTypeSelectListener maps back
		// to these labels.
		builder.setItems(new String[]{"身份证", "护照", "其他"}, new IdTypeSelectListener(this));
		builder.create().show();
	}//</editor-fold>
}//</editor-fold>
