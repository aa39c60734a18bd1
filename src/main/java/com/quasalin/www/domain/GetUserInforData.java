/*
 * Carries one user's cellNumber, showName and headImg, all Strings.
 */
package com.quasalin.www.domain;

public class GetUserInforData extends RootJavaBean{

	public ResultValue resultValue;


	public class ResultValue{

		public String cellNumber;
		public String showName;
		public String headImg;
	}
}
