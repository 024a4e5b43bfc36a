package javax.microedition.media;

/** MIDP TimeBase. */
public interface TimeBase {
}
