/*
 * Stores per-user records of a name, a certificate type and number, and an "MT" value in the
 * personal_info table. createTable defines the schema. insert turns a map keyed "ContactsName",
 * "CertType", "CertNo" and "MT" into a row tagged with a user id, and queryByUserId reads that
 * user's rows back into maps with the same keys plus fixed display flags. Callers supply the
 * SQLiteDatabase.
 */
package com.qualevan.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.lib.logic.LogUtil;

public class PersonalInfoDao {
	public final String table = TABLE_NAME;
	public static final String TABLE_NAME = "personal_info";
	
	/**
	 * Column names are instance fields, so only TABLE_NAME can be used without creating a dao.
	 */
	public final String idColumn = "id";
	public final String userIdColumn = "user_id";
	public final String personalNameColumn = "personal_name";
	public final String certTypeColumn = "cert_type";
	public final String certNoColumn = "cert_no";
	public final String mtColumn = "mt";

	// 用户数据库表
	public void createTable(SQLiteDatabase db) {
		// IF NOT EXISTS makes repeated calls harmless; id is assigned by AUTOINCREMENT and every
		// other column is text.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + table
				+ " (" + idColumn
				+ " integer PRIMARY KEY AUTOINCREMENT,"
				+ userIdColumn + " text,"
				+ personalNameColumn + " text,"
				+ certTypeColumn + " text,"
				+ certNoColumn + " text,"
				+ mtColumn + " text);");

	}

	/**
	 * All four map keys must be present and non-null, because toString on a missing value throws
	 * NullPointerException before any row is written.
	 */
	public void insert(SQLiteDatabase db, Map<String, Object> personalInfo, String qualeVanId) {
		LogUtil.dTag("TAG", "Message插入完毕");
		ContentValues values = new ContentValues();
		values.put(personalNameColumn, personalInfo.get("ContactsName").toString());
		values.put(userIdColumn, qualeVanId);
		values.put(certTypeColumn, personalInfo.get("CertType").toString());
		values.put(certNoColumn, personalInfo.get("CertNo").toString());
		values.put(mtColumn, personalInfo.get("MT").toString());
		db.insert(table, null, values);
	}
	/**
	 * A null qualeVanId becomes the text "null" through String.valueOf, so it matches rows whose
	 * user_id is that text, not SQL NULL.
	 */
	public List<Map<String, Object>> queryByUserId(SQLiteDatabase db, String qualeVanId) {
		List<Map<String, Object>> contactslist = new ArrayList<Map<String, Object>>();

		// 参数化查询，避免SQL注入
		Cursor cursor = db.rawQuery("select * from " + table + " where " + "user_id" + "=?",
				new String[] { String.valueOf(qualeVanId) });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Map<String, Object> itemMap = new HashMap<String, Object>();
				// Columns are looked up by name, which works because select * returns every
				// column.
				itemMap.put("ContactsName", cursor.getString(cursor.getColumnIndex(personalNameColumn)));
				itemMap.put("CertType", cursor.getString(cursor.getColumnIndex(certTypeColumn)));
				itemMap.put("CertNo", cursor.getString(cursor.getColumnIndex(certNoColumn)));
				itemMap.put("MT", cursor.getString(cursor.getColumnIndex(mtColumn)));
				
				// These flags are not stored in the table; every returned row gets isContacts
				// true, Child -1 and isSelected false.
				itemMap.put("isContacts", true);
				itemMap.put("Child", -1);
				itemMap.put("isSelected", false);

				contactslist.add(itemMap);
			}
			cursor.close();
		}

		// Empty when no rows match the user id.
		return contactslist;

	}
}
