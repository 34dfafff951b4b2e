package es7xa.rt;

import android.graphics.Color;

public class XColor
{
	public int r;
	public int g;
	public int b;
	public int a;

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
		return Color.argb(a, r, g, b);
	}
}
