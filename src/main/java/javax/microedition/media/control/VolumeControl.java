package javax.microedition.media.control;

import javax.microedition.media.Control;

/** MIDP VolumeControl. */
public interface VolumeControl extends Control {
	void setMute(boolean mute);
	int setLevel(int level);
	int getLevel();
}
