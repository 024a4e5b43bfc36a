package javax.microedition.media;

/** MIDP Control. */
public interface Control {
}
