/*
 * Reports the upload result for PhotoAddActivity as a toast: the reply is parsed into Result, and
 * a result code of 1 counts as success. Any other code, and any transport failure, shows the same
 * failure text.
 */
package com.qualevan.activity.photo;

import com.qualevan.bean.Result;
import com.qualevan.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import me.lib.fine.FineCallBack;
import me.lib.logic.GsonManager;

class UploadCallBack extends FineCallBack
{
	final UploadClickListener outer;

	UploadCallBack(UploadClickListener outer)
	{
		this.outer = outer;
	}

	@Override
	public void onSuccess(ResponseInfo<String> info)
	{
		Result result = GsonManager
				.fromJson(info.result, Result.class);
		if (result.result == 1)
		{
			ToastUtil.show(outer.activity.context, "照片上传成功！");
		}
		else
		{
			ToastUtil.show(outer.activity.context, "照片上传失败！");
		}
	}

	@Override
	public void onFailure(HttpException exception, String msg)
	{
		ToastUtil.show(outer.activity.context, "照片上传失败！");
	}
}
