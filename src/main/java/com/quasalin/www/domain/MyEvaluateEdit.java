/*
 * Holds one attribute string and a list of Android Bitmap objects for an evaluation entry.
 */
package com.quasalin.www.domain;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * 考虑到 适配器使用错误
 */

public class MyEvaluateEdit {

    // 评价的具体内容（ 因为这个很简单，故将这里的子条目的所有变量放于此处，简化代码的加载流程 ）
    public String proAttribute;

    public ArrayList<Bitmap> listBitmap;

}
