/*
 * Request callback for string responses whose success and failure handlers do nothing, so
 * subclasses override only the cases they need.
 */
package me.lib.fine;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class FineCallBack extends RequestCallBack<String> {

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		
	}

}
