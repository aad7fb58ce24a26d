/*
 * Writes the chosen ID type label into the add-visitor screen's certTypeView, reaching the screen
 * through the owning IdTypeClickListener.
 */
package com.qualevan.activity;

import android.content.DialogInterface;

//<editor-fold desc="方法-证件类型选择监听器">
class IdTypeSelectListener implements DialogInterface.OnClickListener{

	final IdTypeClickListener owner;

	IdTypeSelectListener(IdTypeClickListener idTypeClickListener) {
		this.owner = idTypeClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The index is turned into a string and each digit is replaced by its label, so index 1
		// becomes 护照.
		owner.activity.certTypeView.setText(String.valueOf(which).replaceAll("0","身份证").replaceAll("1","护照").replaceAll("2","其他"));//显示证件类型
	}
}//</editor-fold>
