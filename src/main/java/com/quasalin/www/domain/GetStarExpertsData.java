/*
 * Lists expert records whose fields, experience included, are all Strings.
 */
package com.quasalin.www.domain;

import java.util.List;

public class GetStarExpertsData extends RootJavaBean{

	public List<ResultValue> resultValue;

	public class ResultValue{

		public String experience;
		public String userId;
		public String userName;
		public String headImg;
		public String goodField;
		public String area;
		public String showName;
		public String description;
		public String xiaoNengId;

	}
}
