/*
 * Runs a GET request for a subclass-supplied URL and parameters, parses the JSON reply into the
 * subclass's bean class, and reports the outcome to protected hooks and to an optional
 * BaseCallBack. Callers set the optional cache, loading view and progress dialog before calling
 * load(), which may first deliver a cached bean and then issues the network request in every case.
 * A reply counts as success only when the parsed bean's result field is 1; the raw JSON and the
 * bean are then kept in fields and written to the cache. The handler of the last request is kept
 * so cancel() can stop it.
 */
package me.lib.fine.http;

import android.app.ProgressDialog;

import com.qualevan.bean.BaseBean;
import com.qualevan.ui.common.JsonCache;
import com.qualevan.ui.common.LoadingView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;

import me.lib.fine.FineCallBack;
import me.lib.logic.GsonManager;
import me.lib.logic.LogUtil;

public abstract class BaseLoader<E extends BaseBean> {

	public static final int SIZE = Integer.parseInt("32");
	/**
	 * json
	 */
	public String json;
	
	private E cacheBead;

	/**
	 * 解析bean
	 */
	public E bean;

	protected BaseCallBack<E> callBack;

	/**
	 * Handle of the most recent GET; each load() replaces it, so cancel() only stops the latest
	 * request.
	 */
	HttpHandler<String> handler;
	
	/**
	 * Set true when load() starts a request and cleared when it succeeds or fails; load() does not
	 * check it, so it does not block a second call.
	 */
	boolean isLoading;
	/**
	 * 缓存json数据
	 */
	protected JsonCache jsonCache;

	public E getBean() {
		return bean;
	}

	/********************************************************************************/
	protected void onLoadSuccess(E bean) {
	}

	protected void onLoadFailure(String result) {
	}

	protected abstract void onAddParams(FineHttpGet param);

	protected abstract Class<?> getClazz();

	protected abstract String getUrl();
	
	/********************************************************************************/
	public boolean isLoading() {
		return isLoading;
	}

	public LoadingView getLoadPanel() {
		return loadPanel;
	}
	
	public E getCacheBead() {
		return cacheBead;
	}

	LoadingView loadPanel;

	ProgressDialog progressDialog;

	/********************************************************************************/
	/**
	 * @param jsonCache
	 */
	public void configJsonCache(JsonCache jsonCache) {
		this.jsonCache = jsonCache;
	}
	
	public JsonCache getJsonCache() {
		return jsonCache;
	}
	
	/********************************************************************************/
	public void cancel() {
		
		LogUtil.d("cancel handler",handler);
		if(handler != null){
			handler.cancel();
		}
	}

	// 网络请求
	public void load() {
		if (loadPanel != null) {
			loadPanel.showLoading();
		}
		if (progressDialog != null) {
			progressDialog.show();
		}
		
		// When the cache reports isExpired() as true and a callback is set, the cached bean is
		// delivered and the UI switched to content; the network request below still runs, so the
		// callback can receive onLoadSuccess twice for one load().
		if(jsonCache != null && jsonCache.isExpired()){
			if(callBack != null){
				
				BaseBean bean = (BaseBean) jsonCache.getObject(getClazz());
				if(bean != null){
					LogUtil.d("onLoad  jsonCache Success");
					
					callBack.onLoadSuccess((E) bean);
					cacheBead = (E) bean;
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					if (loadPanel != null) {
						loadPanel.showContent();
					}
				}
			}
		}

		isLoading =true;

		FineHttpGet http = new FineHttpGet();

		// Subclasses add their query parameters here, before the request is sent.
		onAddParams(http);

		FineCallBack fineCallBack = new FineCallBack() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> ret) {
				LogUtil.dTag("http", "onSuccess  -->"+getUrl());
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				if (loadPanel != null) {
					loadPanel.showContent();
				}
				try {
					BaseBean baseBean = (BaseBean)GsonManager.fromJson(ret.result, getClazz());
					// Success needs a non-null bean whose result is 1; the subclass hook runs
					// before the external callback, and the raw reply is cached only after both
					// have run.
					if(baseBean != null && baseBean.result == 1){
						json = ret.result;
						bean = (E) baseBean;
						onLoadSuccess((E) baseBean);

						if (callBack != null) {
							callBack.onLoadSuccess((E) baseBean);
						}
						if(jsonCache != null){
							jsonCache.putJson(ret.result);
						}
					}else {
						// 服务器返回错误
						onLoadFailure(baseBean.cause);
						if (callBack != null) {
							callBack.onFailure(baseBean.cause);
						}
					}
				} catch (Exception e) {
					onLoadFailure(e.getMessage());
					if (callBack != null) {
						callBack.onFailure(e.getMessage());
					}
				}
				// Reached after the success branch, the server-error branch, and the catch block,
				// so the flag is cleared even when parsing threw.
				isLoading = false;
			}


			@Override
			public void onFailure(HttpException error, String ret) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				if (loadPanel != null) {
					// Transport failures switch the view to the network-error state, while
					// server-side errors above leave it showing content.
					loadPanel.showNetworkError();
				}
				LogUtil.dTag("http", "onFailure  -->"+error.getMessage());
				
				isLoading = false;
				
				onLoadFailure(error.getMessage());
				if (callBack != null) {
					callBack.onFailure(error.getMessage());
				}
			}

			@Override
			public void onLoading(long total, long current,
					boolean isUploading){
				if (callBack != null) {
					callBack.onLoading(total, current,isUploading);
				}
			}

		};
		handler = http.get(getUrl(), fineCallBack);
	}

	/**
	 * @param callBack
	 *            the callBack to set
	 */
	public BaseLoader<E> setCallBack(BaseCallBack<E> callBack) {
		this.callBack = callBack;
		return this;
	}

	/**
	 * A null dialog is ignored and leaves any dialog set earlier in place.
	 */
	public void configProgressDialog(ProgressDialog progressDialog) {
		if (progressDialog != null) {
			configProgressDialog(progressDialog, "正在加载数据，请稍候...");
		}
	}

	public void configProgressDialog(ProgressDialog progressDialog,
			CharSequence message) {
		if (progressDialog != null) {
			this.progressDialog = progressDialog;
			// The user can dismiss it with the back key but not by touching outside it.
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(message);
		}
	}

	/**
	 * @param loadPanel
	 *            the loadPanel to set
	 */
	public void configLoadPanel(LoadingView loadPanel) {
		this.loadPanel = loadPanel;
	}

}
