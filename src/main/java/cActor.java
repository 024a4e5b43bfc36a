// Level actors: m_data = [id, x, y, params.., extra] as FishLevel_Load builds it.
// 51 object [3] enabled [4] sprite [5] anim; 52/53/59 triggers [3] enabled [4] seconds [5] event (53)
// [6] event (52, 59) [7] main timer (52, 53) / single fish (59), last = ms counted; 54 school (SpawnRect);
// 56 sky [3] world height in tiles; 57 the boat's place and the level's rules (World.load);
// 58/62 props [3] sprite [4] anim [5] drift per step (62) [6] palette; 60 single fish; 61 the HUD banner.
import javax.microedition.lcdui.Graphics;

class cActor
{
	int m_x, m_y, m_type;
	int[] m_data;
	GLLibPlayer m_animationPlayer;

	static cActor Create(int type, int[] params)
	{
		cActor a = new cActor();
		a.m_type = type;
		a.m_data = params;
		a.m_x = params[1];
		a.m_y = params[2];
		// Objects (51) keep sprite and anim at [4] and [5], props at [3] and [4].
		if (type == 51 || type == 58 || type == 62)
		{
			int k = type == 51 ? 4 : 3;
			a.m_animationPlayer = new GLLibPlayer(cGame.s_gameSprites[params[k]], a.m_x, a.m_y);
			a.m_animationPlayer.SetAnim(params[k + 1], -1);
		}
		return a;
	}

	static void ActorLists_ClearAll()
	{
		// Drops every actor list, so nothing from the last level stays reachable.
		cGame.s_gameLevel_objects = cGame.s_gameLevel_triggers = cGame.s_fishLevel_animobj = cGame.s_fishLevel_fishalone = null;
		cGame.s_fishLevel_spawnrects = null;
		cGame.s_fishLevel_sky = cGame.s_fishLevel_wap = cGame.s_fishLevel_maintimer = cGame.s_fishLevel_wave = null;
	}

	/** Draws a prop or an enabled object at its place in the world. */
	void paint(Graphics g, Scene s)
	{
		// Objects draw only while [3] is 1; props always draw.
		if (m_type == 51 && m_data[3] != 1) return;
		ASprite sp = m_animationPlayer.GetSprite();
		// The prop's palette is reset to 0 after drawing, so the shared sprite is not left tinted.
		if (m_type != 51 && m_data[6] > 0) sp.SetCurrentPalette(m_data[6]);
		m_animationPlayer.SetPos(m_x - s.camX, m_y - s.camY);
		m_animationPlayer.Render();
		sp.SetCurrentPalette(0);
	}

	static void TriggerTemporal_Start(cActor trigger)
	{
		trigger.m_data[3] = 1;
		// The last slot holds the ms counted; starting sets it back to 0.
		trigger.m_data[trigger.m_data.length - 1] = 0;
	}

	/** The main timer gives the level's time limit. */
	static void Trigger_Init(cActor trigger)
	{
		if (trigger == cGame.s_fishLevel_maintimer)
			World.remainTime = trigger.m_data[4] * 1000 - trigger.m_data[trigger.m_data.length - 1];
	}

	/** Counts the time of 52/53 triggers, or waits for the single fish of a 59 to be landed; then starts the event. */
	static void Trigger_Update(cActor trigger)
	{
		int[] d = trigger.m_data;
		if (d[3] != 1) return;
		if (trigger.m_type == 59)
		{
			// A negative [7] keeps the trigger waiting forever; otherwise it waits on the landed
			// flag of the stage fish whose index the single fish holds at [13].
			if (d[7] < 0 || !World.mFishesOfStage[cGame.s_fishLevel_fishalone[d[7]].m_data[13]].mLanded) return;
		}
		else
		{
			// Adds this frame's ms; Trigger_Init refreshes the time left when this is the main
			// timer.
			d[d.length - 1] += cGame.s_game_frameDT;
			Trigger_Init(trigger);
			if (d[d.length - 1] < d[4] * 1000) return;
		}
		// Turned off before the event starts, so the event fires once.
		d[3] = 0;
		// A 53 keeps its event at [5], others at [6]; a negative value means none.
		int event = d[trigger.m_type == 53 ? 5 : 6];
		if (event >= 0) cGame.Script_StartEvent(event);
	}

	/** The main timer shows the time left, top right. */
	static void Trigger_Paint(cActor trigger)
	{
		if (trigger != cGame.s_fishLevel_maintimer) return;
		// Rounds up to whole seconds: 59001 ms gives 60 and "1:00", and 65 s gives "1:05".
		int s = (World.remainTime + 999) / 1000;
		// Palette 2 is used below 10 s left.
		cGame.s_gameSprites[ISprites.SPR_FONT_BIG].SetCurrentPalette(World.remainTime < 10000 ? 2 : 0);
		cGame.s_gameSprites[ISprites.SPR_FONT_BIG].DrawString(GLLib.g, s / 60 + ":" + s % 60 / 10 + s % 10, 640, 30, 3);
		cGame.s_gameSprites[ISprites.SPR_FONT_BIG].SetCurrentPalette(0);
	}
}
