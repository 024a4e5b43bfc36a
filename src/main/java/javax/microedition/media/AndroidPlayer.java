/*
 * Maps the MIDP Player lifecycle onto an Android MediaPlayer. The locator constructor loads an
 * already prepared MediaPlayer and leaves the state PREFETCHED, while the stream constructor
 * leaves it UNREALIZED. start prepares the MediaPlayer whenever _prepared is false, and stop
 * clears _prepared so the next start prepares again. The same object acts as its own VolumeControl
 * and, on the locator path, as the MediaPlayer's listener.
 */
package javax.microedition.media;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDletEnvironment;

/**
 * Player backed by an Android MediaPlayer, loaded either from an R.raw resource named by a locator
 * or from a stream copied to a temp file. State 500, outside the named Player states, marks a
 * player while it stops.
 */
class AndroidPlayer implements Player, VolumeControl, Controllable
		, OnCompletionListener, OnPreparedListener, OnErrorListener {
	private MediaPlayer _androidMediaPlayer; 
	private String _locator;
	/**
	 * Level 0..100 as last set by setLevel; setMute(false) restores from it.
	 */
	private int _volume = 100;
	/**
	 * stop reapplies it after stopping the MediaPlayer.
	 */
	private int _loopCount = 1;
	private int _state = UNREALIZED;
	/**
	 * Shared by all instances: each stream-built player takes the next value as its temp file
	 * prefix, starting at 100, which meets createTempFile's three-character minimum.
	 */
	static private int num = 100;
	/**
	 * Set only by the stream path's prepared listener and cleared by stop.
	 */
	private boolean _prepared = false;
	
	public AndroidPlayer(InputStream ins, String type) {
		File tempFile;
		try {
			// The suffix is the last three characters of the type, so audio/wav gives wav.
			tempFile= File.createTempFile(Integer.toString(num++),
					type.substring(type.length()-3, type.length()),MIDletEnvironment.activity.getCacheDir());
			FileOutputStream _out = new FileOutputStream(tempFile);
			byte[] buff = new byte[0x8000];
			int length =0;
			// Copies the whole stream in 32 KB chunks, ending at the first read that yields no
			// bytes.
			do {
				length = ins.read(buff);
				if (length>0) {
					_out.write(buff,0,length);
				}
			} while (length>0);
			_out.close();
			FileInputStream ous = new FileInputStream(tempFile);
			_androidMediaPlayer = new MediaPlayer();
			_androidMediaPlayer.setOnCompletionListener(new OnCompletionListener(){

				@Override
				public synchronized void onCompletion(MediaPlayer mp) {
					// 500 marks a player that is stopping
					if (_state!= 500) {
						_state = PREFETCHED;
					}
				}
			});
			_androidMediaPlayer.setOnPreparedListener(new OnPreparedListener(){

				@Override
				public synchronized void onPrepared(MediaPlayer mp) {
					_prepared = true;					
				}});
			_androidMediaPlayer.setDataSource(ous.getFD());
			// MediaPlayer keeps its own descriptor, so the stream is closed and the file removed
			// at once.
			ous.close();
			tempFile.delete();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Registers this object for completion, prepared and error events after _createAndroidPlayer
	 * has set the state to PREFETCHED.
	 */
	AndroidPlayer(String locator) throws MediaException {
			_locator = locator;
			_createAndroidPlayer(_locator);
			_androidMediaPlayer.setOnCompletionListener(this);
			_androidMediaPlayer.setOnPreparedListener(this);
	    	_androidMediaPlayer.setOnErrorListener(this);
	}

	public synchronized void addPlayerListener(PlayerListener playerListener) {
	}

	/**
	 * Afterwards the MediaPlayer reference is null, so a later call that uses it throws
	 * NullPointerException.
	 */
	public synchronized void close() {
		_androidMediaPlayer.release();
		_androidMediaPlayer = null;
		_state = CLOSED;
	}

	/**
	 * Only the state changes; the MediaPlayer keeps its resources until close.
	 */
	public synchronized void deallocate() {
		_state = REALIZED;
	}

	public synchronized String getContentType() {
		return null;
	}

	public synchronized long getDuration() {
		return _androidMediaPlayer.getDuration();
	}

	public synchronized long getMediaTime() {
		return _androidMediaPlayer.getCurrentPosition();
	}

	public synchronized int getState() {
		return _state;
	}

	public synchronized TimeBase getTimeBase() {
		return null;
	}

	/**
	 * Leaves STARTED and the 500 stopping state alone, so a playing sound is not reported as
	 * merely prefetched.
	 */
	public synchronized void prefetch() throws MediaException {
		if (_state != STARTED && _state != 500) {
			_state = PREFETCHED;
		}
	}

	public synchronized void realize() throws MediaException {
		_state = REALIZED;
	}

	public synchronized void removePlayerListener(PlayerListener playerListener) {

	}

	public synchronized void setLoopCount(int count) {
		_loopCount = count;
		// Any count other than 1, for example -1 or 3, turns on endless looping, and a count of 1
		// turns it off.
		_androidMediaPlayer.setLooping(count != 1);
	}

	/**
	 * No seek happens; the requested time is returned unchanged.
	 */
	public synchronized long setMediaTime(long now) throws MediaException {
		
		return now;
	}

	public synchronized void setTimeBase(TimeBase timeBase) throws MediaException {
		
	}

	/**
	 * Calls made while STARTED do nothing. An IllegalStateException from prepare is printed and
	 * playback still starts, while an IOException becomes a MediaException before the state
	 * changes.
	 */
	public synchronized void start()throws MediaException {
		if (_state != STARTED) {
			if (!_prepared) {
				try {
					_androidMediaPlayer.prepare();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					throw new MediaException("Cannot prepare the sound: " + e);
				}				
			}
			_state = STARTED;
			_androidMediaPlayer.start();
		}
	}

	public synchronized void stop() throws MediaException {
		if (_state == STARTED) {
			// The 500 marker is set before MediaPlayer.stop, so a completion callback during the
			// stop cannot overwrite it with PREFETCHED.
			_state = 500;			
			_androidMediaPlayer.stop();
			// A stopped MediaPlayer must be prepared before it plays again.
			_prepared = false;
			setLoopCount(_loopCount);
			_state = PREFETCHED;
		}

	}

	/**
	 * Only the exact name VolumeControl matches; a null name throws NullPointerException.
	 */
	public synchronized Control getControl(String str) {
		return (str.equals("VolumeControl")) ? this : null;
	}


	public int getLevel() {
		return _volume;
	}


	/**
	 * Clamps into 0..100 (150 gives 100, -5 gives 0), then scales to MediaPlayer's 0.0..1.0 range,
	 * so 40 becomes 0.4 on both channels.
	 */
	public synchronized int setLevel(int level) {
		if (level<0) {
			level =0;
		} else if (level>100) {
			level =100;
		}
		_volume = level;
		float vol = level/((float) 100);
		_androidMediaPlayer.setVolume(vol,vol);
		return _volume;
	}


	public synchronized void setMute(boolean flag) {
		if(flag){
			// Silences the player but keeps the level, so unmuting restores it.
			_androidMediaPlayer.setVolume(0, 0);
		}else{
			setLevel(_volume);
		}
		
	}
	
	private void _createAndroidPlayer(String str) throws MediaException {
		if (str.startsWith("/")) {
			str = str.substring(1);
		}		
		// The R class is looked up in the package named by the Android-Package JAD parameter.
		String packageName = MIDletEnvironment.getJADParameter("Android-Package");
		int androidSoundId;
		try {
			// Sounds are looked up by file name (without extension) in the app's R.raw class
			Class<?> _class = Class.forName(packageName + ".R$raw");
			// The name is cut at the first dot, so /hit.mid looks up field hit. A name with no dot
			// makes substring throw, and that is reported as the same MediaException.
			androidSoundId = _class.getDeclaredField(str.substring(0,str.indexOf('.'))).getInt(null);			
		}catch(Exception e) {
			throw new MediaException("Cannot read the sound: " + str);
		}
		// MediaPlayer.create returns a player that is already prepared, or null on failure.
		_androidMediaPlayer = MediaPlayer.create(MIDletEnvironment.activity, androidSoundId);
		
		if(null == _androidMediaPlayer) {
			throw new MediaException("Cannot read the sound: " + str);
		}
		_state = PREFETCHED;
	}

	/**
	 * The end of playback returns the state to PREFETCHED unless a stop is in progress.
	 */
	public synchronized void onCompletion(MediaPlayer mp) {
		if (_state!= 500) {
			_state = PREFETCHED;
		}		
	}

	/**
	 * Sets the state but not _prepared.
	 */
	public synchronized void onPrepared(MediaPlayer mp) {
		_state = PREFETCHED;
		
	}

	/**
	 * Returning false tells MediaPlayer the error was not handled, so it goes on to call
	 * onCompletion.
	 */
	public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

}
