/*
 * Keeps one shared handle on the SQLite database "qualevan.db", opened through the inner
 * SQLiteOpenHelper, whose onCreate has PersonalInfoDao build its table. getInstance builds the
 * singleton on first call, and the constructor opens the writable database at once. close() closes
 * the helper and clears the singleton, so the next getInstance builds a new one.
 */
package com.qualevan.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseManager {
	private static DatabaseManager instance;
	private DatabaseHelper helper;

	private SQLiteDatabase readableDb;
	private SQLiteDatabase writableDb;

	private DatabaseManager(Context context) {
		if (helper == null) {
			helper = new DatabaseHelper(context);
			System.out.println("databaseOpenHelper被创建");
			// Opening the writable database here makes SQLiteOpenHelper run onCreate right away
			// when the file does not exist yet.
			writableDb = helper.getWritableDatabase();
		}
	}

	// 获取数据库实例
	public static DatabaseManager getInstance(Context context) {
		// Only the first caller's context is kept; later calls return the existing instance
		// whatever context they pass.
		if (instance == null) {
			instance = new DatabaseManager(context);
			System.out.println("databaseSqlite被创建");
		}
		return instance;
	}

	// 获取readableDatabase
	public SQLiteDatabase getReadableDatabase() {
		if (readableDb == null) {
			readableDb = helper.getReadableDatabase();
		}
		return readableDb;
	}

	public SQLiteDatabase getWritableDatabase() {
		if (writableDb == null) {
			writableDb = helper.getWritableDatabase();
		}
		return writableDb;
	}

	// 关闭数据库
	public void close() {
		// Database objects handed out earlier are closed with the helper, so callers must fetch
		// new ones after the next getInstance.
		if (instance != null) {
			if (helper != null) {
				helper.close();
			}
			helper = null;
			instance = null;
		}
	}

	class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * Raising this makes SQLiteOpenHelper call onUpgrade for databases created at a lower
		 * version.
		 */
		private static final int DATABASE_VERSION = 1; // 数据库版本
		private static final String DATABASE_NAME = "qualevan.db";

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase sqliteDatabase) {
			System.out.println("数据库创建开始");

			PersonalInfoDao dao = new PersonalInfoDao();
			dao.createTable(sqliteDatabase);

			System.out.println("数据库创建完成");
		}

		/**
		 * 更新数据库
		 * 
		 * */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
