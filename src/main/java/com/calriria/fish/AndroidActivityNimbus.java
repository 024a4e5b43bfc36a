/*
 * Hosts a MIDlet runtime inside a full-screen Android activity that also shows an ad view.
 * onCreate sets up the window and layout, starts ads, then starts the MIDlet environment and
 * publishes this activity through MIDletEnvironment.activity, which AndroidPlayer reads. Resume
 * and pause are forwarded to the MIDlet display, and the shouldPause flag is raised on pause and
 * cleared on destroy.
 */
package com.calriria.fish;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.google.ads.GoogleAdView;

import javax.microedition.midlet.MIDletEnvironment;

public class AndroidActivityNimbus extends Activity {
	/**
	 * Static, so it holds the ad view of the most recently created activity.
	 */
	public static GoogleAdView cav;
	
	/** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win =getWindow();
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        win.setFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        // The layout must contain a view with id adview, since it is looked up next.
        setContentView(R.layout.googlead);
        
        cav = findViewById(R.id.adview);
        ADconfig.startShowAd(cav);
        
        // The environment must be started before getDisplay is called here and in onResume and
        // onPause.
        MIDletEnvironment.startMIDletEnvironment(this);
        MIDletEnvironment.getDisplay();
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Set last; AndroidPlayer uses it for its cache directory and to create sound players.
        MIDletEnvironment.activity = this;
    }

	@Override
	protected void onResume() {
		MIDletEnvironment.getDisplay().onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		MIDletEnvironment.getDisplay().onPause();
		// Cleared again in onDestroy.
		MIDletEnvironment.shouldPause = true;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		MIDletEnvironment.shouldPause = false;
		super.onDestroy();
	}

}
