/*
 * Wraps a private HomeResultValue that is reached only through its getter and setter.
 */
package com.quasalin.www.domain;

public class Home extends RootJavaBean{
	
	private HomeResultValue resultValue;


	public HomeResultValue getResultValue() {
		return resultValue;
	}

	/**
	 * Stores the given reference as is, null included.
	 */
	public void setResultValue(HomeResultValue resultValue) {
		this.resultValue = resultValue;
	}

}
