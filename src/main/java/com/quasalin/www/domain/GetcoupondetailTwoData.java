/*
 * Lists coupon records alongside an Extras object that has no fields. Each coupon keeps its id and
 * times as longs, its isavailable and couponuseStatus flags as Strings, and two booleans.
 */
package com.quasalin.www.domain;

import java.util.List;

public class GetcoupondetailTwoData extends RootJavaBean{

	public List<ResultValue> resultValue;
	public Extras extras;

	public  static class Extras{

	}


	public class ResultValue{
		public String couponName;
		public long couponId;
		public String couponTitle;
		public String couponType;
		public String couponuseStatus;

		public String isavailable;
		public String minusMoney;
		public String notavailablereason;
		public String useLimit;

		public long useStartTime;
		public long useEndTime;
		public int singleUserLimit;

		public boolean receive;
		public boolean get;
	}
}
