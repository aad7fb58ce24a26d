/*
 * Makes a dialog's left button open zsh_lineActivity through MyIntent, passing the current line's
 * ID under the key "Id".
 */
package com.qualevan.activity;

import android.view.View;

import com.qualevan.activity.util.zsh_lineActivity;

import me.lib.alert.MyDialog;
import me.lib.logic.MyIntent;

class OpenLineLeftClick implements MyDialog.LeftClick {

	final ALineInfo_Detail_Activity activity;

	OpenLineLeftClick(final ALineInfo_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void leftClick(View v, MyDialog md) {
		MyIntent.create(activity.activity, zsh_lineActivity.class).put("Id", activity.lineInfo.data.ID).start();
	}
}
