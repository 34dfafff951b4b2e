package main.test.opalyer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.gamecfg.ConfigServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import main.rbrs.OWRFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The host's part: installs a game, starts the config server, launches the player, saves the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class StartExample
{
	@Test
	public void start() throws Exception
	{
		// Written before the activity is built, so game.bin is already in place when setup() runs
		// the creation callbacks.
		installGame(1, 50);
		// Started before the activity too, so the proxy properties are set before any player code
		// runs.
		ConfigServer server = startConfigServer();
		OrgPlayerActivity activity = Robolectric.buildActivity(OrgPlayerActivity.class).setup().get();
		// Runs the main-looper tasks due within one simulated second, so posted drawing work is
		// done before the screenshot.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		try (FileOutputStream out = new FileOutputStream("target/screen.png"))
		{
			// PNG is lossless, so the quality value 100 is ignored.
			screen(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		server.stop();
	}

	/** Serves the pay notify address and points Java's proxy settings at the server. */
	public static ConfigServer startConfigServer() throws Exception
	{
		ConfigServer server = new ConfigServer("{\"android_sdk_alipay\":\"http://localhost/notify\"}");
		// These properties send plain http requests for any host through the server; https
		// requests are not affected.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.port());
		return server;
	}

	public static Bitmap screen(OrgPlayerActivity activity)
	{
		View view = activity.getWindow().getDecorView();
		// With the 960x540dp mdpi qualifier (density 1) the screen is 960x540 pixels; a zero width
		// or height makes createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		return shot;
	}

	/** Writes game.bin as an installer would: data version, message box layout, save thumbnail zoom. */
	public static void installGame(int dataVersion, int zoom)
	{
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "game");
		dir.mkdirs();
		// The order of the writes is the file layout: data version, message box, then zoom.
		List<Byte> bytes = new ArrayList<Byte>();
		OWRFile.writeInt(dataVersion, bytes);
		writeMessageBox(bytes, 20);
		OWRFile.writeInt(zoom, bytes);
		OWRFile.writeFile(dir + "/game.bin", bytes);
	}

	public static void writeMessageBox(List<Byte> bytes, int textX)
	{
		for (int v : new int[] { 1, 1, 0, 1, 0, 380 })
			OWRFile.writeInt(v, bytes); // version, FaceStyle, ChoiceButtonIndex; TalkWin version, backX, backY
		OWRFile.writeString("Graphics\\UI\\talk.png", bytes);
		OWRFile.writeString("Graphics\\UI\\face.png", bytes);
		for (int v : new int[] { 10, 390, textX, 800, 400, 120, 1, 0, 900, 500 })
			OWRFile.writeInt(v, bytes); // face border x y, text x width y height, one button: index x y
		for (int v : new int[] { 1, 0, 340 })
			OWRFile.writeInt(v, bytes); // NameWin version, backX, backY
		OWRFile.writeString("Graphics\\UI\\name.png", bytes);
		// A single raw byte, not an int written by writeInt.
		bytes.add((byte) 1);
		OWRFile.writeInt(12, bytes);
		OWRFile.writeInt(8, bytes);
	}
}
