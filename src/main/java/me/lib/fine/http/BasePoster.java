/*
 * Sends a POST whose body a subclass builds, parses the reply, and reports success or failure to
 * the abstract hooks and then to an optional BaseCallBack. A configured progress dialog is handed
 * to FineHttpPost, which shows and hides it around the request. Success means the reply parses
 * into the subclass's class with result 1, and that bean is kept in obj.
 */
package me.lib.fine.http;

import android.app.ProgressDialog;

import com.qualevan.bean.BaseBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import me.lib.fine.FineCallBack;
import me.lib.logic.GsonManager;
import me.lib.logic.LogUtil;

/**
 * 需要上传参数的界面，使用此类
 * @see FineHttpPost
 */
public abstract class BasePoster<E extends BaseBean> {

	public E obj;

	protected BaseCallBack<E> callBack;

	/********************************************************************************/
	protected abstract void onLoadSuccess(E bean);

	protected abstract void onLoadFailure(String result);

	protected abstract void onAddParams(FineHttpPost param);

	protected abstract Class<?> getClazz();

	protected abstract String getUrl();

	private ProgressDialog progressDialog;

	/********************************************************************************/
	// 网络请求
	public void post() {

		FineHttpPost http = new FineHttpPost();

		onAddParams(http);
		
		// The dialog is only passed on here, so it must be configured before post() is called.
		if (progressDialog != null) {
			http.configProgressDialog(progressDialog);
		}

		FineCallBack fineCallBack = new FineCallBack() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				LogUtil.d("post_" + getUrl() + "\n" + response.result);

				try {
					// If parsing into the subclass's class throws, the reply is parsed again as a
					// plain BaseBean and failure is reported only when its result is 0; any other
					// result ends with no hook or callback called. An exception from that second
					// parse reaches the outer catch and is reported with its message.
					try {
						E baseBean = (E) GsonManager.fromJson(response.result,
								getClazz());
						if (baseBean != null && baseBean.result == 1) {
							obj = baseBean;
							onLoadSuccess(baseBean);
							if (callBack != null) {
								callBack.onLoadSuccess(baseBean);
							}
						} else {
							onLoadFailure(baseBean.cause);
							if (callBack != null) {
								callBack.onFailure(baseBean.cause);
							}
						}
					} catch (Exception e) {
						
						BaseBean fromJson = GsonManager.fromJson(response.result,BaseBean.class);
						if(fromJson.result == 0){
							onLoadFailure(fromJson.cause);
							if (callBack != null) {
								callBack.onFailure(fromJson.cause);
							}
						}
					}
				} catch (Exception e) {
					onLoadFailure(e.getMessage());
					if (callBack != null) {
						callBack.onFailure(e.getMessage());
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String message) {
				onLoadFailure(error.getMessage());
				if (callBack != null) {
					callBack.onFailure(error.getMessage());
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (callBack != null) {
					callBack.onLoading(total, current,isUploading);
				}
			}

		};
		http.post(getUrl(), fineCallBack);
	}

	/**
	 * @param callBack
	 *            the callBack to set
	 */
	public BasePoster<E> setCallBack(BaseCallBack<E> callBack) {
		this.callBack = callBack;
		return this;
	}

	public void configProgressDialog(ProgressDialog dialog) {
		this.progressDialog = dialog;
	}
}
