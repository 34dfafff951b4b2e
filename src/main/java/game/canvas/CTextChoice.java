/*
 * Holds the choice buttons and a timer bar of two sprites; TimeBar is an inner class, so creating
 * one needs a CTextChoice instance.
 */
package game.canvas;

import java.util.List;

import es7xa.rt.XButton;
import es7xa.rt.XSprite;

public class CTextChoice
{
	public List<XButton> usedLits;
	public TimeBar timeBar;

	public class TimeBar
	{
		public XSprite back;
		public XSprite top;
	}
}
