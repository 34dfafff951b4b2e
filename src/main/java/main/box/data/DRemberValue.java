/*
 * Global values for the base path, the flower count, a display flag, the game name and the
 * device's screen size.
 */
package main.box.data;

public class DRemberValue
{
	public static String PathBase = "";
	// 鲜花记录的签名密钥
	public static final String key = "OrgFlowersLedger";
	/**
	 * Running flower total, set from the ledger at startup.
	 */
	public static int Flowers = 0;
	public static boolean showTan = false;
	public static String gameName = "";
	public static Device device = new Device();

	public static class Device
	{
		// 屏幕的短边与长边
		public int width;
		public int height;
	}
}
