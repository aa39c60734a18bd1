package com.quasalin.www.domain;

/**
 * 首页json下的广告信息；代码中没有读取它的字段。
 */
public class HomeAdverInfos {
}
