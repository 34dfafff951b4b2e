/*
 * Loads bitmaps from the app's assets through XVal.context, which must already be set, and creates
 * blank ARGB_8888 bitmaps of a given size.
 */
package es7xa.rt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class XBitmap
{
	// 从assets读取位图, 读取失败时为null
	public static Bitmap ABitmap(String path)
	{
		try (InputStream in = XVal.context.getAssets().open(path))
		{
			return BitmapFactory.decodeStream(in);
		} catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Both w and h must be positive, because createBitmap rejects a zero or negative size.
	 */
	public static Bitmap CBitmap(int w, int h)
	{
		return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	}
}
