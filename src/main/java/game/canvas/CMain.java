/*
 * Creates 50 empty picture-slot sprites at construction. SaveData and LoadData walk the slots in
 * the same order, writing or reading three int32 values per slot (visible flag, x, y), so the two
 * methods must stay symmetric.
 */
package game.canvas;

import java.util.List;

import es7xa.rt.XSprite;
import main.rbrs.OWRFile;

public class CMain
{
	public XSprite[] GamePicture = new XSprite[50];
	public CMessage message;
	public CTextChoice TextChoice;

	public CMain()
	{
		for (int i = 0; i < GamePicture.length; i++)
		{
			GamePicture[i] = new XSprite();
		}
	}

	public void SaveData(List<Byte> list)
	{
		for (XSprite s : GamePicture)
		{
			OWRFile.writeInt(s.visible ? 1 : 0, list);
			OWRFile.writeInt(s.x, list);
			OWRFile.writeInt(s.y, list);
		}
	}

	public void LoadData(OWRFile read)
	{
		for (XSprite s : GamePicture)
		{
			// Any nonzero value counts as visible.
			s.visible = read.read_int32() != 0;
			s.x = read.read_int32();
			s.y = read.read_int32();
		}
	}
}
