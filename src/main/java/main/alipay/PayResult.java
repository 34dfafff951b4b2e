/*
 * Parses a payment result of name={value} segments separated by ';'. Only resultStatus and result
 * are kept, and each defaults to "".
 */
package main.alipay;

public class PayResult
{
	private String resultStatus = "";
	private String result = "";

	// 解析 resultStatus={..};memo={..};result={..}
	public PayResult(String raw)
	{
		if (raw == null)
			return;
		for (String part : raw.split(";"))
		{
			int open = part.indexOf("={");
			// Segments without "={" or without a closing "}" are skipped.
			if (open < 0 || !part.endsWith("}"))
				continue;
			// open + 2 skips "={" and length - 1 drops "}", so "resultStatus={6001}" yields
			// "6001".
			String value = part.substring(open + 2, part.length() - 1);
			String name = part.substring(0, open);
			if (name.equals("resultStatus"))
				resultStatus = value;
			else if (name.equals("result"))
				result = value;
		}
	}

	public String getResult()
	{
		return result;
	}

	public String getResultStatus()
	{
		return resultStatus;
	}
}
