/*
 * Bundles the int variables, the extra int variables, the string variables and the replay log,
 * each created fresh.
 */
package game.data;

public class DGameSystem
{
	public DGameVariables vars = new DGameVariables();
	public DGameVariables varsEx = new DGameVariables();
	public DStringVariables string = new DStringVariables();
	public DSaveFile.SaveReplay replay = new DSaveFile.SaveReplay();
}
