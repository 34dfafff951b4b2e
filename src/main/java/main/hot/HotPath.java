/*
 * Keeps paths in insertion order with no duplicates; each add scans the list.
 */
package main.hot;

import java.util.ArrayList;
import java.util.List;

public class HotPath
{
	public List<String> paths = new ArrayList<String>();

	public void addHot(String path)
	{
		if (!paths.contains(path))
			paths.add(path);
	}
}
