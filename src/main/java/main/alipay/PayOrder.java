/*
 * Builds an order string from the flower count and sends it to the payment service on a new
 * thread. The service's result string returns to the caller's handler as the obj of a message with
 * the given what.
 */
package main.alipay;

import android.content.Context;
import android.os.Handler;

import com.alipay.PayService;

import main.rbrs.XGameValue;
import main.zhangyue.MyUtils;

public class PayOrder
{
	private Context context;

	public PayOrder(Context context)
	{
		this.context = context;
	}

	// 生成订单交给支付服务, 结果字符串作为消息what的obj发回
	public void pay(final Handler handler, int flowers, final int what)
	{
		// Called before XGameValue.mer_order_id is read for the order string.
		MyUtils.getOutTradeNo();
		// For example, flowers 5 gives subject "5朵鲜花" and total_fee "5", both quoted.
		final String order = "out_trade_no=\"" + XGameValue.mer_order_id + "\"&subject=\"" + flowers + "朵鲜花\""
				+ "&total_fee=\"" + flowers + "\"&notify_url=\"" + XGameValue.urlForLogin + "\"";
		new Thread(new Runnable()
		{
			public void run()
			{
				handler.sendMessage(handler.obtainMessage(what, PayService.pay(context, order)));
			}
		}).start();
	}
}
