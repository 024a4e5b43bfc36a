/*
 * MIDP-style Canvas drawn off screen: paint always draws into one fixed 800x480 bitmap on the main
 * looper, and the Android view only copies that bitmap, scaled, to its own size. repaint posts at
 * most one paint task, and serviceRepaints runs it. Touch coordinates are mapped back to bitmap
 * pixels before they reach the pointer callbacks. Display attaches the view and calls setShown,
 * which fires showNotify or hideNotify and asks for a first paint.
 */
package javax.microedition.lcdui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * MIDP Canvas over an 800x480 backing Bitmap. Its Android view scales that bitmap to its own size,
 * hands keys on with their Android key codes and touches in game pixels.
 */
public abstract class Canvas extends Displayable {
	static final int W = 800, H = 480;
	private final Bitmap screen = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
	private final Graphics g = new Graphics(screen);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable paintTask = this::serviceRepaints;
	/**
	 * True between a posted paint and its run, so any number of repaint calls in that time make a
	 * single paint.
	 */
	private boolean pending;
	View view;

	protected Canvas() {}

	protected abstract void paint(Graphics g);
	protected void keyPressed(int keyCode) {}
	protected void keyRepeated(int keyCode) {}
	protected void keyReleased(int keyCode) {}
	protected void pointerPressed(int x, int y) {}
	protected void pointerDragged(int x, int y) {}
	protected void pointerReleased(int x, int y) {}
	protected void showNotify() {}
	protected void hideNotify() {}

	public final void repaint() {
		if (!pending) {
			pending = true;
			handler.post(paintTask);
		}
	}

	/** Paints a pending repaint now into the backing bitmap, then redraws the view. */
	public final void serviceRepaints() {
		if (!pending) return;
		pending = false;
		// A direct call drops the queued task too; that task would otherwise run later only to
		// find nothing pending.
		handler.removeCallbacks(paintTask);
		// Clip, colour and font go back to defaults on every frame, so a state left by the last
		// paint does not carry over.
		g.reset();
		paint(g);
		if (view != null) view.invalidate();
	}

	public Bitmap getScreenBitmap() { return screen; }

	void setShown(boolean s) {
		// Acts only on a real change, so a repeated show (such as an onResume after setCurrent)
		// does not notify twice.
		if (s == shown) return;
		shown = s;
		if (s) {
			showNotify();
			repaint();
		} else hideNotify();
	}

	View view(Context ctx) {
		// Built once and kept, so Display can detach and re-attach the same view.
		if (view == null) view = new View(ctx) {
			final Paint fp = new Paint(Paint.FILTER_BITMAP_FLAG);
			{ setFocusable(true); setFocusableInTouchMode(true); }

			@Override protected void onDraw(android.graphics.Canvas c) {
				c.drawBitmap(screen, null, new Rect(0, 0, getWidth(), getHeight()), fp);
			}

			@Override public boolean onTouchEvent(MotionEvent e) {
				// Scales view pixels to bitmap pixels: on a 1600-wide view, a touch at x 400
				// reaches the game as 200.
				int x = (int) (e.getX() * W / getWidth()), y = (int) (e.getY() * H / getHeight());
				switch (e.getActionMasked()) {
				case MotionEvent.ACTION_DOWN: pointerPressed(x, y); break;
				case MotionEvent.ACTION_MOVE: pointerDragged(x, y); break;
				case MotionEvent.ACTION_UP: pointerReleased(x, y); break;
				}
				return true;
			}

			// the volume keys stay with Android (the activity sets the music stream for them)
			@Override public boolean onKeyDown(int k, KeyEvent e) {
				if (k == KeyEvent.KEYCODE_VOLUME_UP || k == KeyEvent.KEYCODE_VOLUME_DOWN) return false;
				// Android repeats onKeyDown while a key is held; only the first event (repeat
				// count 0) counts as a press.
				if (e.getRepeatCount() == 0) keyPressed(k); else keyRepeated(k);
				return true;
			}

			@Override public boolean onKeyUp(int k, KeyEvent e) {
				if (k == KeyEvent.KEYCODE_VOLUME_UP || k == KeyEvent.KEYCODE_VOLUME_DOWN) return false;
				keyReleased(k);
				return true;
			}
		};
		return view;
	}
}
