/*
 * Base scene whose constructor calls Init, so Init runs before a subclass's field initializers and
 * constructor body.
 */
package ex7xa.game.scene;

public abstract class SBase
{
	public SBase()
	{
		Init();
	}

	public abstract void Init();

	public abstract void update();

	public abstract void dispose();
}
