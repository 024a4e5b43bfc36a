/*
 * Provides a Player that only tracks its lifecycle state and makes no sound. The constructor
 * ignores its stream, and the duration, media time and level queries return fixed values. It
 * serves as its own VolumeControl through getControl.
 */
package javax.microedition.media;

import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;

class WavPlayer implements Player, VolumeControl, Controllable {
	private int _state = UNREALIZED;
	private int _loopCount;
	
	
	/**
	 * The stream is never read, and the player starts UNREALIZED.
	 */
	WavPlayer(InputStream ins) throws MediaException {
	}
	
	

	public void addPlayerListener(PlayerListener playerListener) {

	}

	public void close() {
		_state = CLOSED;
	}

	public void deallocate() {
		_state = REALIZED;
	}

	public String getContentType() {
		return null;
	}

	public long getDuration() {
		return 0;
	}

	public long getMediaTime() {
		return 0;
	}

	public int getState() {
		return _state;
	}

	public TimeBase getTimeBase() {
		return null;
	}

	public void prefetch() throws MediaException {
		_state = PREFETCHED;
	}

	public void realize() throws MediaException {
		_state = REALIZED;
	}

	public void removePlayerListener(PlayerListener playerListener) {

	}

	public void setLoopCount(int count) {
		_loopCount = count;
	}

	public long setMediaTime(long now) throws MediaException {
		return now;
	}

	public void setTimeBase(TimeBase timeBase) throws MediaException {

	}

	/**
	 * Moves to STARTED from any state, including CLOSED.
	 */
	public void start() {
		_state = STARTED;
	}

	public void stop() {
		// Stopping returns to PREFETCHED, as AndroidPlayer does, without its passing 500 state.
		_state = PREFETCHED;
	}

	public Control getControl(String str) {
		return (str.equals("VolumeControl")) ? this : null;
	}

	public int getLevel() {
		return 0;
	}

	/**
	 * Returns the requested level without clamping or storing it, so getLevel still reports 0.
	 */
	public int setLevel(int level) {
		return level;
	}

	/**
	 * Muting asks for level 0 and unmuting asks for 50, but setLevel keeps neither.
	 */
	public synchronized void setMute(boolean flag) {
		if(flag){
			setLevel(0);
		}else{
			setLevel(50);
		}
		
	}

}
