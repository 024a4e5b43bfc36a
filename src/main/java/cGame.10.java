import javax.microedition.lcdui.Image;

public final class cGame
		extends GLLib
		implements IDefines, ILoading, IStates, ISprites, ISpriteManager, IMenus, IImages, IPathfinding, IVibration, IGameLevel, ISoundManager, DATA, LobbyObserver {
	public static int Layer_offsetX = 0;
	public static int Layer_offsetY = 0;

	public static String s_LevelStringBuffer;
	public static short[] s_LevelStringFormat;

	public static int s_menuSelection;
	static int s_menuState;
	static int s_menuStateTimer;
	public static int s_menuTransition;

	public static boolean s_refreshAll = false;

	public static int s_genericTimer;	// don't forget to reset to 0 after use
	public static int s_genericCounter;	// don't forget to reset to 1 after use
	public static String s_genericStringBuffer;
	public static short[] s_genericStringFormat;

	public static ASprite[] s_gameSprites;
	public static ASprite[] s_gameFishSprites;

	// Loading/Transition
	public static int s_loadingNextState;
	public static int[] s_loadingType;
	public static int s_loadingCurrentStep;

	// Sound
	public static boolean s_isSoundEnabled;

	// Overlay
	public static int s_overlayID;
	public static int s_overlayStatus;



	public static final int[] UNLOADING_GENERIC;

	public static final int[] MENU_MAIN_DEF;

	public static final int[] MENU_INGAME_DEF;

	public static int[] s_menuLastIndex;

	public static int[] s_menuCurrent;

	public static boolean s_overlayEventOccured;
	public static boolean s_overlayIsActive;



	static short[][][] m_gameData;
	static ASprite[] m_spritesGUI;
	static ASprite m_spriteLoadingBar;
	static int s_menuItemActivated;

	public static boolean s_UseGfxTextItem = false;
	public static boolean cheatUnlocked =false;
	static boolean OpenCheatInSplash = false;

	static boolean is_showIGMHelp;
	static Image aBlackImg;

	static int textPressY ;
	static int textPreDragY ;
	static int textMoveDes ;
	static int textPressTime ;
	static int scrollingSpeed ;
	static int scrollSpeedSave ;
	static int MAXOFFSETY ;



	static boolean useButtonExit = false;

	private int[][] menuFishs ;
	GLLibPlayer[] menuFishsPlayer;
	GLLibPlayer[] menuPlantsPlayer;
	GLLibPlayer[] menuShuiPaoPlayer;
	private static int rnd;







	public void game_handleMessage_STATE_MENU_MAIN(int message)
			throws Exception
	{
		// Enter
		if (message == 0)
		{
			PlayMusic(1, true);

			Menu_Init(0, cGame.MENU_MAIN_DEF, 9);

			// Touch area
			TouchManager.touchIDs.m_touchID_MenuItems = new int[MENU_MAIN_DEF.length];
			if(useButtonExit){
				Softkeys_Init(-1, -1, false);
			}else{
				Softkeys_Init(2, -1, false);
			}
			s_genericCounter = 1;
			s_genericTimer = 0;
			s_refreshAll = true;
			s_UseGfxTextItem = true;

			Layer_offsetX = (s_gllib_instance.GetScreenWidth()/2 - m_gameData[1][0][2]);
			Layer_offsetY = (s_gllib_instance.GetScreenHeight()/2 - m_gameData[1][0][3]);

			GUI_MenuInit(0, 2, 0, 5, 0, 3);
			GUI_CreateMainMenuTransition(2, 0);
			GUI_ResetMenuState();

			// This must run after Layer_offsetX/Y are set. Plants and bubbles bake the offset into
			// their position now, while fish add it at draw time.
			InitMenuWaterObject();
			TouchManager.touchIDs.m_touchID_cheat = new int[3];
			// There are three 60x50 cheat strips across the top left. Only the first is active in
			// splash mode, and the other two only once cheats are unlocked.
			TouchManager.touchIDs.m_touchID_cheat[0] = TouchManager.addArea(0, 0, 60, 50);
			TouchManager.touchIDs.m_touchID_cheat[1] = TouchManager.addArea(60, 0, 60, 50);
			TouchManager.touchIDs.m_touchID_cheat[2] = TouchManager.addArea(120, 0, 60, 50);

			if(OpenCheatInSplash)
			{
				TouchManager.setActiveArea(TouchManager.touchIDs.m_touchID_cheat[0], true);
				if(cheatUnlocked)
				{
					TouchManager.setActiveArea(TouchManager.touchIDs.m_touchID_cheat[1], true);
					TouchManager.setActiveArea(TouchManager.touchIDs.m_touchID_cheat[2], true);
				}
			}

			// The 80x80 sound area sits in the bottom-right corner. Its icon is painted at its
			// centre, 40 px in from each edge.
			TouchManager.touchIDs.m_touchID_Sound = TouchManager.addArea(GetScreenWidth()-80, GetScreenHeight()-80, 80, 80);
			TouchManager.setActiveArea(TouchManager.touchIDs.m_touchID_Sound, true);
		}

		// Reset
		if (message == 3)
		{
			freeMenuWaterObject();

			// Save last selection
			s_menuLastIndex[ 0 ] = s_menuSelection;
		}

		// Update
		if (message == 1)
		{
			if(s_overlayEventOccured == false){
				UpdateMenuWaterObject();
				CheatUnlockUpdate();
				GUI_MenuUpdate();

				boolean isTouchedButtom = false;
				if (TouchManager.ifReleased())
				{
					// Menu item areas are added in Enter before the cheat and sound areas. Any
					// released id below the first cheat id is therefore a menu button, and the
					// sound area never counts as one.
					if(TouchManager.getReleasedAreaId() != -1 && TouchManager.getReleasedAreaId() < TouchManager.touchIDs.m_touchID_cheat[0]){
						isTouchedButtom = true;
						PlaySound(12);
					}
					if(TouchManager.getReleasedAreaId() == TouchManager.touchIDs.m_touchID_Sound){
						if(s_isSoundEnabled == false){
							setSoundEnable(true);
							PlaySound(12);
							PlayMusic(0, true);
						}else{
							StopSound();
							setSoundEnable(false);
						}
					}
				}
				int idDragged = TouchManager.getDraggedAreaId();
				for (int i = 0; i != TouchManager.touchIDs.m_touchID_MenuItems.length; i++)
				{
					if (TouchManager.touchIDs.m_touchID_MenuItems[i] == idDragged)
					{
						if (TouchManager.getAreaState(i) == false)
						{
							TouchManager.setAreaState(i, true);
						}
					}
					else
					{
						if (TouchManager.getAreaState(i) == true)
						{
							TouchManager.setAreaState(i, false);
						}
					}
				}

				// Button pressed
				int keycode = WasAnyKeyReleased();
				if (keycode == 18 || keycode == 5 || keycode == 11 || isTouchedButtom)
				{
					// The top four bits of a menu entry are masked off before its item id is
					// compared.
					if ((cGame.s_menuCurrent[cGame.s_menuSelection] & 0xfffffff) == 42)
					{
						s_menuTransition = 4;
						s_loadingNextState = 7;
						s_menuLastIndex[1] = 0;
					}
					else if ((cGame.s_menuCurrent[cGame.s_menuSelection] & 0xfffffff) == 49)
					{
						s_menuTransition = 4;
						s_loadingNextState = 35;
					}
					else if ((cGame.s_menuCurrent[cGame.s_menuSelection] & 0xfffffff) == 48)
					{
						s_menuTransition = 4;
						s_loadingNextState = 36;
					}
					else if ((cGame.s_menuCurrent[cGame.s_menuSelection] & 0xfffffff) == 50)
					{
						s_menuTransition = 4;
						s_loadingNextState = 8;
						s_menuLastIndex[2] = 0;
					}
					else if ((cGame.s_menuCurrent[cGame.s_menuSelection] & 0xfffffff) == 51)
					{
						s_menuTransition = 4;
						s_loadingNextState = 103;
					}
					else if ((cGame.s_menuCurrent[cGame.s_menuSelection] & 0xfffffff) == 53)
					{
						s_menuTransition = 4;
						s_loadingNextState = 15;
					}
					else if ((cGame.s_menuCurrent[cGame.s_menuSelection] & 0xfffffff) == 55)
					{
						if(useButtonExit){
							// Quit confirmation
							s_menuTransition = 2;
							Overlay_Confirm(38, 0, true);

							s_menuState = 3;

							int[] skal = new int[4];
							skal[0] = GetScreenWidth()/2 - 100;
							skal[1] = GetScreenHeight()/2 + 8;
							skal[2] = 70;
							skal[3] = 70;
							int[] skar = new int[4];
							skar[0] = GetScreenWidth()/2 + 20;
							skar[1] = GetScreenHeight()/2 + 8;
							skar[2] = 70;
							skar[3] = 70;
							TouchManager.setSoftKeyArea(skal, skar);
							TouchManager.initSoftKeyArea(2, 3);
						}else{
							s_menuTransition = 4;
							s_loadingNextState = 104;
						}
					}
					else if ((cGame.s_menuCurrent[cGame.s_menuSelection] & 0xfffffff) == 28)
					{
						s_menuTransition = 4;
						s_loadingNextState = 105;
					}


					// A confirm overlay goes straight to state 3. Other choices play the activated
					// animation and wait 500 in state 2 first.
					if (s_menuTransition == 2)
					{
						s_menuState = 3;
					}
					else
					{
						GUI_MenuSetActivatedAnim();
						s_menuState = 2;
						s_menuStateTimer = 500;
					}
				}



				if (TouchManager.getSoftKeyState(true) == 1)
				{
					s_menuTransition = 2;
					Overlay_Confirm(38, 0, true);

					s_menuState = 3;

					int[] skal = new int[4];
					skal[0] = GetScreenWidth()/2 - 100;
					skal[1] = GetScreenHeight()/2 + 8;
					skal[2] = 70;
					skal[3] = 70;
					int[] skar = new int[4];
					skar[0] = GetScreenWidth()/2 + 20;
					skar[1] = GetScreenHeight()/2 + 8;
					skar[2] = 70;
					skar[3] = 70;
					TouchManager.setSoftKeyArea(skal, skar);
					TouchManager.initSoftKeyArea(2, 3);
				}
			}
			else
			{
				s_overlayEventOccured = false;
				s_genericTimer = 0;
				s_genericCounter = 1;
				// Quitting returns before the menu state update runs.
				if (s_overlayID == 38 && s_overlayStatus == 1) // 1 == YES triggered
				{
					s_gllib_instance.Quit();
					return;
				}
			}

			// Update state
			boolean isUpdating = GUI_UpdateMenuState(s_game_frameDT);
			if (isUpdating)
			{
				s_refreshAll = true;

				if (s_menuState == 3)
				{
					Menu_UpdateStateTransition(s_menuTransition, s_loadingNextState, s_loadingType);
				}
			}

			// A full repaint is requested every frame, whatever the menu state.
			s_refreshAll = true;
		}

		// Repaint
		if (message == 2)
		{
			// Repaint also runs after an interruption so the screen is restored.
			if (s_refreshAll || GLLib.s_game_interruptNotify)
			{
				GUI_PaintLayerElement(1, 0);
				drawMenuWaterObject();
				GUI_PaintLayerElement(1, 1);
				if (s_overlayIsActive == false)
				{
					GUI_PaintLayer(2);
				}
				if(s_isSoundEnabled){
					m_spritesGUI[1].PaintFrame(g, 10, GetScreenWidth()-40, GetScreenHeight()-40, 0);
				}else{
					m_spritesGUI[1].PaintFrame(g, 11, GetScreenWidth()-40, GetScreenHeight()-40, 0);
				}
				s_refreshAll = false;
			}
		}
	}

	private void InitMenuWaterObject()
	{
		rnd = (int) (System.currentTimeMillis() % 500L);
		menuFishs = new int[8][];
		menuFishsPlayer = new GLLibPlayer[8];
		menuPlantsPlayer = new GLLibPlayer[2];
		menuShuiPaoPlayer = new GLLibPlayer[2];
		int i;
		for (i = 0; i < 8; i++)
		{
			menuFishs[i] = new int[2];


			if (i < 5)
			{
				menuFishsPlayer[i] = new GLLibPlayer(s_gameFishSprites[0], 0, 0);
				// rnd is 0..499, so fish 0-4 start at x 80..679 and y 100..399 (rnd 0, i 1: x 260,
				// y 210). Fish 5-7 start at x 100..699 and y 130..409.
				menuFishs[i][0] = (rnd + i * 180) % 600 + 80;
				menuFishs[i][1] = (rnd + i * 110) % 300 + 100;
			}
			else
			{
				menuFishsPlayer[i] = new GLLibPlayer(s_gameFishSprites[1], 0, 0);
				menuFishs[i][0] = (rnd + i * 140) % 600 + 100;
				menuFishs[i][1] = (rnd + i * 130) % 280 + 130;
			}

			//Set Fish's Animation
			if (i % 2 == 0)
			{
				menuFishsPlayer[i].SetAnim(0, -1);
			}
			else
			{
				menuFishsPlayer[i].SetAnim(1, -1);
			}
		}
		for (i = 0; i < 2; i++)
		{
			//Plants
			menuPlantsPlayer[i] = new GLLibPlayer(s_gameSprites[5], (rnd + i * 150) % 500 + 180 + Layer_offsetX, Layer_offsetY + 420);
			menuPlantsPlayer[i].SetAnim(i, -1);
			menuShuiPaoPlayer[i] = new GLLibPlayer(s_gameSprites[5], i * 160 + 200+Layer_offsetX, Layer_offsetY+360);
			menuShuiPaoPlayer[i].SetAnim(i + 1, -1);
		}
	}
	private void UpdateMenuWaterObject()
	{
		int i;
		for (i = 0; i < 8; i++)
		{

			menuFishsPlayer[i].Update(GLLib.s_game_frameDT);

			// Swim in the direction of the current animation
			if (menuFishsPlayer[i].GetAnim() == 0)
			{
				menuFishs[i][0]--;
			}
			else
			{
				menuFishs[i][0]++;
			}

			// Wrap around at the clip edges
			if (menuFishs[i][0] > GetClipWidth())
			{
				menuFishs[i][0] = 0;
			}
			else if (menuFishs[i][0] < 0)
			{
				menuFishs[i][0] = GetClipWidth();
			}
		}
		for (i = 0; i < 2; i++)
		{
			menuPlantsPlayer[i].Update(GLLib.s_game_frameDT);
			menuShuiPaoPlayer[i].Update(GLLib.s_game_frameDT);
		}
	}

	private void drawMenuWaterObject()
	{
		int i;
		for (i = 0; i < 8; i++)
		{

			menuFishsPlayer[i].SetPos(menuFishs[i][0]+Layer_offsetX, menuFishs[i][1]+Layer_offsetY);
			menuFishsPlayer[i].Render();
		}
		for (i = 0; i < 2; i++)
		{
			menuPlantsPlayer[i].Render();
			menuShuiPaoPlayer[i].Render();
		}


	}

	private void freeMenuWaterObject()
	{
		// The water objects are re-created on the next Enter.
		menuFishs = null;
		menuFishsPlayer = null;
		menuPlantsPlayer = null;
		menuShuiPaoPlayer = null;
	}

	public void game_handleMessage_STATE_MENU_INGAME(int message)
			throws Exception
	{
		// Enter
		if (message == 0)
		{
			Menu_Init(3, cGame.MENU_INGAME_DEF, 9);
			Softkeys_Init(-1, -1, false);

			s_genericCounter = 1;
			s_genericTimer = 0;
			s_refreshAll = true;
			s_UseGfxTextItem = false;
			GUI_MenuInit(3, 10, 0, 11, 0, 10);
			GUI_ResetMenuState();

			Layer_offsetX = 0;
			Layer_offsetY = 0;

			is_showIGMHelp = false;

			StopSound();


		}

		// Reset
		if (message == 3)
		{
			// Save last selection
			s_menuLastIndex[3] = s_menuSelection;
		}

		// Update
		if (message == 1)
		{
			if (s_overlayEventOccured)
			{
				s_overlayEventOccured = false;
				s_genericTimer = 0;
				s_genericCounter = 1;
				// Confirming leaves through the loading state with UNLOADING_GENERIC, then goes to
				// state 7.
				if (s_overlayID == 113 && s_overlayStatus == 1) // 1 == YES triggered
				{
					s_loadingType = UNLOADING_GENERIC;
					s_loadingNextState = 7;
					SwitchState(4);
					return;
				}
			}
			else
			{
				if (s_menuItemActivated < 0)
				{
					GUI_MenuUpdateInput();
				}

				boolean isTouchedButtom = false;
				if (TouchManager.ifReleased() && TouchManager.getReleasedAreaId() != -1)
				{
					isTouchedButtom = true;
					PlaySound(12);
				}

				// Button pressed
				int keycode = WasAnyKeyReleased();
				if (keycode == 18 || keycode == 5 || keycode == 11 || isTouchedButtom)
				{
					switch (s_menuSelection)
					{
						case 0 ://CONTINUE
							s_menuTransition = 4;
							s_loadingNextState = 100;
							is_showIGMHelp = false;
							break;
						case 1 ://MAIN MENU
							s_menuTransition = 2;
							Overlay_Confirm(113, 0, true);
							int[] skal = {GetScreenWidth() / 2 - 110, GetScreenHeight() / 2 - 10, 100, 100};
							int[] skar = {GetScreenWidth() / 2 + 10, GetScreenHeight() / 2 - 10, 100, 100};
							TouchManager.setSoftKeyArea(skal, skar);
							TouchManager.initSoftKeyArea(2, 3);
							is_showIGMHelp = false;
							break;
						case 2 : //HELP
							is_showIGMHelp = !is_showIGMHelp;
							s_refreshAll = true;
							if (is_showIGMHelp)
							{
								s_loadingCurrentStep = 70;
							}
							break;

						case 3://SOUND
							is_showIGMHelp = false;
							if (s_isSoundEnabled == false)
							{
								setSoundEnable(true);
								PlaySound(12);
							}
							else
							{
								setSoundEnable(false);
							}
							// The selection moves off the sound item after toggling.
							s_menuSelection = 4;
							break;

						default:
							break;
					}

					// A release on the last menu-item area leaves the in-game menu, whichever item
					// was selected.
					if (TouchManager.getReleasedAreaId() == TouchManager.touchIDs.m_touchID_MenuItems.length - 1)
					{
						s_loadingNextState = 101;
						is_showIGMHelp = false;
					}

					if (s_menuTransition == 2)
					{
						s_menuState = 3;
					}
					else
					{
						s_menuState = 2;
						s_menuStateTimer = 500;
					}

				}
				else if (keycode == 19)
				{
					s_menuState = 2;
					s_menuStateTimer = 500;
					s_menuTransition = 4;
					s_loadingNextState = 101;
				}

				// Slide the menu out before leaving
				if (s_loadingNextState == 101)
				{
					// Enter sets Layer_offsetX to 0, so steps of 25 reach -200 exactly after 8
					// frames. Any other start or step would miss the equality test and slide
					// forever.
					Layer_offsetX -= 25;
					if (Layer_offsetX == -200)
					{
						s_menuState = 2;
						s_menuStateTimer = 500;
						s_menuTransition = 4;
					}
				}
			}
			// The help text only scrolls while the menu is not sliding out.
			if (!s_overlayIsActive && Layer_offsetX > -1)
			{
				s_loadingCurrentStep = updateTextScroll(s_loadingCurrentStep);
			}

			// Update state
			boolean isUpdating = GUI_UpdateMenuState(s_game_frameDT);
			if (isUpdating)
			{
				s_refreshAll = true;

				// Make sure to take the last frame of the slide-out transition
				if (s_menuState == 3)
				{
					Menu_UpdateStateTransition(s_menuTransition, s_loadingNextState, s_loadingType);
				}
			}

			s_refreshAll = true;
		}

		// Repaint
		if (message == 2)
		{
			if (s_refreshAll || GLLib.s_game_interruptNotify)
			{
				if (is_showIGMHelp)
				{
					g.fillRect(0, 0, GetScreenWidth(), GetScreenHeight());
				}
				else
				{
					doDraw(g);
					// The 64x64 black image is tiled with one extra column and row so partial
					// tiles cover the edges; 800 px wide takes 13 columns.
					for (int i = 0; i < GetScreenWidth()/64+1; i++)
						for (int j = 0; j < GetScreenHeight()/64+1; j++)
							g.drawImage(aBlackImg, i*64, j*64, 0x10|0x04);
				}
				if (s_overlayIsActive == false)
				{
					GUI_PaintLayer(8);
					GUI_PaintLayer(10);

					if (is_showIGMHelp)
					{
						GUI_PaintGfxItem(12, m_gameData[12][0], (GetScreenWidth() - 164) / 2 + 164 - m_gameData[12][0][2], GetScreenHeight() / 2 - (200 - 15) - 55);
						g.setClip((GetScreenWidth() - 164) / 2 + 164 - 170, GetScreenHeight() / 2 - (200 - 15), 340, 340 + 30);
						s_gameSprites[27].DrawPageB(g, s_genericStringBuffer, s_genericStringFormat, (GetScreenWidth() - 164) / 2 + 164, s_loadingCurrentStep, 0, 100, 17);
					}
					else
					{
						SetClip(0, 0, GetScreenWidth(), GetScreenHeight());

						if (Layer_offsetX > -1)
						{
							m_spriteLoadingBar.PaintFrame(g, 22, (GetScreenWidth() - 164) / 2 + 164, GetScreenHeight() >> 1, 3);
							s_gameSprites[27].DrawPageB(g, s_LevelStringBuffer, s_LevelStringFormat, (GetScreenWidth() - 164) / 2 + 164, GetScreenHeight() / 2 - 15, 0, 7, 3); //Center
						}
					}
				}
				else
				{
					SetClip(0, 0, GetScreenWidth(), GetScreenHeight());
				}
				s_refreshAll = false;
			}

		}
	}

	public void game_handleMessage_STATE_ABOUT(int message)
			throws Exception
	{
		// Enter
		if (message == 0)
		{
			Softkeys_Init(2, -1, false);

			s_genericStringBuffer = GetString(65);
			s_genericStringBuffer = StringFormat(s_genericStringBuffer, s_application.getAppProperty("MIDlet-Version"));
			s_genericStringFormat = s_gameSprites[27].WraptextB(s_genericStringBuffer, GetScreenWidth()-250, 0);
			s_loadingCurrentStep = 70+Layer_offsetY;
			// The first entry of the wrap table is multiplied by the line pitch to get the text
			// height. A 20 px margin is added for the scroll limit.
			int maxY = s_genericStringFormat[0] * (s_gameSprites[27].GetLineHeight() + s_gameSprites[27].GetLineSpacing());
			setMaxoffsetY(maxY+20);
			scrollingSpeed = 0;
			Layer_offsetX = (s_gllib_instance.GetScreenWidth()/2 - m_gameData[7][0][2]);
			Layer_offsetY = (s_gllib_instance.GetScreenHeight()/2 - m_gameData[7][0][3]);

			s_refreshAll = true;
		}

		// Update
		if (message == 1)
		{
			int keycode = WasAnyKeyPressed();
			// Back, or the left soft key, returns to state 6.
			if (keycode == 19 || TouchManager.getSoftKeyState(true) == 1)
			{
				SwitchState(6);
			}

			// Smooth text scrolling
			s_loadingCurrentStep = updateTextScroll(s_loadingCurrentStep);
		}

		// Repaint
		if (message == 2)
		{
			if (s_refreshAll)
			{
				SetColor(0);
				FillRect(0, 0, GetScreenWidth(), GetScreenHeight());
				GUI_PaintLayerElement(7, 0);
				// The clip is as wide as the wrap width (screen width minus 250), starting 125 px
				// into the layer, so wrapped lines fit inside it.
				SetClip(Layer_offsetX + 125, Layer_offsetY + 70 - 7, GetScreenWidth()-250, 340 + 30);
				s_gameSprites[27].DrawPageB(g, s_genericStringBuffer, s_genericStringFormat, GetScreenWidth() >> 1, s_loadingCurrentStep, 0, 100, 17);

				SetClip(0, 0, GetScreenWidth(), GetScreenHeight());
				s_refreshAll = false;
			}
		}
	}

	static void setMaxoffsetY(int Y)
	{
		MAXOFFSETY = Y;
	}

	static int updateTextScroll(int textOffsetY)
	{
		int temp = textOffsetY;
		if (TouchManager.ifPressed())//Clicked
		{
			textPressY = TouchManager.getPressedY();
			textPreDragY = textPressY;
			// The press counts as one frame, so the speed divide on release starts from the frame
			// time, not zero.
			textPressTime = GLLib.s_game_frameDT;
		}
		if (TouchManager.ifReleased())
		{
			textMoveDes = TouchManager.getReleasedY() - textPressY ;
			// Speed is pixels per 1000 ms of frame time, scaled by 3; the divide comes before the
			// *3. A 50 px flick over 100 ms gives 50*1000/100*3 = 1500.
			scrollingSpeed = textMoveDes * 1000 / textPressTime * 3;
		}
		if (TouchManager.ifDragged())
		{
			textPressTime += GLLib.s_game_frameDT;
			textOffsetY += TouchManager.getDraggedY() - textPreDragY ;
			textPreDragY = TouchManager.getDraggedY();
		}
		else
		{
			// Keep scrolling with the remaining speed
			scrollSpeedSave += scrollingSpeed;
			// Each frameDT of saved speed moves the text one pixel. A positive remainder up to
			// frameDT carries to the next frame, and a negative one is paid off until it is no
			// longer below zero.
			if (scrollSpeedSave >= 0)
			{
				while (scrollSpeedSave > GLLib.s_game_frameDT)
				{
					scrollSpeedSave -= GLLib.s_game_frameDT;
					textOffsetY++;
				}
			}
			else
			{
				while (scrollSpeedSave < 0)
				{
					scrollSpeedSave += GLLib.s_game_frameDT;
					textOffsetY--;
				}
			}

			// Speeds above 10 lose a tenth plus 5 each frame (1500 becomes 1345). Speeds below -5
			// move toward zero the same way (-100 becomes -85). Anything between snaps to 0.
			if (scrollingSpeed > 10)
			{
				//decay
				scrollingSpeed -= scrollingSpeed / 10 + 5;
			}
			else if (scrollingSpeed < -5)
			{
				//increase
				scrollingSpeed += 5 - scrollingSpeed / 10;
			}
			else
			{
				scrollingSpeed = 0;
			}
		}
		// Scrolling past either end wraps around rather than clamping: below 400 down it jumps to
		// the top of the text, and past -MAXOFFSETY it restarts at 370.
		if (textOffsetY > 400)
		{
			textOffsetY = -MAXOFFSETY;//Max
		}
		if (textOffsetY < -MAXOFFSETY)
		{
			textOffsetY = 370;
		}
		if (temp != textOffsetY)
		{
			s_refreshAll = true;
		}
		return textOffsetY;
	}

}
