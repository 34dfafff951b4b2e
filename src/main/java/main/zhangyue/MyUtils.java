/*
 * Keeps a flowers balance in a local JSON file and provides device helpers. The file holds an
 * array of records [sign, device id, order, count]. CheckFlowers checks every record against the
 * current device id and against a value recomputed by LSign.GetSign with DRemberValue.key, and
 * wipes the file when any check fails. readFlowers and writeFlowers both run CheckFlowers first.
 * readFlowers then sums the counts into DRemberValue.Flowers, while writeFlowers appends a newly
 * signed record and rewrites the file.
 */
package main.zhangyue;

import android.content.Context;
import android.telephony.TelephonyManager;

import es7xa.rt.XVal;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import main.box.data.DRemberValue;
import main.box.logical.LSign;
import main.rbrs.OWRFile;
import main.rbrs.OWeb;
import main.rbrs.XGameValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyUtils
{
	public static String getIMEI(Context context)
	{
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		// Ids of 14 characters or fewer count as missing and give the empty string, so records
		// written on such a device carry an empty id.
		if(imei == null || "".equals(imei) || imei.length() <= 14)
		{
			return "";
		}
		return imei;
	}

	public static String getLocalIpAddress()
	{
		try
		{
			for(Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
			{
				NetworkInterface intf = en.nextElement();
				for(Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();)
				{
					InetAddress inetAddress = enumIpAddr.nextElement();
					// The first non-loopback IPv4 address in enumeration order wins; a host with
					// only IPv6 addresses, or any exception, gives the empty string.
					if(!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address))
					{
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch(Exception ex)
		{

		}
		return "";
	}

	public static void getOutTradeNo()
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		Date date = new Date(System.currentTimeMillis());
		String key = format.format(date);
		Random r = new Random();
		// Each suffix has a fixed width: 10001..99989 has 5 digits, 1001..9989 has 4 and 101..989
		// has 3, so the key is always 14 + 5 + 4 + 3 = 26 characters.
		key = key + (r.nextInt(89989) + 10001);
		key = key + (r.nextInt(8989) + 1001);
		key = key + (r.nextInt(889) + 101);
		System.out.println(key + "orderId");
		// The key is stored in XGameValue.mer_order_id rather than returned, so callers read that
		// field after the call.
		XGameValue.mer_order_id = key;
	}

	public static String ReadFile(String url)
	{
		File f = new File(url);
		String temp = "";
		// A missing file yields the empty string, which CheckFlowers reports as -2.
		if(f.exists())
		{
			OWRFile rf = new OWRFile(url, false);
			temp = rf.read_string();
		}
		return temp;
	}

	// Returns 0 on success, 1 on a malformed response, 2 when the request failed.
	public static int getUrlByServer()
	{
		try
		{
			String geturl = "http://api.gamecfg.example/m/cfg.php?device="+"android";
			String temp = OWeb.GetUrl(geturl);
			// A null or empty reply counts as a failed request (2), while a reply without the key
			// raises JSONException and gives 1.
			if(temp == null || "".equals(temp))
			{
				return 2;
			}
			JSONObject j = new JSONObject(temp);
			XGameValue.urlForLogin = j.getString("android_sdk_alipay");
		} catch(JSONException e)
		{
			System.out.println(e.toString() + ":geturl");
			return 1;
		} catch(NullPointerException e2)
		{
			return 2;
		}
		return 0;
	}

	// Returns 0 if the flowers file is valid, -1 if it was invalid (and got cleared), -2 if it is missing or empty.
	public static int CheckFlowers()
	{
		String temp = ReadFile(XGameValue.fileurl);
		if("".equals(temp))
		{
			return -2;
		}
		try
		{
			JSONArray all = new JSONArray(temp);
			// An empty array is forced into the failure path, so it is wiped and reported as -1
			// instead of being accepted as a zero balance.
			if(all.length() == 0)
			{
				throw new JSONException("imei no");
			}
			for(int i = 0; i < all.length(); i++)
			{
				JSONArray ja = all.getJSONArray(i);
				String si = ja.getString(0);
				String imei = ja.getString(1);
				String ord = ja.getString(2);
				int num = ja.getInt(3);

				// One record written under another device id makes the whole file invalid.
				if(!imei.equals(MyUtils.getIMEI(XVal.context)))
				{
					throw new JSONException("imei no");
				}

				List<String> list = new ArrayList<String>();
				list.add(imei);
				list.add(ord);
				list.add(num + "");
				// The list order imei, order, count matches writeFlowers, so a record it writes
				// verifies here.
				String ts = LSign.GetSign(list, "FlowersKey", DRemberValue.key);
				if(!ts.equals(si))
				{
					throw new JSONException("imei no");
				}
			}
		} catch(JSONException | NullPointerException | OutOfMemoryError e)
		{
			// Any failure, including running out of memory while parsing, overwrites the file with
			// an empty byte list and discards every stored record.
			List<Byte> result=new ArrayList<Byte>();
			OWRFile.writeFile(XGameValue.fileurl, result);
			return -1;
		}
		return 0;
	}

	public static void readFlowers()
	{
		int iReturn = CheckFlowers();
		try
		{
			if(iReturn == -1 ||iReturn==-2)
			{
			} else
			{
				// After CheckFlowers the file is read a second time, and the total sums the count
				// column of all records.
				JSONArray ja = new JSONArray(ReadFile(XGameValue.fileurl));
				int temp = 0;
				for(int i = 0; i < ja.length(); i++)
				{
					temp += ja.getJSONArray(i).getInt(3);
				}
				// Counts are arbitrary ints, so a negative total is possible, and it leaves
				// DRemberValue.Flowers unchanged.
				if(temp >= 0)
				{
					DRemberValue.Flowers = temp;
				}
			}
		} catch(JSONException e)
		{
			e.printStackTrace();
		} catch(NullPointerException e2)
		{
			
		} catch(OutOfMemoryError e3)
		{
			
		}
	}

	public static void writeFlowers(int num, String order)
	{
		int iReturn = CheckFlowers();
		JSONArray ja = null;
		// For -1 CheckFlowers has already cleared the file, so the new record starts a fresh array
		// and earlier records are lost.
		if(iReturn == -1 ||iReturn==-2)
		{
			ja = new JSONArray();
		} else
		{
			try
			{
				ja = new JSONArray(ReadFile(XGameValue.fileurl));
			} catch(JSONException e)
			{
				ja = new JSONArray();
			}
		}

		List<String> list = new ArrayList<String>();
		String imei = MyUtils.getIMEI(XVal.context);
		list.add(imei);
		list.add(order);
		list.add(num + "");
		String ts = LSign.GetSign(list, "FlowersKey", DRemberValue.key);

		// The record layout [sign, imei, order, count] gives the indexes that CheckFlowers and
		// readFlowers read back.
		JSONArray items = new JSONArray();
		items.put(ts);
		items.put(imei);
		items.put(order);
		items.put(num);
		ja.put(items);
		List<Byte> bs = new ArrayList<Byte>();
		OWRFile.writeString(ja.toString(), bs);

		// The whole array, old records plus the new one, replaces the file contents after
		// OWRFile.writeString has filled bs.
		OWRFile.writeFile(XGameValue.fileurl, bs);
	}
}
