/*
 * Stores a record's arguments in XGameValue.oafs under its first argument, so argv needs at least
 * one element.
 */
package main.rbrs;

import game.data.DMovePic;

public class OStreamToRes
{
	public void readOafs(String[] argv)
	{
		XGameValue.oafs.put(argv[0], new DMovePic(argv));
	}
}
