/*
 * Holds the one shown Displayable and swaps canvas views in the activity's frame layout. A Canvas
 * gets its view attached, focused and marked shown, and the one it replaces is hidden and detached
 * first. The activity's pause and resume pass through to the current canvas as hide and show.
 * Vibration goes to the platform vibrator.
 */
package javax.microedition.lcdui;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.ViewGroup;

import com.calriria.fish.R;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletEnvironment;

/** MIDP Display: shows a Canvas's view in the activity's FrameLayout R.id.nimbus. */
public class Display {
	private static Display display;
	private final MIDlet midlet;
	private Displayable current;

	private Display(MIDlet m) { midlet = m; }

	public static Display getDisplay(MIDlet m) {
		// One instance per MIDlet; asking with another MIDlet replaces it.
		if (display == null || display.midlet != m) display = new Display(m);
		return display;
	}

	public Displayable getCurrent() { return current; }

	public void setCurrent(Displayable next) {
		if (next == current) return;
		if (current instanceof Canvas) {
			Canvas o = (Canvas) current;
			o.setShown(false);
			((ViewGroup) o.view.getParent()).removeView(o.view);
		}
		current = next;
		if (next instanceof Canvas) {
			Canvas n = (Canvas) next;
			Activity a = MIDletEnvironment.activity;
			((ViewGroup) a.findViewById(R.id.nimbus)).addView(n.view(a));
			// Takes focus so key events reach the new canvas's view.
			n.view.requestFocus();
			n.setShown(true);
		}
	}

	public boolean vibrate(int ms) {
		Vibrator v = (Vibrator) MIDletEnvironment.activity.getSystemService(Context.VIBRATOR_SERVICE);
		// Zero or a negative length stops any vibration instead of starting one; the result is
		// always true.
		if (ms > 0) v.vibrate(ms); else v.cancel();
		return true;
	}

	/** The activity came to the front: the current canvas is shown again. */
	public void onResume() {
		if (current instanceof Canvas) ((Canvas) current).setShown(true);
	}

	/** The activity went to the back: the current canvas is hidden. */
	public void onPause() {
		if (current instanceof Canvas) ((Canvas) current).setShown(false);
	}
}
