/*
 * Holds a fixed table of 9999 integer variables and serialises it behind a marker int, which
 * LoadData uses to recognise the full-length layout.
 */
package game.data;

import java.util.List;

import main.rbrs.OWRFile;

public class DGameVariables
{

	//9999个IntegerVariables
	private int[] data = new int[9999];

	public int GetVar(int id)
	{
		return data[id];
	}

	public void SetVar(int id, int var)
	{
		data[id] = var;
	}


	public int[] getData()
	{
		return data;
	}

	public void SaveData(List<Byte> list)
	{
		OWRFile.writeInt(2013122016, list);

		for (int i = 0; i < data.length; i++)
		{
			OWRFile.writeInt(data[i], list);
		}
		System.out.println(data[552]);
	}

	public void SaveData(List<Object> list, int i)
	{
		list.add(2013122016);

		for (i = 0; i < data.length; i++)
		{
			list.add(data[i]);
		}
	}

	public void LoadData(OWRFile read)
	{
		int temp = read.read_int32();
		//没有标记的旧存档只有999个变量
		int length = 2013122016 == temp ? data.length : 999;
		// Without the marker, the int just read was already the first variable, so the position
		// steps back four bytes. Slots from 999 upward keep their earlier values.
		if (2013122016 != temp)
			read.m_rpos -= 4;

		for (int i = 0; i < length; i++)
		{
			data[i] = read.read_int32();
		}
		System.out.println(data[552]);
	}
}
