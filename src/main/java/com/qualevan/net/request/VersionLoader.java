package com.qualevan.net.request;

import android.content.Context;

import com.qualevan.AppInfo;
import com.qualevan.bean.main.GetVersion;
import com.qualevan.config.ApiUrls;
import com.qualevan.ui.common.UpdateAction;
import com.qualevan.util.ToastUtil;

import me.lib.fine.http.BaseLoader;
import me.lib.fine.http.FineHttpGet;

/**
 * 检查更新：asks the server for the newest version and, when it is newer than the running one,
 * offers to download and install it (UpdateAction).
 */
public class VersionLoader extends BaseLoader<GetVersion> {

	static final String VERSION_URL = ApiUrls.BASE_URL + "Get/Version.ashx";

	/** Asked for by the user (menu 版本更新): then "up to date" and failures are shown too. */
	boolean userAsked;
	Context context;

	/**
	 * @param userAsked false for the silent check at start, true when the user asked for it
	 * @param context the activity that shows the prompt
	 */
	public void init(boolean userAsked, Context context) {
		this.userAsked = userAsked;
		this.context = context;
	}

	@Override
	protected void onLoadSuccess(GetVersion bean) {
		if (bean.data != null && isNewer(bean.data.App_Version, AppInfo.getVersionName())) {
			UpdateAction action = new UpdateAction(context);
			action.downloadUrl = bean.data.App_Url;
			action.updateMessage = bean.data.App_Content;
			action.showUpdatePrompt();
		} else if (userAsked) {
			ToastUtil.show(context, "当前已是最新版本");
		}
	}

	@Override
	protected void onLoadFailure(String result) {
		if (userAsked) {
			ToastUtil.show(context, "检查更新失败");
		}
	}

	/**
	 * Compares dotted versions part by part as numbers: "1.10" is newer than "1.9", "1.0" is not
	 * newer than "1.0.0".
	 */
	static boolean isNewer(String server, String local) {
		if (server == null || server.trim().length() == 0) {
			return false;
		}
		String[] a = server.trim().split("\\.");
		String[] b = local == null ? new String[0] : local.trim().split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? parse(a[i]) : 0;
			int y = i < b.length ? parse(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	private static int parse(String part) {
		try {
			return Integer.parseInt(part.replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	protected Class<?> getClazz() {
		return GetVersion.class;
	}

	@Override
	protected String getUrl() {
		return VERSION_URL;
	}

	/**
	 * No parameters; always asked afresh.
	 */
	@Override
	protected void onAddParams(FineHttpGet param) {
		param.configHttpCacheSize(0);
	}
}
