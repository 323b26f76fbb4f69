package com.cmcc.groupcontacts.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.daltetix.groupContacts.util.ContactUtils;

import com.cmcc.groupcontacts.firewall.model.CallListSchema;
import com.cmcc.groupcontacts.firewall.model.FilterListSchema;
import com.cmcc.groupcontacts.firewall.model.KeywordsSchema;
import com.cmcc.groupcontacts.firewall.model.SmsListSchema;
import com.cmcc.groupcontacts.notepad.data.CategoryTable;
import com.cmcc.groupcontacts.notepad.data.NoteTable;
import com.cmcc.groupcontacts.numbersearch.model.NumberCategorySchema;
import com.cmcc.groupcontacts.numbersearch.model.SearchNumberSeed;

import java.util.ArrayList;

/**
 * 数据库助手类
 */
public final class DatabaseHelper extends SQLiteOpenHelper
{

	public DatabaseHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}
	
	/**
	 * Nulls the static SQL fields and the script cache, so they are unavailable for the rest of
	 * the process. Not called: the database may be created again in the same process (for
	 * example after its file is deleted), and that needs the CREATE statements.
	 */
	private static void clearCaches()
	{
		// 释放建表及升级SQL占用的内存
		SqlScriptCache.clear();
		SmsListSchema.CREATE_TABLE_SQL = null;
		CallListSchema.CREATE_TABLE_SQL = null;
		FilterListSchema.CREATE_TABLE_SQL = null;
		KeywordsSchema.CREATE_TABLE_SQL = null;
		
		// 记事本
		NoteTable.createTableSql = null;
		CategoryTable.createTableSql = null;
	}

	/**
	 * 创建时初始化信息表数据表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		/**
		 * 1 短信信息表
		 */
		db.execSQL(SmsListSchema.CREATE_TABLE_SQL);

		/**
		 * 2 呼叫信息表
		 */
		db.execSQL(CallListSchema.CREATE_TABLE_SQL);

		/**
		 * 3 过滤规则表
		 */
		db.execSQL(FilterListSchema.CREATE_TABLE_SQL);

		/**
		 * 4 关键字描述表
		 */
		db.execSQL(KeywordsSchema.CREATE_TABLE_SQL);
		
		// 记事本
		db.execSQL(NoteTable.createTableSql);
		db.execSQL(CategoryTable.createTableSql);
		// The default category row goes in right after its table is created.
		db.execSQL(CategoryTable.insertDefaultSql);

		// 号码分类表及其初始数据
		db.execSQL(NumberCategorySchema.createSql);
		for (String s : NumberCategorySchema.seedRows) {
			db.execSQL(s);
		}

		// 号码数据表及其初始数据
		db.execSQL(SearchNumberSeed.createTableSql);
		for (String s : SearchNumberSeed.insertStatements) {
			db.execSQL(s);
		}
	}

	/**
	 * 数据库升级 newVersion 当前使用的数据库的版本，oldVersion 之前留在底层的数据库的版本
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
	    ContactUtils.logError("旧版本：" + oldVersion + "，当前版本：" + newVersion);
		// Applies each version's scripts in ascending order, e.g. going from 314 to 316 runs the
		// set for 315, then the set for 316. Versions without scripts are skipped.
		for (int i = (oldVersion + 1); i <= newVersion; i++) 
		{	
			ArrayList sqls = SqlScriptCache.getScripts(i);
			if (sqls != null) 
			{				
				for (String sql : (ArrayList<String>) sqls) 
				{
					// A failing statement is logged and skipped, so the rest of the upgrade still
					// runs.
					try {
						db.execSQL(sql);
					} catch (SQLException e) {						
						ContactUtils.logException("调试状态", e);
					}
				}
			}
		}		
	}
}
