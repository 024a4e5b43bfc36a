/*
 * Runs a text script against the real activity as a single JUnit test, for playing by hand and
 * taking screenshots. Each line that is not blank and does not start with # is split on
 * whitespace, its numbers are parsed, and its first word picks a game run, touch, key or
 * screenshot step. The app's files folder is filled from -Ddata before the start and copied back
 * after the last line, so progress carries over between runs.
 */
import android.graphics.Bitmap;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDletEnvironment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command: runs the activity and plays the script named by -Dscript (one step a line:
 * wait MS, tap X Y, down X Y, drag X Y, up X Y, key CODE, shot FILE.png; X Y in game pixels).
 * Screenshots go to the folder named by -Dshots (default: the current folder); the app's saved
 * progress is kept in the folder named by -Ddata (default: target/play-data).
 */
public class PlayScript extends GameTest {
	@Test
	public void play() throws Exception {
		String dir = System.getProperty("shots", "");
		// An unset Maven property can arrive as its literal ${...} text, which is treated as
		// unset.
		if (dir.isEmpty() || dir.startsWith("${")) dir = ".";
		// the app's files (its saved progress) are kept in -Ddata between runs
		File files = RuntimeEnvironment.getApplication().getFilesDir(), keep = new File(System.getProperty("data"));
		copy(keep, files);
		start();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#")) continue;
			// For shot the second word is a file name, so x stays 0; otherwise x is the second
			// word, and y is the third word or 0, so "key 66" gives x 66.
			int x = w[0].equals("shot") ? 0 : Integer.parseInt(w[1]), y = w.length > 2 ? Integer.parseInt(w[2]) : 0;
			switch (w[0]) {
			case "wait": run(x, true); break;
			// A tap is a down and an up at the same point with no game time between them.
			case "tap": touch(MotionEvent.ACTION_DOWN, x, y); touch(MotionEvent.ACTION_UP, x, y); break;
			case "down": touch(MotionEvent.ACTION_DOWN, x, y); break;
			case "drag": touch(MotionEvent.ACTION_MOVE, x, y); break;
			case "up": touch(MotionEvent.ACTION_UP, x, y); break;
			case "key": key(x); break;
			case "shot":
				Bitmap b = ((Canvas) MIDletEnvironment.getDisplay().getCurrent()).getScreenBitmap();
				try (FileOutputStream o = new FileOutputStream(new File(dir, w[1]))) {
					b.compress(Bitmap.CompressFormat.PNG, 100, o);
				}
				break;
			default: throw new IllegalArgumentException("bad script line: " + line);
			}
		}
		// Reached only when every line succeeds; a failing line leaves the -Ddata folder
		// unchanged.
		copy(files, keep);
	}

	static void copy(File from, File to) throws IOException {
		to.mkdirs();
		// listFiles gives null when from does not exist, for example a new -Ddata folder, and then
		// nothing is copied; only top-level entries are copied, and Files.copy makes a folder as
		// an empty folder.
		File[] all = from.listFiles();
		if (all != null) for (File f : all) Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
