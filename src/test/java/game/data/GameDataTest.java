/*
 * Robolectric tests on a 960x540 mdpi landscape screen covering data records, the message box,
 * variables, save slots, the backlog, the save thumbnail and the frame loop's scene rebuild.
 * Before each test, StartExample.installGame runs and OrgPlayerActivity is set up, so XGameValue
 * holds fresh data, canvas and system objects. The read helper writes bytes to a file and reopens
 * them, so every check goes through the same OWRFile reader the game uses.
 */
package game.data;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import es7xa.rt.XColor;
import es7xa.rt.XSprite;
import es7xa.rt.XVal;
import game.scene.XSCUI;
import game.scene.XSGame;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import main.rbrs.OWRFile;
import main.rbrs.XGameValue;
import main.test.opalyer.OrgPlayerActivity;
import main.test.opalyer.StartExample;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class GameDataTest
{
	@Before
	public void start()
	{
		StartExample.installGame(3, 50);
		Robolectric.buildActivity(OrgPlayerActivity.class).setup();
	}

	private static OWRFile read(List<Byte> bytes)
	{
		// Each call overwrites the same scratch file under the game path.
		String path = XGameValue.GamePath + "bytes.bin";
		OWRFile.writeFile(path, bytes);
		return new OWRFile(path, false);
	}

	/**
	 * Builds one event record: the code, an int 0, the argument count, then each argument as a
	 * length-prefixed string.
	 */
	private static OWRFile event(int code, String... argv)
	{
		List<Byte> bytes = new ArrayList<Byte>();
		OWRFile.writeInt(code, bytes);
		OWRFile.writeInt(0, bytes);
		OWRFile.writeInt(argv.length, bytes);
		for (String a : argv)
			OWRFile.writeString(a, bytes);
		return read(bytes);
	}

	@Test
	public void eventRecordsTurnSlashesAndFeedHotPathAndOafs()
	{
		// Code 1 turns backslashes into slashes in its path argument.
		assertEquals("Graphics/Pic/a.png", new DEvent(event(1, "Graphics\\Pic\\a.png")).Argv[0]);
		DEvent show = new DEvent(event(100, "", "", "Pic\\b.png", "", "", "2", "", "1", ""));
		assertEquals("Pic\\b.png", show.Argv[2]);
		// Code 100 keeps the backslash and adds its third argument to the hot path list.
		assertEquals(Arrays.asList("Pic\\b.png"), XGameValue.hotPath.paths);
		new DEvent(event(100, "", "", "Pic\\c.png", "", "", "1", "", "1", ""));
		// This record has "1" rather than "2" as its sixth argument, and the list stays at one
		// entry.
		assertEquals(1, XGameValue.hotPath.paths.size());
		new DEvent(event(406, "move1", "Pic\\d.png"));
		// Code 406 is stored in oafs under its first argument, with slashes in the path.
		assertArrayEquals(new String[] { "move1", "Pic/d.png" }, XGameValue.oafs.get("move1").Argv);
	}

	@Test
	public void messageBoxClampsNegativeTextXOnlyWithoutBitmapFont()
	{
		List<Byte> bytes = new ArrayList<Byte>();
		StartExample.writeMessageBox(bytes, -5);
		XGameValue.IsUserBitmapFont = true;
		DMessageBox box = new DMessageBox(read(bytes));
		// With a bitmap font, a negative text x of -5 is kept.
		assertEquals(-5, box.Talk.textX);
		assertEquals(900, box.Talk.buttons[0].x);
		assertEquals("Graphics\\UI\\name.png", box.Name.backImage.name);
		assertEquals(8, box.Name.textY);
		XGameValue.IsUserBitmapFont = false;
		// Without a bitmap font, the same -5 is clamped to 0.
		assertEquals(0, new DMessageBox(read(bytes)).Talk.textX);
		// The flag is set back to true so later code sees its earlier value.
		XGameValue.IsUserBitmapFont = true;
	}

	@Test
	public void variablesLoadCurrentAndOlderLayout()
	{
		DGameVariables vars = XGameValue.system.vars;
		// 9998 is the last valid id, which shows that the full-size layout round-trips.
		vars.SetVar(9998, 42);
		List<Byte> bytes = new ArrayList<Byte>();
		vars.SaveData(bytes);
		DGameVariables loaded = new DGameVariables();
		loaded.LoadData(read(bytes));
		assertEquals(42, loaded.GetVar(9998));

		bytes.clear();
		// An older layout of only 999 ints still loads, with values 1 to 999 landing in ids 0 to
		// 998.
		for (int i = 0; i < 999; i++)
			OWRFile.writeInt(i + 1, bytes);
		loaded.LoadData(read(bytes));
		assertEquals(1, loaded.GetVar(0));
		assertEquals(999, loaded.GetVar(998));
	}

	@Test
	public void numberedSaveRestoresEveryPartAndRefusesOthers()
	{
		XGameValue.logic.StoryName = "第一章";
		XGameValue.system.vars.SetVar(552, 7);
		XGameValue.system.string.SetVar(3, "花");
		XGameValue.canvas.GamePicture[2].x = 40;
		XGameValue.canvas.GamePicture[2].visible = false;
		XGameValue.system.replay.Add("hello");
		XGameValue.CUIFromIndex = 4;
		// Slot 1 captures the story name, variables, picture slot 2, the backlog and CUIFromIndex;
		// ReadHead returns the story name at index 1.
		DSaveFile.SaveData(1);
		assertEquals("第一章", DSaveFile.ReadHead(1)[1]);

		// Every saved field is reset so the load below must restore each one.
		XGameValue.logic.StoryName = "";
		XGameValue.system.vars.SetVar(552, 0);
		XGameValue.system.string.SetVar(3, "");
		XGameValue.canvas.GamePicture[2].x = 0;
		XGameValue.canvas.GamePicture[2].visible = true;
		XGameValue.system.replay.replay.clear();
		XGameValue.CUIFromIndex = -1;
		assertEquals(0, DSaveFile.LoadData(1));
		assertEquals("第一章", XGameValue.logic.StoryName);
		assertEquals(7, XGameValue.system.vars.GetVar(552));
		assertEquals("花", XGameValue.system.string.GetVar(3));
		assertEquals(40, XGameValue.canvas.GamePicture[2].x);
		assertFalse(XGameValue.canvas.GamePicture[2].visible);
		assertEquals(Arrays.asList("hello"), XGameValue.system.replay.replay);
		assertEquals(4, XGameValue.CUIFromIndex);

		// An unused slot loads as -2 and has no header.
		assertEquals(-2, DSaveFile.LoadData(2));
		assertNull(DSaveFile.ReadHead(2));
		XGameValue.DataVersion = 4;
		XGameValue.logic.StoryName = "新";
		// After changing DataVersion to 4, the slot saved under the old version is refused with -1
		// and StoryName is kept, matching IMain.LoadLogic.
		assertEquals(-1, DSaveFile.LoadData(1));
		assertEquals("新", XGameValue.logic.StoryName);
	}

	@Test
	public void tempAndNamedSavesLoadBack()
	{
		XGameValue.system.vars.SetVar(1, 11);
		// The no-argument save and the named save are separate files, holding 11 and 22
		// respectively.
		DSaveFile.SaveData();
		XGameValue.system.vars.SetVar(1, 22);
		DSaveFile.SaveData("quick");
		assertTrue(DSaveFile.LoadData());
		assertEquals(11, XGameValue.system.vars.GetVar(1));
		assertTrue(DSaveFile.LoadData("quick"));
		assertEquals(22, XGameValue.system.vars.GetVar(1));
		assertFalse(DSaveFile.LoadData("missing"));
	}

	@Test
	public void varsExAndSaveOtherKeepTheirValues()
	{
		// No extra-variables file exists yet, so loading reports false.
		assertFalse(DSaveFile.LoadVarsEx());
		XGameValue.system.varsEx.SetVar(5, 9);
		DSaveFile.SaveIVarsEx();
		XGameValue.system.varsEx.SetVar(5, 0);
		assertTrue(DSaveFile.LoadVarsEx());
		assertEquals(9, XGameValue.system.varsEx.GetVar(5));

		DSaveFile.SaveOther other = new DSaveFile.SaveOther();
		other.AddBGM(3);
		// A repeated BGM index is stored once.
		other.AddBGM(3);
		other.AddCG(5);
		other.SaveData();
		// A fresh SaveOther picks up the lists that were just saved.
		other = new DSaveFile.SaveOther();
		assertEquals(Arrays.asList(3), other.bgm_index);
		assertEquals(Arrays.asList(5), other.cg_index);
	}

	@Test
	public void backlogKeepsNewestEntriesWithoutControlCodes()
	{
		// Each entry is wrapped in two control codes that Add must strip.
		for (int i = 0; i < 60; i++)
			XGameValue.system.replay.Add("\\c[2]line " + i + "\\s[1]");
		List<String> replay = XGameValue.system.replay.replay;
		assertEquals(51, replay.size());
		assertEquals("line 9", replay.get(0));
		assertEquals("line 59", replay.get(50));
	}

	@Test
	public void thumbnailScalesCanvasLayersByZoom()
	{
		XSprite picture = new XSprite(100, 100, new XColor(255, 0, 0));
		picture.x = 200;
		picture.y = 100;
		// The red square covers 200–300 by 100–200 in game space.
		XGameValue.canvas.GamePicture[0] = picture;
		Bitmap thumb = XGameValue.MakeScene();
		// 480x270 is half of 960x540, so the square maps to 100–150 by 50–100 and contains (125,
		// 75).
		assertEquals(480, thumb.getWidth());
		assertEquals(270, thumb.getHeight());
		assertEquals(0xffff0000, thumb.getPixel(125, 75));
		// Areas without a picture stay fully transparent, reading as 0.
		assertEquals(0, thumb.getPixel(10, 10));
	}

	@Test
	public void addScuiRebuildsOnlyACustomUiScene()
	{
		XGameValue.CUIFromIndex = 6;
		XGameValue.inSCuiOpenScui = true;
		// 20 ms of idling runs at least one 16 ms frame; under XSGame, addScui leaves both the
		// scene and the flag unchanged.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
		assertTrue(XVal.scene instanceof XSGame);
		assertTrue(XGameValue.inSCuiOpenScui);
		XVal.scene = new XSCUI(0);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
		// Under an XSCUI scene, the frame rebuilds it from CUIFromIndex 6 and clears
		// inSCuiOpenScui.
		assertEquals(6, ((XSCUI) XVal.scene).index);
		assertFalse(XGameValue.inSCuiOpenScui);
	}
}
