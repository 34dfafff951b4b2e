/*
 * Saves and restores game state held in XGameValue in a fixed order: a date string, the story
 * name, logic, variables, strings, canvas, replay log and the CUI index. The save methods fill a
 * byte list and write it in one call. The load methods skip the two header strings and restore the
 * parts in the same order, so both sides must change together. Numbered slots live under GamePath,
 * and named and temporary saves live under DRemberValue.PathBase.
 */
package game.data;

import game.canvas.CMessage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import main.box.data.DRemberValue;
import main.rbrs.OWRFile;
import main.rbrs.XGameValue;

public class DSaveFile
{
	/**
	 * Slot 3 goes to GamePath + "save3.oge". The date is formatted as yy/MM/dd HH:mm in the
	 * default locale and is the first string ReadHead returns.
	 */
	public static void SaveData(int index)
	{
		String saveName = XGameValue.GamePath + "save" + index + ".oge";
		
		List<Byte> list = new ArrayList<Byte>();
		Date date = new Date();
		//日期time
		SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm", Locale.getDefault());
		OWRFile.writeString(sdf.format(date), list);
		OWRFile.writeString(XGameValue.logic.StoryName, list);
		XGameValue.logic.SaveLogic(list);
		XGameValue.system.vars.SaveData(list);
		XGameValue.system.string.SaveData(list);
		XGameValue.canvas.SaveData(list);
		XGameValue.system.replay.SaveData(list);
		OWRFile.writeInt(XGameValue.CUIFromIndex, list);
		OWRFile.writeFile(saveName, list);
		list.clear();
	}
	/**
	 * Uses the same layout as a slot save, but the name is always saveTemp.oge under PathBase, so
	 * there is only one temporary save.
	 */
	public static void SaveData()//存专门的临时档
	{
		String saveName = DRemberValue.PathBase + "saveTemp.oge";

		List<Byte> list = new ArrayList<Byte>();
		Date date = new Date();
		//日期time
		SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm", Locale.getDefault());
		OWRFile.writeString(sdf.format(date), list);
		OWRFile.writeString(XGameValue.logic.StoryName, list);
		XGameValue.logic.SaveLogic(list);
		XGameValue.system.vars.SaveData(list);
		XGameValue.system.string.SaveData(list);
		XGameValue.canvas.SaveData(list);
		XGameValue.system.replay.SaveData(list);
		OWRFile.writeInt(XGameValue.CUIFromIndex, list);
		OWRFile.writeFile(saveName, list);
		list.clear();
	}
	/**
	 * Returns false without changing any state when saveTemp.oge is absent; otherwise it restores
	 * every part and returns true. LoadLogic gets a second argument of 1 here, unlike the slot
	 * loader.
	 */
	public static boolean LoadData()//读专门的临时档
	{
		String loadName = DRemberValue.PathBase + "saveTemp.oge";
		boolean isload = false;

		File loadFile = new File(loadName);
		if(loadFile.exists())
		{
			OWRFile read = new OWRFile(loadName, false);

			// The date and story name are read only to move past the header.
			read.read_string();
			read.read_string();

			XGameValue.logic.LoadLogic(read, 1);
			XGameValue.system.vars.LoadData(read);
			XGameValue.system.string.LoadData(read);
			XGameValue.canvas.LoadData(read);
			XGameValue.system.replay.LoadData(read);
			XGameValue.CUIFromIndex = read.read_int32();

			read.close_read();
			isload = true;
		}
		return isload;
	}
	/**
	 * Reads fileName.oge under PathBase in the same order that SaveData(String) writes it.
	 */
	public static boolean LoadData(String fileName)//读指定名字的存档
	{
		String loadName = DRemberValue.PathBase + fileName + ".oge";
		boolean isload = false;

		File loadFile = new File(loadName);
		if(loadFile.exists())
		{
			OWRFile read = new OWRFile(loadName, false);

			read.read_string();
			read.read_string();

			XGameValue.logic.LoadLogic(read, 1);
			XGameValue.system.vars.LoadData(read);
			XGameValue.system.string.LoadData(read);
			XGameValue.canvas.LoadData(read);
			XGameValue.system.replay.LoadData(read);
			XGameValue.CUIFromIndex = read.read_int32();

			read.close_read();
			isload = true;
		}
		return isload;
	}
	public static void SaveData(String fileName)
	{
		String saveName = DRemberValue.PathBase + fileName + ".oge";

		List<Byte> list = new ArrayList<Byte>();
		Date date = new Date();
		//日期time
		SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm", Locale.getDefault());
		OWRFile.writeString(sdf.format(date), list);
		OWRFile.writeString(XGameValue.logic.StoryName, list);
		XGameValue.logic.SaveLogic(list);
		XGameValue.system.vars.SaveData(list);
		XGameValue.system.string.SaveData(list);
		XGameValue.canvas.SaveData(list);
		XGameValue.system.replay.SaveData(list);
		OWRFile.writeInt(XGameValue.CUIFromIndex, list);
		OWRFile.writeFile(saveName, list);
		list.clear();
	}
	
	/**
	 * Returns -2 when the slot file is missing, -1 when LoadLogic returns -1, and 0 after a full
	 * restore.
	 */
	public static int LoadData(int index)
	{

		int error = -1;

		String load_filename = XGameValue.GamePath + "save"+index+".oge";
		File loadFile = new File(load_filename);
		if(!loadFile.exists())
		{
			error = -2;
		}else
		{
			OWRFile read = new OWRFile(load_filename,false);
			
			read.read_string();
			read.read_string();

			int result = XGameValue.logic.LoadLogic(read);
			
			// On a -1 result the rest is skipped and the reader is closed at once.
			if(result != -1)
			{
				XGameValue.system.vars.LoadData(read);
				XGameValue.system.string.LoadData(read);
				XGameValue.canvas.LoadData(read);
				XGameValue.system.replay.LoadData(read);
				XGameValue.CUIFromIndex = read.read_int32();
				read.close_read();
				error = 0;
			}else
			{
				read.close_read();
			}

		}
		return error;
	}
	/**
	 * Returns the save date and story name without loading anything else, or null when the slot
	 * file does not exist. The reader is opened with true here, unlike in the full loaders.
	 */
	public static String[] ReadHead(int index)
	{
		String[] str = new String[2];

		String load_filename = XGameValue.GamePath + "save"+index+".oge";
		File loadFile = new File(load_filename);
		if(!loadFile.exists())
		{
			 str = null;
		}else
		{
			OWRFile read = new OWRFile(load_filename,true);
			str[0] = read.read_string();
			str[1] = read.read_string();
			read.close_read();
		}
		return str;
	}
	
	/**
	 * Removes any existing varsEx.oge before writing the extra variables to it as a file of their
	 * own.
	 */
	public static void SaveIVarsEx()
	{
		String save_filename = XGameValue.GamePath + "varsEx.oge";
		File file = new File(save_filename);
		if(file.exists())
			file.delete();
		List<Byte> list = new ArrayList<Byte>();
		XGameValue.system.varsEx.SaveData(list);
		OWRFile.writeFile(save_filename, list);
	}
	/**
	 * Returns true only if the file existed and loading finished; any exception is printed and
	 * leaves the result false.
	 */
	public static boolean LoadVarsEx()
	{
		boolean exist = false;
		String load_filename = XGameValue.GamePath + "varsEx.oge";
		try
		{
			File loadFile = new File(load_filename);
			if(!loadFile.exists())
			{}else
			{
				OWRFile read = new OWRFile(load_filename,false);
				XGameValue.system.varsEx.LoadData(read);
				read.close_read();
				exist = true;
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return exist;
	}
	/**
	 * 每个Case的CG和BGM在整体中都为不重复的
	 *
	 */
	public static class SaveOther
	{
		/**
		 * AddBGM and AddCG keep these lists free of duplicates by appending only when indexOf
		 * finds no match.
		 */
		public List<Integer> cg_index = new ArrayList<Integer>();
		public List<Integer> bgm_index = new ArrayList<Integer>();

		/**
		 * Loads huge.oge at construction, so a new instance starts with the saved lists.
		 */
		public SaveOther()
		{
			LoadData();
		}
		public void AddBGM(int bgm)
		{
			if(bgm_index.indexOf(bgm) <= -1)
				bgm_index.add(bgm);
		}
		public void AddCG(int cg)
		{
			if(cg_index.indexOf(cg) <= -1)
				cg_index.add(cg);
		}
		/**
		 * Writes the BGM count and entries, then the CG count and entries, then the extra
		 * variables, all into huge.oge.
		 */
		public void SaveData()
		{
			String data_filename = XGameValue.GamePath + "huge.oge";
			List<Byte> list = new ArrayList<Byte>();


			OWRFile.writeInt(bgm_index.size(), list);
			int i;
			for(i = 0; i < bgm_index.size(); i++)
			{
				OWRFile.writeInt(bgm_index.get(i), list);
			}

			OWRFile.writeInt(cg_index.size(), list);
			for(i = 0; i < cg_index.size(); i++)
			{
				OWRFile.writeInt(cg_index.get(i), list);
			}
			XGameValue.system.varsEx.SaveData(list);
			OWRFile.writeFile(data_filename, list);
		}
		/**
		 * Both lists are cleared before reading, so reloading does not double them. When huge.oge
		 * is missing, the current contents stay.
		 */
		public void LoadData()
		{
			String data_filename = XGameValue.GamePath + "huge.oge";
			File file = new File(data_filename);
			if(file.exists())
			{
				int i;
				OWRFile read = new OWRFile(data_filename, true);


				bgm_index.clear();
				cg_index.clear();
				i =	read.read_int32();
				for(int j = 0; j < i; j++)
				{
					bgm_index.add(read.read_int32());
				}

				i = read.read_int32();
				for(int j = 0; j < i; j++)
				{
					cg_index.add(read.read_int32());
				}
				read.close_read();
			}
		}
	}
	public static class SaveReplay
	{
		public List<String> replay = new ArrayList<String>();

		public void Add(String mes)
		{
			// The oldest entry is dropped once the size exceeds 50, so the list settles at 51
			// entries: at 51 one is removed and one added.
			if(replay.size() > 50)
			{
				replay.remove(0);
			}
			replay.add(CMessage.TextAnalysisNull(mes));
		}
		/**
		 * Writes a count followed by each string; LoadData reads the same count-prefixed layout
		 * and replaces the whole list.
		 */
		public void SaveData(List<Byte> list)
		{
			OWRFile.writeInt(replay.size(), list);
			for(int i = 0; i < replay.size(); i++)
			{
				OWRFile.writeString(replay.get(i), list);
			}
		}
		public void LoadData(OWRFile read)
		{
			replay.clear();
			int count = read.read_int32();
			for(int i = 0; i < count; i++)
			{
				replay.add(read.read_string());
			}
		}
	}
}
