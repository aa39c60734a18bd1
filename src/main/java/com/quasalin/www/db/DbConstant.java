/*
 * Shared string constants that name database tables and a SharedPreferences file, so every caller
 * uses one spelling.
 */
package com.quasalin.www.db;

public class DbConstant {
	// 存放历史搜索的数据表名
	public static final String db_NAME = "HistorySearch";

	// 存放拼音数据的数据表名
	public static final String db_PY = "MyPyCx";

	// 存放汉字数据的数据表名
	public static final String dp_HN = "MyHzCx";

	// 存放我的消息等一些杂七杂八取得数据
	public static final String db_Message_NAME = "MyMessage";

	public static final String SharedPreferences_Config = "spf.config";
}
