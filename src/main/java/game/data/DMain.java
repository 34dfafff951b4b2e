/*
 * Reads the game data header in file order. DataVersion goes into XGameValue first, then the
 * System block, which holds the message box followed by the save settings.
 */
package game.data;

import main.rbrs.OWRFile;
import main.rbrs.XGameValue;

public class DMain
{
	/**
	 * Inside DMain, the name System refers to this inner class, not java.lang.System.
	 */
	public System System;

	public DMain(OWRFile read)
	{
		XGameValue.DataVersion = read.read_int32();
		System = new System(read);
	}
	public class System
	{
		public DMessageBox MessageBox;
		public SaveData SaveData;

		public System(OWRFile read)
		{
			MessageBox = new DMessageBox(read);
			SaveData = new SaveData(read);
		}
	}
	public class SaveData
	{
		// 存档截图缩放百分比
		public int zoom;

		public SaveData(OWRFile read)
		{
			zoom = read.read_int32();
		}
	}
}
