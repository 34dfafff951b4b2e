/*
 * Holds an RGBA colour with 0–255 channels and packs it into an Android ARGB int; alpha defaults
 * to 255.
 */
package es7xa.rt;

import android.graphics.Color;

public class XColor
{
	private int r;
	private int g;
	private int b;
	private int a;

	public XColor(int r, int g, int b)
	{
		this(r, g, b, 255);
	}

	public XColor(int r, int g, int b, int a)
	{
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	public int CColor()
	{
		// Alpha goes in the top byte, so XColor(255, 0, 0) gives 0xffff0000.
		return Color.argb(a, r, g, b);
	}
}
