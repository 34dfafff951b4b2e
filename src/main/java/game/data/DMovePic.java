/*
 * Keeps a record's argument array exactly as given; OStreamToRes keys it by the first element.
 */
package game.data;

public class DMovePic
{
	public String[] Argv;

	public DMovePic(String[] argv)
	{
		Argv = argv;
	}
}
