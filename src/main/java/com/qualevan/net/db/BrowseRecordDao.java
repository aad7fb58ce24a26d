/*
 * Stores browse records through DbHelper's shared DbUtils, keyed by productID: saving inserts or
 * updates, reads return at most 100 rows in descending time order, and deletes remove one record
 * or all of them. Each DbException is printed and swallowed, so callers get null, false or nothing
 * instead of an exception.
 */
package com.qualevan.net.db;

import com.qualevan.bean.dao.BrowseRecord;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class BrowseRecordDao {
	public static void save2(BrowseRecord m) {
		try {
			BrowseRecord b = DbHelper.getDbUtils().findById(BrowseRecord.class, m.productID);
			// No row with this productID means insert; otherwise the row is overwritten, so saving
			// one product twice still leaves a single row.
			if(b == null) {
				DbHelper.getDbUtils().save(m);
			} else {
				DbHelper.getDbUtils().update(m);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static List<BrowseRecord> findAll2() {
		List<BrowseRecord> data = null;
		try {
			data = DbHelper.getDbUtils().findAll(Selector.from(BrowseRecord.class).orderBy("time", true).limit(100));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	public static void delete2(BrowseRecord m) {
		try {
			DbHelper.getDbUtils().delete(m);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false only when the delete throws, true otherwise.
	 */
	public static boolean deleteAll2() {
		try {
			DbHelper.getDbUtils().deleteAll(BrowseRecord.class);
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
