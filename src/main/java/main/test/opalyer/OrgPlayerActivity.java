/*
 * onCreate sets up shared state in order: context and screen size, then paths, then data objects,
 * then game.bin read into DMain, then a sprite reset before CMain adds its slots, then the flower
 * ledger, then XSGame. It then installs GameView and starts a frame loop on the main looper. Each
 * frame updates the scene, lets XGameValue rebuild a custom UI scene, clears the input flags and
 * invalidates the view. GameView paints sprites sorted by z, scaled from 960x540 to the view, and
 * records touches into XInput.
 */
package main.test.opalyer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import es7xa.rt.XInput;
import es7xa.rt.XSprite;
import es7xa.rt.XVal;

import game.canvas.CMain;
import game.data.DGameSystem;
import game.data.DMain;
import game.interpreter.IMain;
import game.scene.XSGame;

import main.box.data.DRemberValue;
import main.hot.HotPath;
import main.rbrs.OStreamToRes;
import main.rbrs.OWRFile;
import main.rbrs.XGameValue;
import main.zhangyue.MyUtils;

public class OrgPlayerActivity extends Activity
{
	/**
	 * Using the main looper keeps frames on the UI thread, alongside the view and its touch
	 * events.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private View view;

	// 每帧: 场景更新, SCUI重建, 重绘; 触摸只在一帧内有效
	private final Runnable frame = new Runnable()
	{
		public void run()
		{
			// The scene updates before the flags are cleared, so a touch recorded between frames
			// is seen by exactly one update.
			XVal.scene.update();
			XGameValue.addScui();
			XInput.OnTouchDown = false;
			XInput.OnTouchUp = false;
			XInput.BackButton = false;
			view.invalidate();
			// The 16 ms delay counts from the end of the work, so frames come slightly less often
			// than 60 per second.
			handler.postDelayed(this, 16);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		XVal.context = this;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The device size is stored as short side and long side regardless of orientation: a
		// 1080x1920 portrait screen stores 1080 and 1920.
		DRemberValue.device.width = Math.min(dm.widthPixels, dm.heightPixels);
		DRemberValue.device.height = Math.max(dm.widthPixels, dm.heightPixels);
		DRemberValue.PathBase = getFilesDir().getAbsolutePath() + "/";
		DRemberValue.gameName = XGameValue.GameName;
		XGameValue.GamePath = DRemberValue.PathBase + "game/";
		XGameValue.fileurl = DRemberValue.PathBase + "flowers.oge";

		XGameValue.system = new DGameSystem();
		XGameValue.logic = new IMain();
		XGameValue.stos = new OStreamToRes();
		XGameValue.hotPath = new HotPath();
		OWRFile read = new OWRFile(XGameValue.GamePath + "game.bin", false);
		// DMain sets XGameValue.DataVersion while reading, before any save is loaded.
		XGameValue.data = new DMain(read);
		read.close_read();
		// Clearing here drops sprites left by an earlier activity; CMain's 50 slots register right
		// after.
		XVal.sprites.clear();
		XGameValue.canvas = new CMain();
		MyUtils.readFlowers();
		// Comes last among the setup steps because SBase's constructor runs Init, which creates
		// the button sprites at once.
		XVal.scene = new XSGame();

		view = new GameView(this);
		setContentView(view);
		// The first frame runs after onCreate returns, once view is set.
		handler.post(frame);
	}

	@Override
	public void onBackPressed()
	{
		// Not calling super keeps the activity open; the flag lives only until the end of the next
		// frame.
		XInput.BackButton = true;
	}

	@Override
	protected void onDestroy()
	{
		handler.removeCallbacks(frame);
		super.onDestroy();
	}

	// 按z绘制存活的精灵, 960x540缩放到屏幕
	class GameView extends View
	{
		private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

		GameView(Context context)
		{
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			canvas.drawColor(0xff000000);
			// A 1920x1080 view scales by 2.0 on both axes. Touch coordinates are left unscaled
			// here; XButton.isClick converts them.
			canvas.scale((float) getWidth() / XVal.GWidth, (float) getHeight() / XVal.GHeight);
			// Sorting a copy leaves XVal.sprites in insertion order. Collections.sort is stable,
			// so sprites with equal z draw in the order they were created.
			List<XSprite> sprites = new ArrayList<XSprite>(XVal.sprites);
			Collections.sort(sprites, new Comparator<XSprite>()
			{
				public int compare(XSprite a, XSprite b)
				{
					return Integer.compare(a.z, b.z);
				}
			});
			for (XSprite s : sprites)
			{
				s.draw(canvas, paint);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			XInput.TouchX = (int) event.getX();
			XInput.TouchY = (int) event.getY();
			// Other actions, such as moves, only update the position.
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				XInput.OnTouchDown = true;
			else if (event.getAction() == MotionEvent.ACTION_UP)
				XInput.OnTouchUp = true;
			// Returning true keeps the rest of the gesture coming to this view.
			return true;
		}
	}
}
