/*
 * Holds 9999 string slots, each preset to "" so an unset id reads as empty rather than null.
 * SaveData and LoadData walk every slot in index order.
 */
package game.data;

import java.util.Arrays;
import java.util.List;

import main.rbrs.OWRFile;

public class DStringVariables
{
	//9999个StringVariables
	private String[] data = new String[9999];

	public DStringVariables()
	{
		Arrays.fill(data, "");
	}

	public String GetVar(int id)
	{
		// Valid ids run from 0 to 9998; any other id throws ArrayIndexOutOfBoundsException.
		return data[id];
	}

	public void SetVar(int id, String var)
	{
		data[id] = var;
	}

	public void SaveData(List<Byte> list)
	{
		for (int i = 0; i < data.length; i++)
		{
			OWRFile.writeString(data[i], list);
		}
	}

	public void LoadData(OWRFile read)
	{
		for (int i = 0; i < data.length; i++)
		{
			// If the file is short, the remaining slots become "", because reads past the end
			// return "".
			data[i] = read.read_string();
		}
	}
}
