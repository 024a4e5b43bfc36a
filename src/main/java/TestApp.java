// The MIDlet: creates the game when it is first started and shows it.
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class TestApp extends MIDlet
{
	static cGame s_gameInstance;
	static MIDlet s_cMIDletInstance;

	protected void startApp()
	{
		// Only the first start creates the game; a later start, such as after a pause, just shows
		// it again.
		if (s_cMIDletInstance != this)
		{
			s_cMIDletInstance = this;
			s_gameInstance = new cGame(this, Display.getDisplay(this));
		}
		Display.getDisplay(this).setCurrent(s_gameInstance);
	}

	protected void pauseApp()
	{
	}

	/** Stops the game loop and finishes, the same path as the game's own quit. */
	protected void destroyApp(boolean unconditional)
	{
		s_gameInstance.Quit();
	}
}
