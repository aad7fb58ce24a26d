/*
 * Loads a detail record on a background thread and passes each outcome to the UI thread through
 * handler messages, leaving views, data binding and post-load display to subclass hooks. onCreate
 * runs initViews then initData, then starts LoadDetailTask, which calls onBeforeLoad and
 * bindDetail off the UI thread and reports code 1, 2 or 0 to DetailHandler. The add and remove
 * collection tasks post using the shared requestUrl and requestParams and report through
 * CollectionHandler. Fields are public so the handlers and subclasses can read and write them
 * directly.
 */
package com.qualevan.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.util.List;
import java.util.Map;

import com.qualevan.model.ParamList;
import com.qualevan.net.HttpGetHelper;
import com.qualevan.net.HttpPostHelper;
import com.qualevan.util.BitmapLoader;
import com.qualevan.util.CommonUtils;

import me.lib.logic.LogUtil;
import me.lib.statanilysis.AnalysisHelper;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseDetailActivity extends Activity{
	public ProgressDialog progressDialog = null;//对话框
	public List<Map<String, Object>> resultList = null;
	public JSONObject detailJson = null;
	public String pendingUrl = null;
	public String backupUrl = null;
	public String requestUrl = null;
	public ParamList requestParams = null;
	/**
	 * Default text shown on a failed result; the collection tasks overwrite it with the server's
	 * "cause" before posting code 2 or 4, while LoadDetailTask posts 2 without changing it.
	 */
	public String errorMessage = "返回信息失败!";
	public ExpandableListView expandableList = null;
	public Activity activity = null;
	public String label = null;
	public ImageView collectionIcon = null;
	public ImageView secondaryIcon = null;
	public PopupWindow popupWindow = null;
	public JSONObject extraJson = null;
	public int pageState = 0;
	public BitmapLoader loadingHelper = null;
	
	protected Boolean collected = false;
	protected static final int REQUEST_COLLECT_LOGIN = 1;
	
	abstract protected void initViews();//初始化控件
	
	abstract protected void bindDetail();//绑定数据
	
	abstract protected void initData();//初始化数据源头
	
	abstract protected void onDataLoaded();
	
	abstract protected void onBeforeLoad();//开始加载之前的操作

	/**
	 * Built while the activity is constructed on the main thread, so both handlers run their
	 * messages there and can touch views.
	 */
	Handler detailHandler = new DetailHandler(this);
	
	public Handler collectionHandler = new CollectionHandler(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		initViews();
		initData();
		loadingHelper = new BitmapLoader();
		progressDialog = new ProgressDialog(this);//初始化对话框
		// Runs after initViews and initData, so requestUrl and requestParams are already set when
		// the GET is sent.
		new Thread(new LoadDetailTask()).start();
	}
	
	public void prepareAddCollection(){}
	
	
	public void prepareRemoveCollection(){}
	
	public class LoadDetailTask implements Runnable{

		@Override
		public void run() {
			onBeforeLoad();
			try {
				// A reply that is not JSON, or that lacks an integer "result", throws
				// JSONException and ends as message 0.
				detailJson = new JSONObject(
						HttpGetHelper.sendGet(requestUrl, requestParams));
				if (detailJson.getInt("result") == 1) {
					bindDetail();
					detailHandler.sendEmptyMessage(1);//请求全部数据成功
				} else {
					detailHandler.sendEmptyMessage(2);// 返回失败
				}
			} catch (JSONException e) {
				detailHandler.sendEmptyMessage(0);
				LogUtil.dTag("error", e.toString());
			}

		}
	}
	
	public class AddCollectionTask implements Runnable{
		@Override
		public void run() {
			// Overwrites the shared requestUrl that LoadDetailTask also reads; the hook runs after
			// this, so it can fill requestParams for the post.
			requestUrl = com.qualevan.config.ApiUrls.BASE_URL + "Post/AddCollection.ashx";
			prepareAddCollection();
			try {
				JSONObject json = new JSONObject(HttpPostHelper.sendPost(requestUrl,requestParams));
				if (json.getInt("result") == 1) {
					collectionHandler.sendEmptyMessage(1);
				} else {
					errorMessage = json.getString("cause");
					collectionHandler.sendEmptyMessage(2);
				}
			} catch (JSONException e) {
				collectionHandler.sendEmptyMessage(0);
				e.printStackTrace();
			}
		}		
	}
	
	public class RemoveCollectionTask implements Runnable{
		@Override
		public void run() {
			prepareRemoveCollection();
			// Set after the hook, so any URL the hook assigns is replaced here.
			requestUrl = com.qualevan.config.ApiUrls.BASE_URL + "Post/DelCollection.ashx";
			try {
			JSONObject json = new JSONObject(HttpPostHelper.sendPost(requestUrl,requestParams));
			if (json.getInt("result") == 1) {
				collectionHandler.sendEmptyMessage(3);
			} else {
				errorMessage = json.getString("cause");
				collectionHandler.sendEmptyMessage(4);
			}
		} catch (JSONException e) {
			collectionHandler.sendEmptyMessage(0);
			e.printStackTrace();
		  }
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_COLLECT_LOGIN:
			if (resultCode == Activity.RESULT_OK) {//收藏,登录以后
				CommonUtils.showProgress(progressDialog, "正在收藏，请稍候...",
						false);
				new Thread(new AddCollectionTask()).start();
			}
			break;
	default:
			break;
		}
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		LogUtil.d("onResume");
		AnalysisHelper.onResume(activity);
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		LogUtil.d("onPause");
		AnalysisHelper.onPause(activity);
	}
}
