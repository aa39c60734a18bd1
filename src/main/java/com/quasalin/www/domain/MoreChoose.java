/*
 * Response listing attributes; each has a name, a list of string values and a jiaValue string,
 * with an empty Extras alongside.
 */
package com.quasalin.www.domain;

import java.util.List;

/**
 * 功能：更多选择中 数据集
 */

public class MoreChoose extends RootJavaBean{

        public List<MyAttribute> resultValue;

        public Extras extras;

        public static class Extras{

        }
        public static class MyAttribute{

            public List<String> value; // 选中某一个项目中的哪些文字
            public String name; // 当前的每一个项目里面的 主标题
            public String jiaValue; // 项目中的哪一个是 “+等于”
        }
    }
