package com.qualevan.net.db;

import android.content.Context;
import android.os.Environment;

import com.qualevan.APP;
import com.qualevan.AppEnv;
import com.lidroid.xutils.DbUtils;

import me.lib.fine.BaseAction;

public class DbHelper extends BaseAction {
	private static DbHelper instance;

	public DbUtils dbUtils;

	public DbHelper(Context context) {
		super(context);
	}

	/**
	 * Lazily builds the single instance on first call. Database creation is attempted again on each
	 * call while dbUtils is still null, so a failed creation is retried later.
	 */
	public static DbHelper getInstance() {
		if (instance == null) {
			instance = new DbHelper(APP.getContext());
		}
		if (instance.dbUtils == null) {
			try {
				instance.createDbUtils();
			} catch (Exception e) {
			}
		}
		return instance;
	}

	public static DbUtils getDbUtils() {
		return getInstance().dbUtils;
	}

	/**
	 * 创建DB
	 */
	public DbUtils createDbUtils() throws Exception {
		// Created once and reused. Both branches use ifly_db3.db; only the directory depends on
		// the storage setting.
		if (dbUtils == null) {
			if (AppEnv.useExternalStorage()) {
				dbUtils = DbUtils.create(context, Environment
						.getExternalStorageDirectory().getAbsolutePath(),
						"ifly_db3.db");
			} else {
				dbUtils = DbUtils.create(context, "ifly_db3.db");
			}
		}
		return dbUtils;
	}
}
