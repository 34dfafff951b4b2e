/*
 * Holds the message-window sprites and strips inline control codes from text.
 */
package game.canvas;

import es7xa.rt.XSprite;

public class CMessage
{
	public XSprite TalkWin;
	public XSprite TalkMsg;
	public XSprite NameWin;
	public XSprite NameMsg;
	public XSprite FaceBorder;
	public XSprite Face;

	// 去掉 \字母[...] 形式的控制码
	public static String TextAnalysisNull(String text)
	{
		return text.replaceAll("\\\\[A-Za-z]+\\[[^\\]]*\\]", "");
	}
}
