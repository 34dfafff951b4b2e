/*
 * Performs one HTTP GET with 5-second connect and read timeouts and decodes the body as UTF-8.
 */
package main.rbrs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class OWeb
{
	// HTTP GET; gives the body, or null when the request fails.
	public static String GetUrl(String url)
	{
		try
		{
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			// getInputStream throws for error statuses such as 404, and the catch below turns that
			// into null.
			try (InputStream in = conn.getInputStream())
			{
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				in.transferTo(out);
				return out.toString(StandardCharsets.UTF_8.name());
			}
		} catch (Exception e)
		{
			return null;
		}
	}
}
