/*
 * Runs the server config lookup on a new thread, then posts 3002 to the handler when it returns 0
 * and 404 for any other result.
 */
package main.alipay;

import android.os.Handler;

import main.zhangyue.MyUtils;

public class GetUrl
{
	// 取到服务器配置时发3002, 否则404
	public static void getUrl(final Handler handler)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				handler.sendEmptyMessage(MyUtils.getUrlByServer() == 0 ? 3002 : 404);
			}
		}).start();
	}
}
