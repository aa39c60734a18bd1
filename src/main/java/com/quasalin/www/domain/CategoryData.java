/*
 * Builds the fixed category list in code; getCategoryData creates a new ArrayList and new Category
 * objects on every call, so each caller may change its own copy freely.
 */
package com.quasalin.www.domain;

import java.util.ArrayList;
import java.util.List;

public class CategoryData {
    public static List<Category> getCategoryData() {
        List<Category> dataList = new ArrayList<>();
        // This first entry has an empty sysId, unlike the numbered ones; it sits at index 0, so
        // index i holds sysId String.valueOf(i) for i from 1 to 5, e.g. index 3 holds "3".
        Category categoryFirst = new Category();
        categoryFirst.sysId = "";
        categoryFirst.sysName = "全部";
        dataList.add(categoryFirst);

        Category category1 = new Category();
        category1.sysId = "1";
        category1.sysName = "中央空调";
        dataList.add(category1);

        Category category2 = new Category();
        category2.sysId = "2";
        category2.sysName = "地暖";
        dataList.add(category2);

        Category category3 = new Category();
        category3.sysId = "3";
        category3.sysName = "新风系统";
        dataList.add(category3);

        Category category4 = new Category();
        category4.sysId = "4";
        category4.sysName = "净水系统";
        dataList.add(category4);

        Category category5 = new Category();
        category5.sysId = "5";
        category5.sysName = "电梯";
        dataList.add(category5);
        return dataList;
    }
}
