/*
 * Decodes a message box layout from an OWRFile. It reads a discarded int, the face style, the
 * choice-button index, then the talk window and the name window, and each window reads its own
 * version int first. The constructors consume fields in stream order, so that order must match the
 * file exactly.
 */
package game.data;

import main.rbrs.OWRFile;
import main.rbrs.XGameValue;

public class DMessageBox
{
	public boolean FaceInMessageBox()
	{
		return FaceStyle == 1;
	}

	public int FaceStyle;
	public int ChoiceButtonIndex;
	public TalkWin Talk;
	public NameWin Name;
	
	public DMessageBox(OWRFile read)
	{
		read.read_int32();
		FaceStyle = read.read_int32();
		ChoiceButtonIndex = read.read_int32();
		Talk = new TalkWin(read);
		Name = new NameWin(read);
	}
	public class NameWin
	{
		 public int backX; 
		 public int backY; 
		 public DFileName backImage;
		 public boolean isCenter; 
		 public int textX; 
		 public int textY; 




		 public NameWin(OWRFile read)
		 {
			 read.read_int32(); // version
			 backX = read.read_int32();
			 backY = read.read_int32();
			 backImage = new DFileName(read);
			 isCenter = read.read_bool();
			 textX = read.read_int32();
			 textY = read.read_int32();
		 }


	}
	public class TalkWin
	{
		public int backX; 
		 public int backY; 
		 public DFileName backImage;
		 public DFileName FaceBorderImage;
		 public int FaceBorderX; 
		 public int FaceBorderY; 
		 public int textX; 
		 public int textWidth; 
		 public int textY; 
         public int textHeight; 
		 public DButtonIndex[] buttons; 
		
		 public TalkWin(OWRFile read)
		 {
			 read.read_int32(); // version
			 backX = read.read_int32();
			 backY = read.read_int32();
			 backImage = new DFileName(read);
			 FaceBorderImage = new DFileName(read);


			 FaceBorderX = read.read_int32();
			 FaceBorderY = read.read_int32();

			 textX = read.read_int32();
			 // A negative text X is kept only when XGameValue.IsUserBitmapFont is set; otherwise,
			 // for example, -5 becomes 0.
			 if(textX < 0 && !XGameValue.IsUserBitmapFont)
				 textX = 0;
			 textWidth = read.read_int32();
			 textY = read.read_int32();
			 textHeight = read.read_int32();

			 // The count read here sizes the array, and each DButtonIndex then reads its own
			 // record in turn. A count of 0 gives an empty array.
			 buttons = new DButtonIndex[read.read_int32()];
			 for (int i = 0; i < buttons.length; i++)
			 {
				  buttons[i] = new DButtonIndex(read);
			 }
		 }


	}
}
