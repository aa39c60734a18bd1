/*
 * Carries one version record; isUpdate is a primitive boolean that defaults to false, and
 * createTime is a boxed Long that may be null.
 */
package com.quasalin.www.domain;

public class GetVersionData extends RootJavaBean{
	
	public ResultValue resultValue;


	public class ResultValue{

		public int id;
		public String version;
		public String type;
		public String content;
		public String updateUrl;
		public String createUser;
		public Long createTime;
		public boolean isUpdate;

	}
}
