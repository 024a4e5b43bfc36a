/*
 * Lets a caller ask an object for one of its controls by a type name.
 */
package javax.microedition.media;

/** MIDP Controllable. */
public interface Controllable {
	Control getControl(String controlType);
}
