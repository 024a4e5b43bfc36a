/*
 * A control through which a player's volume level is set.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;

/** MIDP VolumeControl. */
public interface VolumeControl extends Control {
	int setLevel(int level);
}
