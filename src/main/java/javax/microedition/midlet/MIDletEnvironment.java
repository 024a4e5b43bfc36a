/*
 * Boots the application inside an Android activity. It parses the JAD resource into a key-value
 * map, instantiates the class named last in the MIDlet-1 entry through its no-argument
 * constructor, and calls startApp. The activity and the map are static and are shared with
 * MIDlet's getAppProperty and notifyDestroyed. startMIDletEnvironment must therefore run before
 * either is used; until then the activity is null and lookups return null.
 */
package javax.microedition.midlet;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.microedition.lcdui.Display;

/** Runs the MIDlet named by the JAD resource /app.jad inside an Android activity. */
public class MIDletEnvironment {
	public static Activity activity;
	public static boolean shouldPause;
	private static final HashMap<String, String> jad = new HashMap<>();
	private static MIDlet midlet;

	/** Reads /app.jad (lines "Key: Value"), creates the class named last in MIDlet-1 and starts it. */
	public static void startMIDletEnvironment(Activity a) {
		activity = a;
		// Clearing first keeps keys from an earlier start from outliving this one.
		jad.clear();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(
				MIDletEnvironment.class.getResourceAsStream("/app.jad"), StandardCharsets.UTF_8))) {
			for (String l; (l = r.readLine()) != null;) {
				int i = l.indexOf(':');
				// Splits at the first colon only, so values may contain colons; lines without a
				// colon, or starting with one, are skipped.
				if (i > 0) jad.put(l.substring(0, i).trim(), l.substring(i + 1).trim());
			}
			String m = jad.get("MIDlet-1");
			// For a value "Game, /icon.png, a.b.Main" this loads a.b.Main; with no comma the whole
			// trimmed value is used, and a missing MIDlet-1 entry fails here.
			midlet = (MIDlet) Class.forName(m.substring(m.lastIndexOf(',') + 1).trim()).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			// Any failure while reading the JAD file or creating the MIDlet ends the start with an
			// unchecked exception.
			throw new RuntimeException("cannot start the MIDlet", e);
		}
		// startApp is called outside the try, so its own exceptions propagate unwrapped.
		midlet.startApp();
	}

	public static Display getDisplay() { return Display.getDisplay(midlet); }

	public static String getJADParameter(String key) { return jad.get(key); }
}
