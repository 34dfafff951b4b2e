/*
 * Game scene that shows a flowers button in the top-right corner. When the button is clicked, the
 * scene disposes its sprites and makes ChongZhi the current scene.
 */
package game.scene;

import es7xa.rt.XBitmap;
import es7xa.rt.XButton;
import es7xa.rt.XColor;
import es7xa.rt.XVal;

import ex7xa.game.scene.SBase;

import game.scene.newAlone.ChongZhi;

public class XSGame extends SBase
{
	private XButton flowersButton; // 打开充值界面

	@Override
	public void Init()
	{
		// Empty text, so nothing is drawn on the text layer; the down image and viewport are null.
		flowersButton = new XButton(XBitmap.ABitmap("system/newalone/flowers.png"), null, "", null, false, false, 0,
				new XColor(0, 0, 0, 0));
		// This leaves a 20-pixel margin from the right edge: a 40-wide image lands at 960 - 40 -
		// 20 = 900.
		flowersButton.setX(XVal.GWidth - flowersButton.width() - 20);
		flowersButton.setY(20);
		flowersButton.setZ(1000);
	}

	@Override
	public void update()
	{
		if (flowersButton.isClick())
		{
			// Disposing first removes the button's sprites from XVal.sprites, so they stop being
			// drawn under the new scene.
			dispose();
			XVal.scene = new ChongZhi();
		}
	}

	@Override
	public void dispose()
	{
		flowersButton.dispose();
	}
}
