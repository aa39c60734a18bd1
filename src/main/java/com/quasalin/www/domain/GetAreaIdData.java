/*
 * Carries a single area record in which every field, level and parentId included, is a String.
 */
package com.quasalin.www.domain;

public class GetAreaIdData extends RootJavaBean{

	public ResultValue resultValue;

	public class ResultValue{
	
		public String level;
	
		public String areaId;
		public String areaName;

		public String areaType;
		public String code;
		public String parentId;	
		public String roodId;
		public String areaCode;
		public String childrenTemp;
	
	}
	
}
