/*
 * Settings screen with help, cache clearing, feedback, sharing and about entries. initView
 * prepares a progress dialog and the PackageSizeLoad and CacheSizeObserver pair, then posts
 * CacheSizeRefresher to load the current cache size. Clearing goes from the confirm dialog through
 * ClearCacheClick, which reuses the same loader and observer. Each stats result comes back through
 * CacheSizeObserver and is applied by CacheSizeUpdater on the UI thread, which uses clearRequested
 * to decide whether to close the dialog and toast.
 */
package com.qualevan.activity.maintab.mine;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageSizeLoad;
import android.content.pm.PackageStats;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.activity.AboutActivity;
import com.qualevan.activity.HelpListActivity;
import com.qualevan.activity.SuggestionActivity;
import com.qualevan.ui.common.HeaderHelper;
import com.qualevan.view.InfoPaneLinearlayout;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import me.lib.alert.MyAlertDialog;
import me.lib.fine.FineFragment;
import me.lib.fine.Layout;
import me.lib.logic.ShareUmen;

@Layout(R.layout.activity_settings)
public class SettingsFragment extends FineFragment {

	/**
	 * Parallel to icons: index i of each array forms one entry passed to infoPane.
	 */
	static final String[] labels = new String[] { "帮助中心", "清理缓存",
			"意见反馈", "推荐给好友", "关于我们" };

	static final int[] icons = { R.drawable.ico_help, R.drawable.ico_set,
			R.drawable.ico_dryxx, R.drawable.ico_fenxiang, R.drawable.ico_adoutus };

	@ViewInject(R.id.ll_help_center)
	ViewGroup helpCenterLayout;

	@ViewInject(R.id.ll_cache_update)
	ViewGroup cacheUpdateLayout;

	@ViewInject(R.id.ll_suggestion)
	ViewGroup suggestionLayout;

	@ViewInject(R.id.ll_share)
	ViewGroup shareLayout;

	@ViewInject(R.id.ll_about)
	ViewGroup aboutLayout;

	@ViewInject(R.id.cacheSize)
	TextView cacheSizeText;

	@ViewInject(R.id.info_pane1)
	InfoPaneLinearlayout infoPane;

	PackageSizeLoad sizeLoader;
	CacheSizeObserver cacheObserver;

	ProgressDialog progressDialog;

	@Override
	protected void initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		HeaderHelper h = new HeaderHelper(view);
		h.setTitle("更多设置");
		h.setBackVisible(true);

		// Built once here and shown by ClearCacheClick; CacheSizeUpdater dismisses it when a clear
		// result arrives.
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在清理中，请稍后");
		// The loader and observer must exist before the posted refresher runs, since it reads both
		// fields.
		sizeLoader = new PackageSizeLoad(context);
		cacheObserver = new CacheSizeObserver();
		cacheSizeText.post(new CacheSizeRefresher(this));
		// Hidden until CacheSizeUpdater gets a successful result and shows it.
		cacheSizeText.setVisibility(View.GONE);
		infoPane.setupItems(labels, icons, 0, null);
	}

	@SuppressLint("NewApi")
	class CacheSizeObserver extends android.content.pm.IPackageStatsObserver.Stub {
		// enclosing fragment, used by CacheSizeUpdater
		final SettingsFragment fragment = SettingsFragment.this;

		/**
		 * Set by ClearCacheClick and cleared by CacheSizeRefresher; CacheSizeUpdater reads it to
		 * decide whether a result ends a clear.
		 */
		boolean clearRequested;

		@Override
		public void onGetStatsCompleted(final PackageStats st,
				final boolean succeeded) {
			// Posting to cacheSizeText runs the update on the UI thread, whichever thread delivers
			// this callback.
			cacheSizeText.post(new CacheSizeUpdater(this, succeeded, st));
		}

		public void setClearRequested(boolean value) {
			clearRequested = value;
		}
	}

	@OnClick(R.id.ll_cache_update)
	public void clearCache(View v) {
		// Only the right (clear) button is given a handler.
		MyAlertDialog.create(context).right("清理").left("取消")
				.msg("是否要清理缓存数据？").rightClick(new ClearCacheClick(this)).show();
	}

	@OnClick(R.id.ll_suggestion)
	public void openSuggestion(View v) {
		startActivity(new Intent(context, SuggestionActivity.class));
	}

	@OnClick(R.id.ll_share)
	public void shareApp(View v) {
		ShareUmen menu = new ShareUmen(context);
		menu.shareTitle = context.getResources().getString(R.string.string_share);
		menu.shareContent = context.getResources().getString(R.string.string_share_content);
		menu.shareUrl = "http://www.tourshare.example/";
		menu.openShare();
	}

	@OnClick(R.id.ll_about)
	public void openAbout(View v) {
		startActivity(new Intent(context, AboutActivity.class));
	}

	@OnClick(R.id.ll_help_center)
	public void openHelp(View v) {
		startActivity(new Intent(context, HelpListActivity.class));
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
