/*
 * Maps a database version to the SQL list DatabaseHelper.onUpgrade runs to reach it; getScripts
 * gives null for an empty cache or an unknown version.
 */
package com.cmcc.groupcontacts.db;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * 数据库升级脚本缓存
 */
public final class SqlScriptCache
{
	// 缓存容器，键为数据库版本号，值为升级到该版本对应的SQL集
	private static SparseArray scripts = new SparseArray();

	/**
	 * 读取指定版本的升级脚本
	 * 
	 * @return ArrayList
	 */
	public static ArrayList getScripts(int version) {
		return scripts.size() > 0 ? (ArrayList) scripts.get(version) : null;
	}
	
	/**
	 * 清除升级脚本缓存
	 */
	public static void clear() {
		SqlScriptCache.scripts = null;
	}
}
