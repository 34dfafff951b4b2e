/*
 * Builds a signature as a lowercase MD5 hex string.
 */
package main.box.logical;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class LSign
{
	// 值依次连接, 再接上name与key, 取MD5十六进制
	public static String GetSign(List<String> values, String name, String key)
	{
		StringBuilder sb = new StringBuilder();
		for (String v : values)
		{
			sb.append(v);
		}
		// For example, values ["a", "b"] with name "n" hash the string "abn" followed by key.
		sb.append(name).append(key);
		try
		{
			byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
			// BigInteger(1, ...) reads the digest as positive, and %032x pads with zeros, so the
			// result is always 32 hex characters.
			return String.format("%032x", new BigInteger(1, md5));
		} catch (NoSuchAlgorithmException e)
		{
			// Every Java platform must provide MD5, so this path is not expected to run.
			throw new IllegalStateException(e);
		}
	}
}
