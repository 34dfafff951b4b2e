// Stand-in for the Alipay payment service that PayOrder hands its order to. It answers unpaid
// (status 6001, cancelled by the user) unless a test's own call to setPaid(true) makes it answer paid.
package com.alipay;

import android.content.Context;

public class PayService
{
	private static volatile boolean paid = false;

	public static void setPaid(boolean value)
	{
		paid = value;
	}

	public static String pay(Context context, String order)
	{
		if (paid)
			return "resultStatus={9000};memo={};result={" + order + "&success=\"true\"}";
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
