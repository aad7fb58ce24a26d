/*
 * Reports the outcome of the order request. On success it opens the order-success screen and shows
 * a long toast; on failure it shows a toast with the HTTP error message appended.
 */
package com.qualevan.activity.cruise;

import android.content.Intent;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import me.lib.fine.FineCallBack;

class TakeOrderCallBack extends FineCallBack {
	final Cruise_TakeOrder_Activity activity;

	TakeOrderCallBack( Cruise_TakeOrder_Activity activity ) {
		this.activity = activity;
	}

	@Override
	public void onSuccess( ResponseInfo<String> responseInfo ) {
		Intent intent = new Intent( activity.activity, Cruist_TakeOrder_Success_Activity.class );
		activity.startActivity( intent );
		Toast.makeText( activity.activity, "套餐预订成功", Toast.LENGTH_LONG ).show();

	}

	@Override
	public void onFailure( HttpException error, String msg ) {
		// If getMessage() returns null, string concatenation renders it as the text "null".
		Toast.makeText( activity.activity, "套餐预订失败," + error.getMessage(), Toast.LENGTH_LONG ).show();
	}
}
