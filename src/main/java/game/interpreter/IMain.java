/*
 * Saves and loads the data version together with the story name. A save is accepted only when its
 * version matches the current one.
 */
package game.interpreter;

import java.util.List;

import main.rbrs.OWRFile;
import main.rbrs.XGameValue;

public class IMain
{
	public String StoryName = "";

	public void SaveLogic(List<Byte> list)
	{
		OWRFile.writeInt(XGameValue.DataVersion, list);
		OWRFile.writeString(StoryName, list);
	}

	// Returns -1, keeping StoryName, when the save is of another DataVersion; else 0.
	public int LoadLogic(OWRFile read)
	{
		int version = read.read_int32();
		// The name is read before the version check, so the cursor moves past both fields whether
		// or not the load is accepted.
		String name = read.read_string();
		if (version != XGameValue.DataVersion)
			return -1;
		StoryName = name;
		return 0;
	}

	public int LoadLogic(OWRFile read, int i)
	{
		// The int argument is ignored.
		return LoadLogic(read);
	}
}
