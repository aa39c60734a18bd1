/*
 * Lists records of id, title and topImagePaths, all Strings; nothing here limits the list to three
 * entries.
 */
package com.quasalin.www.domain;

import java.util.List;

public class GetTopThreeInfoData extends RootJavaBean{

	public List<ResultValue> resultValue;

	public class ResultValue{
		public String id;
		public String title;
		public String topImagePaths;

	}
}
