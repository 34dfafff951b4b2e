/*
 * A scene with empty Init, update and dispose that carries an index. Because SBase calls Init
 * before index is assigned, Init would see 0.
 */
package game.scene;

import ex7xa.game.scene.SBase;

public class XSCUI extends SBase
{
	public int index;

	public XSCUI(int index)
	{
		this.index = index;
	}

	@Override
	public void Init()
	{
	}

	@Override
	public void update()
	{
	}

	@Override
	public void dispose()
	{
	}
}
