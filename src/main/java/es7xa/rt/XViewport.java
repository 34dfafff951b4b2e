/*
 * Plain holder of an x, y pair that sprites point to through their viewport field.
 */
package es7xa.rt;

public class XViewport
{
	public int x;
	public int y;
}
