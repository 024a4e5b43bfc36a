// Touch input: numbered touch areas, two soft-key areas, and the pointer events of the current frame.
import javax.microedition.lcdui.Graphics;

class TouchManager
{
	/**
	 * Holds area ids for other classes; only declared here.
	 */
	static class touchIDs
	{
		static int[] m_touchID_MenuItems;
		static int[] m_touchID_cheat;
		static int m_touchID_Sound;
	}

	/**
	 * At most 64 areas between clearAllAreas calls; addArea past that throws.
	 */
	static final int MAX_AREAS = 64, SOFTKEY_W = 100, SOFTKEY_H = 80;
	static final int EV_PRESSED = 1, EV_RELEASED = 2, EV_DRAGGED = 3;

	// areas: x, y, w, h; ids are indices, numbered from 0 after clearAllAreas
	static int[][] s_area = new int[MAX_AREAS][4];
	/**
	 * s_state is a per-area flag set and read by callers; addArea clears it.
	 */
	static boolean[] s_active = new boolean[MAX_AREAS], s_state = new boolean[MAX_AREAS];
	static int s_areaCount;

	// soft keys [0] left, [1] right: type (< 0 off; 2 or more: the rectangle given to setSoftKeyArea), rectangle, held
	static int[] s_skType = {-1, -1};
	static int[][] s_skCustom = new int[2][], s_skRect = new int[2][];
	static boolean[] s_skHeld = new boolean[2];
	static int[] s_skState = {-1, -1};

	// queued pointer events (type, x, y), one handed to the game per update
	static int[] s_queue = new int[3 * 64];
	static int s_queueLen;
	static int s_event, s_eventX, s_eventY, s_eventArea = -1;
	/**
	 * Each pair keeps the last position of its kind of event across frames, until that kind comes
	 * again.
	 */
	static int s_pressedX, s_pressedY, s_releasedX, s_releasedY, s_draggedX, s_draggedY;

	static void init()
	{
		clearAllAreas();
		s_skType[0] = s_skType[1] = -1;
		s_queueLen = 0;
		clearEvents();
	}

	/** Removes every area; all ids become inactive (a screen may activate ids before it adds their areas). */
	static void clearAllAreas()
	{
		s_areaCount = 0;
		// Only the active flags are cleared; ids handed out before become invalid since numbering
		// starts again at 0.
		java.util.Arrays.fill(s_active, false);
	}

	/** Adds an area (inactive unless its id was activated since clearAllAreas) and returns its id. */
	static int addArea(int x, int y, int w, int h)
	{
		int id = s_areaCount++;
		s_area[id][0] = x; s_area[id][1] = y; s_area[id][2] = w; s_area[id][3] = h;
		s_state[id] = false;
		return id;
	}

	static void changeAreaPos(int id, int x, int y)
	{
		s_area[id][0] = x;
		s_area[id][1] = y;
	}

	static void setActiveArea(int id, boolean active) { s_active[id] = active; }

	/** Areas from .. to-1. */
	static void setActiveArea(int from, int to, boolean active)
	{
		for (int i = from; i < to; i++) s_active[i] = active;
	}

	static boolean getAreaState(int id) { return s_state[id]; }

	static void setAreaState(int id, boolean state) { s_state[id] = state; }

	/** The rectangles {x, y, w, h} used by soft keys of type 2 or more (null: none). */
	static void setSoftKeyArea(int[] left, int[] right)
	{
		s_skCustom[0] = left;
		s_skCustom[1] = right;
	}

	/** Soft-key types: negative = no soft key, 0 or 1 = the screen's bottom corner, 2 or more = the setSoftKeyArea rectangle. */
	static void initSoftKeyArea(int left, int right)
	{
		int sw = GLLib.GetScreenWidth(), sh = GLLib.GetScreenHeight();
		s_skType[0] = left;
		s_skType[1] = right;
		for (int k = 0; k < 2; k++)
		{
			// Example for type 0 on the left: {0, height - 80, 100, 80}; type 2 or more with no
			// custom rectangle falls back to that corner.
			s_skRect[k] = s_skType[k] < 0 ? null : s_skType[k] >= 2 && s_skCustom[k] != null ? s_skCustom[k]
				: new int[] {k == 0 ? 0 : sw - SOFTKEY_W, sh - SOFTKEY_H, SOFTKEY_W, SOFTKEY_H};
			s_skHeld[k] = false;
			s_skState[k] = -1;
		}
	}

	/** -1 idle, 0 held down, 1 tapped (released on it) this frame. */
	static int getSoftKeyState(boolean left) { return s_skState[left ? 0 : 1]; }

	static boolean inside(int[] r, int x, int y)
	{
		// Half-open: x + w and y + h lie outside.
		return r != null && x >= r[0] && y >= r[1] && x < r[0] + r[2] && y < r[1] + r[3];
	}

	/** The first active area at x, y, or -1. */
	static int areaAt(int x, int y)
	{
		// On overlap the lowest id wins.
		for (int i = 0; i < s_areaCount; i++)
			if (s_active[i] && inside(s_area[i], x, y)) return i;
		return -1;
	}

	static void queue(int type, int x, int y)
	{
		// A drag right after a drag replaces it, so a burst of moves leaves one event: [P, D1]
		// plus D2 becomes [P, D2].
		if (type == EV_DRAGGED && s_queueLen > 0 && s_queue[s_queueLen - 3] == EV_DRAGGED) s_queueLen -= 3;
		// When the queue is full, new events are dropped.
		if (s_queueLen >= s_queue.length) return;
		s_queue[s_queueLen++] = type;
		s_queue[s_queueLen++] = x;
		s_queue[s_queueLen++] = y;
	}

	static void pointerPressed(int x, int y) { queue(EV_PRESSED, x, y); }

	static void pointerReleased(int x, int y) { queue(EV_RELEASED, x, y); }

	static void pointerDragged(int x, int y) { queue(EV_DRAGGED, x, y); }

	/** Takes the next pointer event for this frame and updates the soft keys. */
	static void update(int time)
	{
		clearEvents();
		if (s_queueLen == 0) return;
		s_event = s_queue[0];
		s_eventX = s_queue[1];
		s_eventY = s_queue[2];
		// One event per update; the rest move to the front and come in later frames.
		System.arraycopy(s_queue, 3, s_queue, 0, s_queueLen -= 3);
		s_eventArea = areaAt(s_eventX, s_eventY);
		if (s_event == EV_PRESSED) { s_pressedX = s_eventX; s_pressedY = s_eventY; }
		else if (s_event == EV_RELEASED) { s_releasedX = s_eventX; s_releasedY = s_eventY; }
		else { s_draggedX = s_eventX; s_draggedY = s_eventY; }
		for (int k = 0; k < 2; k++)
		{
			boolean in = inside(s_skRect[k], s_eventX, s_eventY);
			if (s_event == EV_RELEASED)
			{
				// A tap needs the press to begin on the key and the release to land on it.
				s_skState[k] = s_skHeld[k] && in ? 1 : -1;
				s_skHeld[k] = false;
			}
			else if (s_event == EV_PRESSED || s_skHeld[k])
			{
				// While held, a drag off the key drops the hold without a tap, and a press
				// elsewhere leaves it unheld.
				s_skHeld[k] = in;
				s_skState[k] = in ? 0 : -1;
			}
		}
	}

	/** Forgets this frame's event and soft-key taps (queued events stay for the next frames). */
	static void clearEvents()
	{
		s_event = 0;
		s_eventArea = -1;
		// A key still held stays at 0, so a tap lasts only one frame.
		s_skState[0] = s_skHeld[0] ? 0 : -1;
		s_skState[1] = s_skHeld[1] ? 0 : -1;
	}

	static boolean ifPressed() { return s_event == EV_PRESSED; }

	static boolean ifReleased() { return s_event == EV_RELEASED; }

	static boolean ifDragged() { return s_event == EV_DRAGGED; }

	static int getPressedAreaId() { return s_event == EV_PRESSED ? s_eventArea : -1; }

	static int getReleasedAreaId() { return s_event == EV_RELEASED ? s_eventArea : -1; }

	/** The area under the pointer when it went down or moved this frame. */
	static int getDraggedAreaId() { return s_event == EV_DRAGGED || s_event == EV_PRESSED ? s_eventArea : -1; }

	static int getPressedX() { return s_pressedX; }

	static int getPressedY() { return s_pressedY; }

	static int getReleasedX() { return s_releasedX; }

	static int getReleasedY() { return s_releasedY; }

	static int getDraggedX() { return s_draggedX; }

	static int getDraggedY() { return s_draggedY; }

	/** Outlines the soft keys in use (filled while held). */
	static void paint(Graphics g)
	{
		// The caller's colour is restored at the end.
		int old = g.getColor();
		g.setColor(0xFFFFFF);
		for (int k = 0; k < 2; k++)
		{
			int[] r = s_skRect[k];
			if (r == null) continue;
			if (s_skHeld[k]) g.fillRect(r[0], r[1], r[2], r[3]);
			else g.drawRect(r[0], r[1], r[2] - 1, r[3] - 1);
		}
		g.setColor(old);
	}
}
