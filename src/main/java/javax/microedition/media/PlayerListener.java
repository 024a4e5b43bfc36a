package javax.microedition.media;

/** MIDP PlayerListener. */
public interface PlayerListener {
	void playerUpdate(Player player, String event, Object eventData);
}
