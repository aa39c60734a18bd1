package com.quasalin.www.domain;

/**
 * 已完成订单的列表项；只作为 InstallationFragment 中未用的列表的元素类型。
 */
public class OrderCompleted {
}
