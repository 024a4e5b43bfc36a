/*
 * Checked exception for media failures, carrying a reason string.
 */
package javax.microedition.media;

/** MIDP MediaException. */
public class MediaException extends Exception {
	public MediaException(String reason) { super(reason); }
}
