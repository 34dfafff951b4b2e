/*
 * Global runtime state: the app context, the 960x540 game size, the current scene, and the live
 * sprite list.
 */
package es7xa.rt;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ex7xa.game.scene.SBase;

public class XVal
{
	public static Context context;
	/**
	 * All sprite coordinates are in this space, which the view scales to the screen.
	 */
	public static int GWidth = 960;
	public static int GHeight = 540;
	public static SBase scene;
	// 存活的精灵, 由画面按z绘制
	public static List<XSprite> sprites = new ArrayList<XSprite>();
}
