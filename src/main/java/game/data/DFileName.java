/*
 * Reads a single length-prefixed string as a file name.
 */
package game.data;

import main.rbrs.OWRFile;

public class DFileName
{
	public String name;

	public DFileName(OWRFile read)
	{
		name = read.read_string();
	}
}
