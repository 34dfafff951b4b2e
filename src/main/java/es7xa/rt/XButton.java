/*
 * Groups three sprites that always share viewport, position, z, visibility and fade: a background,
 * a blank text layer of the same size, and a down image. isClick converts the raw touch point into
 * 960x540 game space, tests it against the background rectangle, and consumes the release.
 */
package es7xa.rt;

import android.graphics.Bitmap;

import main.box.data.DRemberValue;

public class XButton
{
	public XSprite back;
	public XSprite draw1;
	public XSprite draw2;

	public XButton(Bitmap back, Bitmap down, String text, XViewport viewport, boolean b1, boolean b2, int type,
			XColor textColor)
	{
		this.back = new XSprite(back);
		// The text layer copies the background's size, so back must be a real bitmap; a null one
		// leaves width 0, which createBitmap rejects.
		draw1 = new XSprite(XBitmap.CBitmap(this.back.width, this.back.height));
		if (text != null && !text.isEmpty())
			draw1.drawText(text, 0, 0, textColor, 18, 0, textColor);
		// down may be null, as XSGame passes; that sprite then has no size and draws nothing.
		draw2 = new XSprite(down);
		this.back.viewport = draw1.viewport = draw2.viewport = viewport;
	}

	public void setX(int x)
	{
		back.x = draw1.x = draw2.x = x;
	}

	public void setY(int y)
	{
		back.y = draw1.y = draw2.y = y;
	}

	public void setZ(int z)
	{
		back.z = draw1.z = draw2.z = z;
	}

	public int getX()
	{
		return back.x;
	}

	public int getY()
	{
		return back.y;
	}

	public int width()
	{
		return back.width;
	}

	public int height()
	{
		return back.height;
	}

	public void setFade(float opacity, int frames)
	{
		back.fadeTo(opacity, frames);
		draw1.fadeTo(opacity, frames);
		draw2.fadeTo(opacity, frames);
	}

	public void setVisible(boolean visible)
	{
		back.visible = draw1.visible = draw2.visible = visible;
	}

	// 松开在可见按钮上的触摸只算一次点击
	public boolean isClick()
	{
		// The screen's long side maps to game x. For example, a touch at 1848 on a 1920-pixel long
		// side gives 1848 * 960 / 1920 = 924.
		int x = XInput.TouchX * XVal.GWidth / DRemberValue.device.height;
		int y = XInput.TouchY * XVal.GHeight / DRemberValue.device.width;
		if (XInput.OnTouchUp && back.visible && x >= back.x && x < back.x + back.width && y >= back.y
				&& y < back.y + back.height)
		{
			// Once the flag is cleared, any other button checked later in the same frame sees no
			// release.
			XInput.OnTouchUp = false;
			return true;
		}
		return false;
	}

	public void dispose()
	{
		back.dispose();
		draw1.dispose();
		draw2.dispose();
	}
}
