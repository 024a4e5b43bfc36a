// Animation player for ASprite, plus the engine's tile-map layers (Tileset_*) and sound channels (Snd_*).
import java.io.ByteArrayInputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Each instance plays one animation of one sprite; the static Tileset_ and Snd_ members below
 * share nothing with instances and hold one global state for the whole program.
 */
class GLLibPlayer
{
	/** Milliseconds per unit of an animation frame's time. */
	static final int TIME_UNIT_MS = 60;

	ASprite m_sprite;
	/**
	 * m_anim of -1 means nothing plays, so Update, Render and GetNbFrame do no work; m_time is the
	 * milliseconds already spent on the current frame and m_loops the plays still left.
	 */
	int m_posX, m_posY, m_anim = -1, m_frame, m_time, m_loops;
	boolean m_over;

	GLLibPlayer(ASprite sprite, int x, int y)
	{
		m_sprite = sprite;
		SetPos(x, y);
	}

	ASprite GetSprite() { return m_sprite; }

	void SetPos(int x, int y)
	{
		m_posX = x;
		m_posY = y;
	}

	/** Starts anim from its first frame; loops = times to play it (<= 0: forever); -1 anim = none. */
	void SetAnim(int anim, int loops)
	{
		m_anim = anim;
		m_loops = loops;
		// Clearing m_time stops time left over from the previous animation from skipping frames of
		// the new one.
		m_frame = m_time = 0;
		m_over = false;
	}

	int GetAnim() { return m_anim; }

	void SetFrame(int f)
	{
		m_frame = f;
		// Only the frame changes; the loop count and the over flag are kept, so this cannot
		// restart an animation that has ended.
		m_time = 0;
	}

	int GetNbFrame() { return m_anim < 0 ? 0 : m_sprite.GetAFrames(m_anim); }

	boolean IsAnimOver() { return m_over; }

	/** Advances the animation by dt milliseconds. */
	void Update(int dt)
	{
		if (m_anim < 0 || m_over) return;
		m_time += dt;
		// A frame lasts its sprite time times 60 ms, and one call may pass several frames: with
		// 120 ms frames and dt 300, two frames pass and 60 ms carry over. A frame of time 0 ends
		// the loop, so that frame holds until SetFrame or SetAnim.
		for (int d; (d = m_sprite.GetAFrameTime(m_anim, m_frame) * TIME_UNIT_MS) > 0 && m_time >= d; )
		{
			m_time -= d;
			if (++m_frame >= GetNbFrame())
			{
				// Only a positive count is decremented at each wrap, so SetAnim(a, 1) ends at its
				// first wrap while 0 or -1 repeats forever.
				if (m_loops > 0 && --m_loops == 0)
				{
					// Stepping back keeps the last frame, which Render goes on drawing once the
					// animation is over.
					m_frame--;
					m_over = true;
					return;
				}
				m_frame = 0;
			}
		}
	}

	void Render()
	{
		if (m_anim >= 0) m_sprite.PaintAFrame(GLLib.g, m_anim, m_frame, m_posX, m_posY, 0);
	}

	//------------------------------------------------------------ tile-map layers
	// SIZE: u16 width, u16 height (tiles, little-endian); DATA: one u8 per tile, row by row = frame of the
	// layer's sprite (255 = empty); FLIP: one u8 per tile, bit0 flip x, bit1 flip y.

	static int s_ts_viewW, s_ts_viewH, s_ts_tileW, s_ts_tileH;
	/**
	 * Three layers at most, so every Tileset_ call needs a layer from 0 to 2.
	 */
	static ASprite[] s_ts_sprite = new ASprite[3];
	static int[] s_ts_w = new int[3], s_ts_h = new int[3];
	static boolean[] s_ts_loopX = new boolean[3], s_ts_loopY = new boolean[3];
	static byte[][] s_ts_data = new byte[3][], s_ts_flip = new byte[3][];

	static void Tileset_Init(int viewW, int viewH, int tileW, int tileH)
	{
		s_ts_viewW = viewW;
		s_ts_viewH = viewH;
		s_ts_tileW = tileW;
		s_ts_tileH = tileH;
	}

	/** useCB and cbTiles (a back buffer) are not needed here; loopX/loopY != 0 repeat the map along that axis. */
	static void Tileset_LoadLayer(int layer, byte[] size, byte[] data, byte[] flip, ASprite sprite, boolean useCB, int cbTiles, int loopX, int loopY)
	{
		// DATA and FLIP must each hold width times height bytes, because Tileset_Draw indexes them
		// as my * w + mx.
		s_ts_w[layer] = ASprite.u16(size, 0);
		s_ts_h[layer] = ASprite.u16(size, 2);
		s_ts_data[layer] = data;
		s_ts_flip[layer] = flip;
		s_ts_sprite[layer] = sprite;
		s_ts_loopX[layer] = loopX != 0;
		s_ts_loopY[layer] = loopY != 0;
	}

	static void Tileset_Destroy(int layer)
	{
		// A null data array makes Tileset_Draw skip the layer.
		s_ts_data[layer] = s_ts_flip[layer] = null;
		s_ts_sprite[layer] = null;
	}

	/** Draws the part of layer seen by a view whose top-left is at map position (camX, camY). */
	static void Tileset_Draw(Graphics g, int layer, int camX, int camY)
	{
		if (s_ts_data[layer] == null) return;
		int tw = s_ts_tileW, th = s_ts_tileH, w = s_ts_w[layer], h = s_ts_h[layer];
		// floorDiv starts at the tile that holds the view's top edge even above the map: camY -10
		// with 32-high tiles starts at row -1. Rows go on until one begins at or below the view's
		// bottom.
		for (int ty = Math.floorDiv(camY, th); ty * th < camY + s_ts_viewH; ty++)
		{
			// Looping wraps the row into the map (row -1 of a 10-row map becomes row 9); without
			// looping, rows outside the map are skipped.
			int my = s_ts_loopY[layer] ? Math.floorMod(ty, h) : ty;
			if (my < 0 || my >= h) continue;
			for (int tx = Math.floorDiv(camX, tw); tx * tw < camX + s_ts_viewW; tx++)
			{
				int mx = s_ts_loopX[layer] ? Math.floorMod(tx, w) : tx;
				if (mx < 0 || mx >= w) continue;
				// The mask reads the byte as 0..255, so tiles 128 to 254 stay valid frames.
				int t = s_ts_data[layer][my * w + mx] & 0xFF;
				if (t != 255) s_ts_sprite[layer].PaintFrame(g, t, tx * tw - camX, ty * th - camY, s_ts_flip[layer][my * w + mx]);
			}
		}
	}

	//------------------------------------------------------------ sound

	static int s_snd_masterVolume = 100;
	static byte[][] s_snd_data;
	static Player[] s_snd_player;
	/**
	 * Four channels, each with the id it plays (-1 when free) and its volume before master
	 * scaling, which is kept for Snd_SetMasterVolume.
	 */
	static int[] s_snd_chSound = {-1, -1, -1, -1}, s_snd_chVolume = new int[4];

	static void Snd_Init(int n)
	{
		// Must run before every other Snd_ call, since they all index these arrays by sound id.
		s_snd_data = new byte[n][];
		s_snd_player = new Player[n];
	}

	/** Reads sound id from pack (its MIME type from GLLib's table) and makes its player. */
	static void Snd_LoadSound(String pack, int id)
	{
		GLLib.Pack_Open(pack);
		s_snd_data[id] = GLLib.Pack_ReadData(id);
		GLLib.Pack_Close();
		// If the player cannot be made, the data stays loaded with no player, so Snd_IsLoaded is
		// true while Snd_Play plays nothing.
		try
		{
			Player p = Manager.createPlayer(new ByteArrayInputStream(s_snd_data[id]), GLLib.Pack_GetMIME(id));
			p.realize();
			p.prefetch();
			s_snd_player[id] = p;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	static boolean Snd_IsLoaded(int id) { return s_snd_data[id] != null; }

	static void Snd_UnLoadSound(int id)
	{
		// Channels using this sound are stopped before its player is closed.
		for (int c = 0; c < s_snd_chSound.length; c++) if (s_snd_chSound[c] == id) Snd_Stop(c);
		if (s_snd_player[id] != null) s_snd_player[id].close();
		s_snd_player[id] = null;
		s_snd_data[id] = null;
	}

	static void Snd_SetVolume(Player p, int volume)
	{
		VolumeControl v = (VolumeControl) p.getControl("VolumeControl");
		// Example: volume 80 with a master of 50 sets level 40.
		if (v != null) v.setLevel(volume * s_snd_masterVolume / 100);
	}

	/** Plays sound id on channel, loops times (0 = forever), at volume 0..100 (scaled by the master volume). */
	static void Snd_Play(int channel, int id, int loops, int volume, int priority)
	{
		Snd_Stop(channel);
		Player p = s_snd_player[id];
		if (p == null) return;
		try
		{
			// A loop count of -1 makes the MMAPI player repeat until stopped.
			p.setLoopCount(loops == 0 ? -1 : loops);
			Snd_SetVolume(p, volume);
			p.start();
			// The channel is marked busy only after start has succeeded.
			s_snd_chSound[channel] = id;
			s_snd_chVolume[channel] = volume;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	static void Snd_Stop(int channel)
	{
		int id = s_snd_chSound[channel];
		// The channel is freed before stopping, so it stays free even if stop throws.
		s_snd_chSound[channel] = -1;
		if (id < 0 || s_snd_player[id] == null) return;
		try
		{
			s_snd_player[id].stop();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/** Frees the channels whose sound has ended. */
	static void Snd_Update()
	{
		for (int c = 0; c < s_snd_chSound.length; c++)
		{
			int id = s_snd_chSound[c];
			// Polling: a channel whose player is no longer STARTED, because the sound ended or was
			// stopped, is freed, so this must run each frame to keep the channels current.
			if (id >= 0 && (s_snd_player[id] == null || s_snd_player[id].getState() != Player.STARTED)) s_snd_chSound[c] = -1;
		}
	}

	static void Snd_SetMasterVolume(int v)
	{
		s_snd_masterVolume = v;
		for (int c = 0; c < s_snd_chSound.length; c++)
			if (s_snd_chSound[c] >= 0 && s_snd_player[s_snd_chSound[c]] != null) Snd_SetVolume(s_snd_player[s_snd_chSound[c]], s_snd_chVolume[c]);
	}
}
