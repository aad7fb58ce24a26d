/*
 * Stores push data records through DbHelper's shared DbUtils, keyed by productID: saving inserts a
 * new row or updates an existing one, reads return at most 100 rows in descending time order, and
 * deletes remove one record or all. Each DbException is printed and swallowed, so failures show up
 * only as null or false.
 */
package com.qualevan.net.db;

import com.qualevan.bean.dao.JpushData;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class JpushDataDao {
	public static void save3(JpushData m) {
		try {
			JpushData b = DbHelper.getDbUtils().findById(JpushData.class, m.productID);
			// A missing row means insert and an existing one means update, so the same productID
			// never yields two rows.
			if(b == null) {
				DbHelper.getDbUtils().save(m);
			} else {
				DbHelper.getDbUtils().update(m);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static List<JpushData> findAll3() {
		List<JpushData> data = null;
		try {
			data = DbHelper.getDbUtils().findAll(Selector.from(JpushData.class).orderBy("time", true).limit(100));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	public static void delete3(JpushData m) {
		try {
			DbHelper.getDbUtils().delete(m);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static boolean deleteAll3() {
		try {
			DbHelper.getDbUtils().deleteAll(JpushData.class);
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
