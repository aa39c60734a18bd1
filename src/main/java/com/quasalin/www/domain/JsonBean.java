/*
 * Holds a query string and a list of entries, each with one key.
 */
package com.quasalin.www.domain;

import java.util.List;

/**
 * Function: 输入框搜索的省市区
 */
public class JsonBean {

	public String query;

	public List<Web> web;

	public static class Web {
		public String key;
	}
}
