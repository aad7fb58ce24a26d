/*
 * Stores search records through DbHelper's shared DbUtils, keyed by keyWord, so searching the same
 * word again updates its row instead of adding another. Reads return at most 20 rows in descending
 * time order; each DbException is printed and swallowed, leaving null or false.
 */
package com.qualevan.net.db;

import com.qualevan.bean.dao.SearchRecord;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class SearchRecordDao {
	public static void save4(SearchRecord m) {
		try {
			SearchRecord b = DbHelper.getDbUtils().findById(SearchRecord.class, m.keyWord);
			if(b == null) {
				DbHelper.getDbUtils().save(m);
			} else {
				DbHelper.getDbUtils().update(m);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static List<SearchRecord> findAll4() {
		List<SearchRecord> data = null;
		try {
			data = DbHelper.getDbUtils().findAll(Selector.from(SearchRecord.class).orderBy("time", true).limit(20));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return data;
	}

	public static boolean deleteAll4() {
		try {
			DbHelper.getDbUtils().deleteAll(SearchRecord.class);
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
