/*
 * Its only field is resultValue, a String.
 */
package com.quasalin.www.domain;

public class Gettime extends RootJavaBean{

	public String 	resultValue;
}
