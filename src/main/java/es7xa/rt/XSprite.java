/*
 * Every constructed sprite adds itself to XVal.sprites and is drawn until dispose removes it. Each
 * draw call first moves opacity one linear step toward the fade target, then paints the bitmap at
 * x, y using the opacity as the paint alpha.
 */
package es7xa.rt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class XSprite
{
	public int x;
	public int y;
	public int z;
	public int width;
	public int height;
	public boolean visible = true;
	public XViewport viewport;
	private float opacity = 1;
	private float fadeTarget = 1;
	/**
	 * Signed change applied to opacity on each draw call until the target is reached.
	 */
	private float fadeStep;
	private Bitmap bitmap;

	// 图片槽用的空精灵
	public XSprite()
	{
		XVal.sprites.add(this);
	}

	public XSprite(Bitmap bitmap)
	{
		this();
		this.bitmap = bitmap;
		// A null bitmap leaves width and height at 0.
		if (bitmap != null)
		{
			width = bitmap.getWidth();
			height = bitmap.getHeight();
		}
	}

	public XSprite(int w, int h, XColor back)
	{
		this(XBitmap.CBitmap(w, h));
		bitmap.eraseColor(back.CColor());
	}

	public void setZ(int z)
	{
		this.z = z;
	}

	public void fadeTo(float opacity, int frames)
	{
		fadeTarget = opacity;
		// For example, fading from 1 to 0 over 10 frames gives a step of -0.1. A frames value of 0
		// or less counts as 1, so the fade completes in a single draw.
		fadeStep = (opacity - this.opacity) / Math.max(frames, 1);
	}

	// 文字的顶部在y处; outline为0时不描边
	public void drawText(String text, int x, int y, XColor color, int size, int outline, XColor outlineColor)
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(size);
		paint.setColor(color.CColor());
		// ascent is negative, so subtracting it moves the baseline down until the glyph tops sit
		// at y.
		new Canvas(bitmap).drawText(text, x, y - paint.ascent(), paint);
	}

	public void clearBitmap()
	{
		bitmap.eraseColor(Color.TRANSPARENT);
	}

	// 位图直接由画面读取, 无需另行提交
	public void updateBitmap()
	{
	}

	public Bitmap getBitmap()
	{
		return bitmap;
	}

	public void dispose()
	{
		XVal.sprites.remove(this);
	}

	public void draw(Canvas canvas, Paint paint)
	{
		if (opacity != fadeTarget)
			opacity = Math.abs(fadeTarget - opacity) <= Math.abs(fadeStep) ? fadeTarget : opacity + fadeStep;
		if (visible && bitmap != null && !bitmap.isRecycled())
		{
			// The paint is shared by all sprites, so alpha is set for each one. Opacity 0.5 gives
			// (int) 127.5 = 127.
			paint.setAlpha((int) (opacity * 255));
			canvas.drawBitmap(bitmap, x, y, paint);
		}
	}
}
