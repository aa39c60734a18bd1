/*
 * Builds signed request parameters: the caller's map is copied into key order and given a
 * current-millis timestamp, then an MD5 of the joined key=value pairs is added as sign.
 * getArgusGet renders the result as a query string, and setArgusSet returns it as a map.
 */
package com.quasalin.www.utils;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数签名：在参数里加上时间戳timestamp，再把按参数名排序的 key=value&... 做MD5，作为sign一起提交
 */
public class TestMd5 {

    /**
     * GET请求：返回签名后的参数串（不带“?”），如 userId=1&timestamp=...&sign=...
     */
    public static String getArgusGet(HashMap<String, Object> hashMap, Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : sign(hashMap).entrySet()) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                // Only values are URL-encoded, so the sent string can differ from the one that was
                // signed.
                sb.append(entry.getKey()).append("=")
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "utf-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * POST请求：返回签名后的表单参数
     */
    public static HashMap<String, Object> setArgusSet(HashMap<String, Object> hashMap, Context context) {
        return new HashMap<String, Object>(sign(hashMap));
    }

    /**
     * 参数排序后加上timestamp和sign
     */
    private static TreeMap<String, Object> sign(HashMap<String, Object> hashMap) {
        TreeMap<String, Object> sorted = new TreeMap<String, Object>(hashMap);
        // The timestamp is added before joining so that it is signed; a timestamp supplied by the
        // caller is replaced.
        sorted.put("timestamp", String.valueOf(System.currentTimeMillis()));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            // Values are joined unencoded, e.g. {userId=1} gives timestamp=<millis>&userId=1,
            // since t sorts before u.
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        sorted.put("sign", Decript.MD5(sb.toString()));
        return sorted;
    }
}
