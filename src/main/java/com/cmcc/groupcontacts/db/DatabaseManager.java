/*
 * Opens the app's database.db through a fresh DatabaseHelper at schema version 316, retrying up to
 * ten times when the open fails or another thread holds the lock. Callers own each returned handle
 * and release it with close(), as BaseDao does after every call.
 */
package com.cmcc.groupcontacts.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库管理类
 */
public final class DatabaseManager
{
	private int version;
	private Context context;

	/**
	 * Raising this version makes the helper run onUpgrade for each version in between, e.g. from
	 * 315 to 316.
	 */
	public DatabaseManager(Context context) {
		// 数据库版本
		version = 316;
		this.context = context;
	}

	/**
	 * 关闭数据库
	 * 
	 * @param db
	 */
	public static void close(SQLiteDatabase db) {
		if (db != null) {
			db.close();
		}
	}

	/* 打开写数据库对象 */
	public SQLiteDatabase openWritableDatabase()
	{
		boolean waiting = true;
		SQLiteDatabase db = null;
		DatabaseHelper helper = new DatabaseHelper(context, "database.db", version);
		// Each of at most 10 passes either ends with an unlocked handle or closes it and sleeps 5
		// ms, so a busy database costs about 50 ms of sleep before the loop gives up.
		int count = 0;
		// 连续尝试10次锁定写数据库
		while (waiting && count < 10)
		{
			try {
				db = helper.getWritableDatabase();
				if (db.isDbLockedByOtherThreads()) {
					db.close();
					db = null;
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					waiting = false;
				}
			} 
			catch (Exception e)
			{
				try {
					// 打开失败，等待后重试
					Thread.sleep(5);
				} catch (InterruptedException e2) {
					e2.printStackTrace();
				}
			}
			++count;
		}
		// Null when no attempt gave an unlocked handle.
		return db;
	}

	 /* 打开读数据库对象 */
	public SQLiteDatabase openReadableDatabase()
	{
		boolean waiting = true;
		SQLiteDatabase db = null;
		DatabaseHelper helper = new DatabaseHelper(context, "database.db", version);
		int count = 0;
		// 连续尝试10次锁定读数据库
		while (waiting && count < 10)
		{
			try {
				db = helper.getReadableDatabase();
				if (db.isDbLockedByOtherThreads()) {
					db.close();
					db = null;
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					waiting = false;
				}
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				try {
					// 打开失败，等待后重试
					Thread.sleep(5);
				} catch (InterruptedException e2) {
					e2.printStackTrace();
				}
			}
			++count;
		}
		return db;
	}
}
