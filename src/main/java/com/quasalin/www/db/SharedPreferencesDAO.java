/*
 * Keeps key-value strings in one private SharedPreferences file. The constructor opens the file
 * once, and both methods read or write through that same handle.
 */
package com.quasalin.www.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写配置文件 DbConstant.SharedPreferences_Config（登录信息 userId、token、resultCode 等）
 */
public class SharedPreferencesDAO {

    private SharedPreferences sharedPreferences;

    public SharedPreferencesDAO(Context context) {
        sharedPreferences = context.getSharedPreferences(DbConstant.SharedPreferences_Config, Context.MODE_PRIVATE);
    }

    /**
     * 保存字符串
     */
    public void putString(String key, String value) {
        // commit() writes synchronously on the calling thread, so the value is stored before this
        // method returns.
        sharedPreferences.edit().putString(key, value).commit();
    }

    /**
     * 读取字符串，没有保存过时返回""，不返回null
     */
    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }
}
