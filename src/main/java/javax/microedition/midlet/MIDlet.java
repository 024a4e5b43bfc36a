/*
 * Base class for an application: MIDletEnvironment creates it and calls startApp, properties come
 * from the JAD map the environment holds, and notifyDestroyed finishes the hosting activity.
 */
package javax.microedition.midlet;

/** MIDP MIDlet: created and started by MIDletEnvironment. */
public abstract class MIDlet {
	protected MIDlet() {}

	protected abstract void startApp();
	protected abstract void pauseApp();
	protected abstract void destroyApp(boolean unconditional);

	/** A property of the JAD resource /app.jad. */
	public final String getAppProperty(String key) { return MIDletEnvironment.getJADParameter(key); }

	/** The MIDlet is done: the activity finishes. */
	public final void notifyDestroyed() { MIDletEnvironment.activity.finish(); }
}
