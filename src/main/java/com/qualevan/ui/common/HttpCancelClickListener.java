/*
 * Dialog button listener that cancels the given HTTP request through HttpHandler.cancel, whichever
 * button was pressed.
 */
package com.qualevan.ui.common;

import android.content.DialogInterface;

import com.lidroid.xutils.http.HttpHandler;

class HttpCancelClickListener implements DialogInterface.OnClickListener {
	
	final UpdateAction dialog;
    private final HttpHandler handler;


    HttpCancelClickListener(UpdateAction dialog, HttpHandler handler) {
		this.dialog = dialog;
		this.handler = handler;
	}


	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		handler.cancel();
	}

}
