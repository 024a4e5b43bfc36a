/*
 * Lifecycle contract for a media player: it moves through the state constants, and getState
 * reports the current one.
 */
package javax.microedition.media;

/** MIDP Player. */
public interface Player extends Controllable {
	/**
	 * CLOSED is 0, below UNREALIZED, and the other states rise by 100 in lifecycle order.
	 */
	int UNREALIZED = 100, REALIZED = 200, PREFETCHED = 300, STARTED = 400, CLOSED = 0;

	void realize() throws MediaException;
	void prefetch() throws MediaException;
	void start() throws MediaException;
	void stop() throws MediaException;
	void close();
	int getState();
	void setLoopCount(int count);
}
