/*
 * Reads, deletes and bulk-saves insure records through DbHelper's shared DbUtils, matching reads
 * and deletes on the OrderID column equal to the given id. Each DbException is printed and
 * swallowed instead of being thrown.
 */
package com.qualevan.net.db;

import com.qualevan.bean.dao.InsureRecords;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class InsureRecordsDao {
	public static List<InsureRecords> findByOrderId(String orderId) {
		List<InsureRecords> data = null;
		try {
			// Returns null, not an empty list, when the query throws.
			data = DbHelper.getDbUtils().findAll(Selector.from(InsureRecords.class).where("OrderID", "==", orderId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return data;
	}

	public static void deleteByOrderId(String orderId) {
		try {
			// Removes every row whose OrderID matches, not just the first one.
			DbHelper.getDbUtils().delete(InsureRecords.class, WhereBuilder.b("OrderID", "==", orderId));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void saveAll2(ArrayList<InsureRecords> temVec) {
		try {
			DbHelper.getDbUtils().saveAll(temVec);
		} catch (DbException e) {
			e.printStackTrace();
		}
		
	}
}
