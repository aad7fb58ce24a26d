/*
 * Parses a server reply into BaseBean and treats any result code other than 1 as a failure by
 * passing it on to onFailure.
 */
package com.qualevan.activity.photo;

import com.qualevan.bean.BaseBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import me.lib.fine.FineCallBack;
import me.lib.logic.GsonManager;

class BaseResultCallBack extends FineCallBack
{
	final PhotoListActivity.PhotoAdapter outer;

	BaseResultCallBack(PhotoListActivity.PhotoAdapter outer)
	{
		this.outer = outer;
	}

	@Override
	public void onSuccess(ResponseInfo<String> info)
	{
		BaseBean bean = GsonManager.fromJson(info.result,
				BaseBean.class);
		if (bean.result != 1)
		{
			// Both arguments are null on this path, so onFailure must not rely on them.
			onFailure(null, null);
		}
	}

	@Override
	public void onFailure(HttpException exception, String msg)
	{

	}
}
