/*
 * Reads a button's index, x and y as three consecutive int32 values.
 */
package game.data;

import main.rbrs.OWRFile;

public class DButtonIndex
{
	public int index;
	public int x;
	public int y;

	public DButtonIndex(OWRFile read)
	{
		index = read.read_int32();
		x = read.read_int32();
		y = read.read_int32();
	}
}
