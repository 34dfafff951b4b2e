/*
 * Holds one event command (a code, an indent level and string arguments) decoded from an OWRFile,
 * and passes some arguments into shared XGameValue state while decoding.
 */
package game.data;

import java.util.Arrays;

import main.rbrs.OWRFile;
import main.rbrs.XGameValue;

public class DEvent
{
	public int Code;
	public int Indent;
	public int Argc;
	public String[] Argv;
	
	public DEvent(OWRFile read)
	{
		Code = read.read_int32();
		Indent = read.read_int32();
		Argc = read.read_int32();
		Argv = new String[Argc];
		for (int i = 0; i < Argv.length; i++)
		{
			Argv[i] = read.read_string();
			// Arguments get forward slashes except for codes 100, 215 and 107. The hotPath check
			// below reads indices 2, 5 and 7, and all of them are already filled when i reaches 8.
			if (Code != 100 && Code != 215 && Code != 107)
				Argv[i] = Argv[i].replace('\\', '/');

			//加入HotPath
			if (Code == 100 && i == 8 && Argv[5].equals("2") && Argv[7].equals("1"))
				if (XGameValue.hotPath != null)
					XGameValue.hotPath.addHot(Argv[2]);

			//读完最后一个参数后交给stos处理
			if (Code == 406 && i == Argc - 1)
			{
				XGameValue.stos.readOafs(Argv);
			}
		}
	}
	public DEvent(int Code, int Indent, int Argc, String[] Argv)
	{
		this.Code = Code;
		this.Indent = Indent;
		this.Argc = Argc;
		this.Argv = Argv;
	}

	@Override
	public String toString()
	{
		return "DEvent [Code=" + Code + ", Indent=" + Indent + ", Argc=" + Argc + ", Argv=" + Arrays.toString(Argv) + "]";
	}
	
}
