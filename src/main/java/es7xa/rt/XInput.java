/*
 * Shared touch and back-key state, written by the activity's view and cleared at the end of each
 * frame.
 */
package es7xa.rt;

public class XInput
{
	public static boolean OnTouchDown;
	public static boolean OnTouchUp;
	public static boolean BackButton;
	// 屏幕像素
	public static int TouchX;
	public static int TouchY;
}
