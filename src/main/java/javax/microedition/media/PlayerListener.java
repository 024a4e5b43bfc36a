package javax.microedition.media;

/** MIDP PlayerListener. */
public interface PlayerListener {
}
