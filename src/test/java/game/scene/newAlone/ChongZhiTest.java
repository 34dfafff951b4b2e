/*
 * Robolectric tests that drive the recharge panel end to end. The activity's real 16 ms frame loop
 * advances as the main looper idles, and touches go through the content view, so GameView records
 * them and the next frame's scene update sees them. A local config server answers the server
 * lookup, and PayService's paid flag decides each order's outcome. Payment and config work run on
 * background threads, so waitFor sleeps real time between frames until a toast or ledger change
 * appears.
 */
package game.scene.newAlone;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alipay.PayService;
import com.gamecfg.ConfigServer;

import es7xa.rt.XVal;
import game.scene.XSGame;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import main.box.data.DRemberValue;
import main.rbrs.OWRFile;
import main.rbrs.XGameValue;
import main.test.opalyer.OrgPlayerActivity;
import main.test.opalyer.StartExample;
import main.zhangyue.MyUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ChongZhiTest
{
	private OrgPlayerActivity activity;
	private ConfigServer server;

	@Before
	public void start() throws Exception
	{
		StartExample.installGame(1, 50);
		server = StartExample.startConfigServer();
		activity = Robolectric.buildActivity(OrgPlayerActivity.class).setup().get();
		// Two frames let XSGame update and draw before any test starts tapping.
		frames(2);
	}

	@After
	public void stop()
	{
		server.stop();
		// Resets the payment outcome so each test starts unpaid.
		PayService.setPaid(false);
	}

	private void frames(int n)
	{
		// 17 ms per step is longer than the 16 ms delay, so each step runs at least one frame.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(17L * n));
	}

	private void tap(int x, int y)
	{
		View view = activity.findViewById(android.R.id.content);
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point form a click; the frame that follows lets isClick see
		// OnTouchUp before it is cleared.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		frames(1);
	}

	private void waitFor(BooleanSupplier done) throws InterruptedException
	{
		// Allows up to 500 rounds of 10 ms of real time, about 5 seconds, for background threads
		// to post their results.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(10);
			frames(1);
		}
		assertTrue(done.getAsBoolean());
	}

	private static <T extends View> T find(View root, Class<T> type)
	{
		// Depth-first search; the first match in child order wins, and the result is null if
		// nothing matches.
		if (type.isInstance(root))
			return type.cast(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
			{
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	private void openRecharge()
	{
		// On this 960-wide screen, touch x maps 1:1 to game x, so (924, 36) lands on the flowers
		// button 20 pixels from the top-right corner.
		tap(924, 36);
		assertTrue(XVal.scene instanceof ChongZhi);
		// One more frame runs the new scene's first update before pixels are checked.
		frames(1);
	}

	private void buy(String toast) throws InterruptedException
	{
		// (600, 370) is the buy spot; the toast arrives only after the background payment thread
		// posts its result.
		tap(600, 370);
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		frames(1);
	}

	@Test
	public void startRunsGameSceneAndFlowersButtonOpensPanel()
	{
		assertTrue(XVal.scene instanceof XSGame);
		assertEquals(0xffe0307a, StartExample.screen(activity).getPixel(924, 36));
		openRecharge();
		assertEquals(0xffefefef, StartExample.screen(activity).getPixel(300, 160));
	}

	@Test
	public void startSumsLedgerAndTamperedEntryEmptiesIt()
	{
		MyUtils.writeFlowers(3, "o1");
		MyUtils.writeFlowers(4, "o2");
		DRemberValue.Flowers = 0;
		// A new activity rereads the ledger in onCreate: 3 + 4 = 7.
		activity = Robolectric.buildActivity(OrgPlayerActivity.class).setup().get();
		assertEquals(7, DRemberValue.Flowers);

		String ledger = MyUtils.ReadFile(XGameValue.fileurl);
		java.util.List<Byte> bytes = new java.util.ArrayList<Byte>();
		// Changing one amount from 4 to 40 breaks that entry's signature; the file is rewritten as
		// a length-prefixed string.
		OWRFile.writeString(ledger.replace(",4]", ",40]"), bytes);
		OWRFile.writeFile(XGameValue.fileurl, bytes);
		assertEquals(-1, MyUtils.CheckFlowers());
		// The first check reports -1 for the altered entry; the second reports -2 once the ledger
		// has been emptied.
		assertEquals(-2, MyUtils.CheckFlowers());
	}

	@Test
	public void serverConfigAnswersOkMalformedAndDown() throws Exception
	{
		assertEquals(0, MyUtils.getUrlByServer());
		assertEquals("http://localhost/notify", XGameValue.urlForLogin);
		ConfigServer bad = new ConfigServer("{\"other\":1}");
		// Moves the http.proxyPort system property to the malformed server's port; after that, the
		// lookup reports 1.
		System.setProperty("http.proxyPort", "" + bad.port());
		assertEquals(1, MyUtils.getUrlByServer());
		bad.stop();
		// With that server stopped, the lookup reports 2.
		assertEquals(2, MyUtils.getUrlByServer());
	}

	@Test
	public void unpaidOrderShowsFailPanelUntilClosed() throws Exception
	{
		openRecharge();
		// An unpaid order shows the payment-failed toast with code 6001 and a red fail panel.
		buy("支付失败 错误代码:6001");
		assertEquals(0xffc62828, StartExample.screen(activity).getPixel(340, 180));
		tap(50, 50); // the fail panel holds the screen
		assertTrue(XVal.scene instanceof ChongZhi);
		// (480, 316) closes the fail panel, and the panel area returns to its normal grey.
		tap(480, 316);
		assertEquals(0xffefefef, StartExample.screen(activity).getPixel(340, 180));
		// With the fail panel gone, a tap outside the panel returns to XSGame.
		tap(50, 50);
		assertTrue(XVal.scene instanceof XSGame);
	}

	@Test
	public void configServerDownFailsTheOrder() throws Exception
	{
		server.stop();
		openRecharge();
		// With no config server, the order fails with the server-connection toast and the same red
		// panel.
		buy("与服务器连接失败");
		assertEquals(0xffc62828, StartExample.screen(activity).getPixel(340, 180));
	}

	@Test
	public void paidOrderOfTypedNumberAddsFlowersToLedger() throws Exception
	{
		PayService.setPaid(true);
		MyUtils.writeFlowers(2, "earlier");
		MyUtils.readFlowers();
		openRecharge();
		// (400, 290) opens the dialog for typing a flower count.
		tap(400, 290);
		Dialog dialog = ShadowDialog.getLatestDialog();
		find(dialog.getWindow().getDecorView(), EditText.class).setText("5");
		find(dialog.getWindow().getDecorView(), Button.class).performClick();
		assertFalse(dialog.isShowing());
		buy("支付成功");
		// The earlier 2 plus the typed 5 gives 7.
		assertEquals(7, DRemberValue.Flowers);
		// The ledger is written in the background, so the test waits until it holds this order's
		// trade number.
		waitFor(() -> MyUtils.ReadFile(XGameValue.fileurl).contains(XGameValue.mer_order_id));
		DRemberValue.Flowers = 0;
		// Rereading from the file gives 7 again, which shows the purchase was stored.
		MyUtils.readFlowers();
		assertEquals(7, DRemberValue.Flowers);
	}

	@Test
	public void emptyInputKeepsDialogWithToast()
	{
		openRecharge();
		tap(400, 290);
		Dialog dialog = ShadowDialog.getLatestDialog();
		find(dialog.getWindow().getDecorView(), EditText.class).setText("");
		find(dialog.getWindow().getDecorView(), Button.class).performClick();
		// Empty input gives the invalid-number toast and keeps the dialog open.
		assertEquals("输入的数字不合法,请重新输入", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void closeButtonOutsideTapAndBackReturnToGame()
	{
		openRecharge();
		// Leaves the panel three ways: the close button at (679, 150), a tap outside at (50, 300),
		// and the back key.
		tap(679, 150);
		assertTrue(XVal.scene instanceof XSGame);
		openRecharge();
		tap(50, 300);
		assertTrue(XVal.scene instanceof XSGame);
		openRecharge();
		activity.onBackPressed();
		// The back flag set by onBackPressed is acted on by the next frame's scene update.
		frames(1);
		assertTrue(XVal.scene instanceof XSGame);
	}
}
