/*
 * Screen with a single "clear cache" row whose click opens a confirm dialog. The dialog's positive
 * button goes to CacheModeDownloadListener and its negative button to DialogDismissListener.
 * ClearCacheRunnable clears the cache through CacheUtil and then posts message 1 to cacheHandler,
 * a CacheModeHandler holding this activity.
 */
package com.qualevan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.util.CacheUtil;

/**
 * 清除缓存activity
 *
 */
public class CacheAndUpdateModeActivity extends Activity {
	
	private TextView headerTitleView  = null;
	private ImageView backButton = null;
	public LinearLayout clearCacheLayout = null;
	/**
	 * Receives what=1 from ClearCacheRunnable after CacheUtil.clearCache has returned.
	 */
	Handler cacheHandler = new CacheModeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//隐藏标题栏
		CacheAndUpdateModeActivity.this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cache_and_updatemode);
		
		initViews();
	}

	public void initViews(){
		//设置标题名称
		headerTitleView  = (TextView) findViewById(R.id.tv_header_title);
		headerTitleView.setText("清除缓存");
		
		//设置后退按钮
		backButton = (ImageView) findViewById(R.id.iv_back);
		// The back arrow's listener gets the activity so it can close it.
		backButton.setOnClickListener(new CacheModeCloseListener(this));
		
		//清空缓存单击事件初始化
		clearCacheLayout = (LinearLayout)this.findViewById(R.id.ll_clear_cache);
		clearCacheLayout.setOnClickListener(new ClearCacheClickListener());
	}
	
	class ClearCacheClickListener implements View.OnClickListener{
		public void onClick(View v) {
			showClearCacheDialog();
		}
	}
	
	public void showClearCacheDialog(){
		// Dialog title comes from R.string.query_clear_cache; the buttons are 确定 (positive) and 取消
		// (negative).
		AlertDialog.Builder menuDialog = new AlertDialog.Builder(CacheAndUpdateModeActivity.this);
		menuDialog.setTitle(CacheAndUpdateModeActivity.this.getString(R.string.query_clear_cache));
		menuDialog.setPositiveButton("确定",
				new CacheModeDownloadListener(this));
		menuDialog.setNegativeButton("取消",
				new DialogDismissListener(this));
		menuDialog.create().show();
	}
	
	/**
	 * Clears the cache synchronously on the thread that runs it, then signals completion through
	 * the handler.
	 */
	class ClearCacheRunnable implements Runnable{
		public void run() {
			CacheUtil.clearCache(CacheAndUpdateModeActivity.this);
			cacheHandler.sendEmptyMessage(1);
		}
	}
	
	class NoOpClickListenerB implements View.OnClickListener{
		public void onClick(View v) {
			
		}
	}
	
	class NoOpClickListener implements View.OnClickListener{
		public void onClick(View v) {
			
		}
	}
}
