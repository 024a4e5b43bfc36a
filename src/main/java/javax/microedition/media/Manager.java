/*
 * Creates a player for a stream, choosing the implementation by the content type's suffix alone.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

/** MIDP Manager: WAV streams get a WavPlayer, everything else an AndroidPlayer. */
public final class Manager {
	private Manager() {}

	public static Player createPlayer(InputStream in, String type) throws IOException, MediaException {
		// A null type throws here, and any type ending in "wav" gets a WavPlayer.
		return type.endsWith("wav") ? new WavPlayer(in) : new AndroidPlayer(in, type);
	}
}
