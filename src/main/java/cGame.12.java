import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class cGame extends GLLib implements IDefines,ILoading, IStates, ISprites, ISpriteManager, IMenus, IImages, IPathfinding, IVibration, IGameLevel, ISoundManager, DATA,LobbyObserver
{
	public static int          	Layer_offsetX,
									Layer_offsetY;

	static int   				s_menuState = -1;

	public static int   		s_menuTransition = 0;

	static int   				s_menuStateTimer;

	public static int   		s_menuSelection = 0,
								s_pfxSampleEffect = -1;

	public static boolean 		s_overlayIsActive 		= false,
								s_overlayEventOccured 	= false;
	
	public static int 			s_genericCounter,
								s_genericTimer,
								s_loadingCurrentStep,
								s_loadingNextState,
								s_overlayStatus,
								s_overlayID,
								s_loadingType[],
								s_loadingLevel;

	public static String		s_genericStringBuffer;
	public static short[]		s_genericStringFormat;

	public static boolean		s_isSoundEnabled	= true;

	public static ASprite[] 	s_gameSprites;
	public static int			s_gameLanguage;
	public static boolean		s_refreshAll;
	public static int			s_menuLastIndex[]		= { 0, 0, 0, 0, 0, 0, 0, 0 };
	public static final int[]LOADING_TYPE_GAMEPLAY							= { LOADING_TYPE_STRING_ID, LOADING_TYPE_MAP };
	static short[][][]  		m_gameData;
	static ASprite[] 			m_spritesGUI;

	static int                  bImgW,
								bImgH,
								coverPngW,
								coverPngH,
								coverPngCount;

	Image						bImg_puzzle,
								coverImg;
	
	/*
	 * 获取关卡时间的成绩~
	 */
	private int timeToScore(int time,int level) 
	{

		// Milliseconds are truncated to whole seconds before scaling. For example, 2999 ms counts
		// as 2 s. level must index MyConst.timeScore.
		int s = time/1000;

		return s*MyConst.timeScore[level];
	}
	
	public void game_handleMessage_STATE_HELP(int message) throws Exception 
	{
		// Handlers follow one message code scheme: 0 sets up, 1 updates, 2 paints, 3 cleans up on
		// exit.
		if (message == 0) 
		{
			Softkeys_Init(2, -1, false);

			s_genericStringBuffer = GetString(67);
			s_genericStringFormat = null;
			s_genericStringFormat = s_gameSprites[27].WraptextB(
					s_genericStringBuffer, 560, 350);// 设置显示文字宽度

			s_loadingCurrentStep = Layer_offsetY + 70;
			// Scroll limit is line count times line pitch. For example, 10 lines at 20 + 4 pixels
			// gives 240, plus a 20-pixel margin.
			int maxY = s_genericStringFormat[0]
					* (s_gameSprites[27].GetLineHeight() + s_gameSprites[27]
							.GetLineSpacing());
			setMaxoffsetY(maxY + 20);
			scrollingSpeed = 0;

			Layer_offsetX = GetScreenWidth() / 2 - m_gameData[7][0][2];
			Layer_offsetY = GetScreenHeight() / 2 - m_gameData[7][0][3];

			s_refreshAll = true;
		}
		if (message == 1) {
			if (TouchManager.getSoftKeyState(true) == 1) {
				SwitchState(6);
			}

			s_loadingCurrentStep = updateTextScroll(s_loadingCurrentStep);
		}

		// Painting happens only when a refresh was requested, so the help page is drawn once after
		// set-up.
		if (message == 2 && s_refreshAll) {
			s_gameSprites[27].SetCurrentPalette(0);

			SetColor(0);
			FillRect(0, 0, GetScreenWidth(), GetScreenHeight());
			GUI_PaintLayerElement(7, 0);

			SetClip(Layer_offsetX + 135, Layer_offsetY + 70 - 7,
					580, 370);

			s_gameSprites[27].DrawPageB(g, s_genericStringBuffer,
					s_genericStringFormat, GetScreenWidth() >> 1,
					s_loadingCurrentStep, 0, 100, 17);

			SetClip(0, 0, GetScreenWidth(), GetScreenHeight());

			s_refreshAll = false;
		}

		if (message == 3) {
			Layer_offsetX = 0;
			Layer_offsetY = 0;
		}
	}
	public void game_handleMessage_STATE_ACHIVEMENT(int message) throws Exception 
	{
		if (message == 0) 
		{
			Softkeys_Init(2, -1, false);
			s_refreshAll = true;
		}
		if (message == 1) {
			if (TouchManager.getSoftKeyState(true) == 1) {
				SwitchState(6);
			}
		}
		if (message == 2 && s_refreshAll) {
			GUI_PaintLayerElement(7, 0);
			s_refreshAll = false;
		}
	}
	public void game_handleMessage_STATE_PUZZLE(int message) throws Exception {
		if (message == 0) {
			Softkeys_Init(2, -1, false);

			Layer_offsetX = GetScreenWidth() / 2 - m_gameData[7][0][2];
			Layer_offsetY = GetScreenHeight() / 2 - m_gameData[7][0][3];

			s_refreshAll = true;

			LoadPuzzleSmallPng();
			
			int offx = 0, offy;

			TouchManager.touchIDs.m_touchID_MenuItems = new int[9];
			
			// All 9 areas take their size from picture 0, so that image must have loaded.
			int w = sImg_puzzle[0].getWidth();
			int h = sImg_puzzle[0].getHeight();
			// Lays the 9 pictures out on a 3x3 grid. Column comes from i % 3 (0 left, 1 middle, 2
			// right) and row from i / 3. For example i = 5 gives offx = 180, offy = 0.
			for (int i = 0; i < 9; i++) {
				if (i % 3 == 0) {
					offx = -180;
				} else if ((i + 1) % 3 == 0) {
					offx = 180;
				} else if ((i + 2) % 3 == 0) {
					offx = 0;
				}

				// 再加上图片本身的偏移量
				offx = offx - w / 2;

				if (i < 3) {
					offy = -120;
				} else if (i > 5) {
					offy = 120;
				} else {
					offy = 0;
				}
				// 再加上图片本身的偏移量
				offy = offy - h / 2;

				TouchManager.touchIDs.m_touchID_MenuItems[i] = TouchManager.addArea(
						GetScreenWidth() / 2 + offx, GetScreenHeight() / 2
								+ offy, w, h);
				// 拟开放几个

				TouchManager.setActiveArea(0, mUnlockBigNumber + 1, true);
			}

		}
		// ** Update.
		if (message == 1) {
			// Process soft-key.
			if (TouchManager.getSoftKeyState(true) == 1) {
				SwitchState(6);
			}

			if (TouchManager.ifReleased()) {
				int idrealeas = TouchManager.getReleasedAreaId();
				for (int i = 0; i < 9; i++) {
					if (TouchManager.touchIDs.m_touchID_MenuItems[i] == idrealeas) {
						// 设定选中的拼图ID
						SwitchState(106);
						currentPICUTRE_TYPE = i;

					}
				}
			}
		}
		
		if( message == 2 && s_refreshAll )
		{	
			s_gameSprites[27].SetCurrentPalette(1);
			SetColor(0);
			FillRect(0,0,GetScreenWidth(),GetScreenHeight());
			GUI_PaintLayerElement( 7, 0 );
			
			paintPreviewPuzzle(GetScreenWidth()/2,GetScreenHeight()/2,180,120);
			
			// Clean up.
			s_refreshAll = false;
		}
		
		if (message == 3) {
			Layer_offsetX = 0;
			Layer_offsetY = 0;

			freePuzzleSmallPng();
		}

	}

	private void paintPreviewPuzzle(int x, int y, int offsetX, int offsetY) {
	

		int offx = 0, offy;
		// Integer percentage of revealed pieces in the current picture. With mUnlockSmallNumber =
		// 2 and 6 pieces, (2 + 1) * 100 / 6 = 50; the result is truncated, not rounded.
		int finish = (mUnlockSmallNumber + 1) * 100
				/ IPuzzle.Design[mUnlockBigNumber][0].length;
		
		for (int i = 0; i < 9; i++) {
			if (i % 3 == 0) {
				offx = -offsetX;
			} else if ((i + 1) % 3 == 0) {
				offx = offsetX;
			} else if ((i + 2) % 3 == 0) {
				offx = 0;
			}

			if (i < 3) {
				offy = -offsetY;
			} else if (i > 5) {
				offy = offsetY;
			} else {
				offy = 0;
			}

			//绘制画面
			g.drawImage(sImg_puzzle[i], x + offx, y + offy, Graphics.VCENTER
					| Graphics.HCENTER);
			// 画面上的完成度数字
			if (i < mUnlockBigNumber) {
				s_gameSprites[27].DrawString(g, 100 + "%", x + offx, y + offy
						+ 55, Graphics.VCENTER
						| Graphics.HCENTER);
			} else if (i == mUnlockBigNumber) {
				s_gameSprites[27].DrawString(g, finish + "%", x + offx, y
						+ offy + 55,
						Graphics.VCENTER | Graphics.HCENTER);
			} else {
				m_spritesGUI[1].PaintFrame(g, 47, x
						+ offx, y + offy, 0x0);

			}
		}
	}

	Image[] sImg_puzzle;

	private void freePuzzleSmallPng() {
		// Only the entries are released; the array itself stays allocated.
		if (sImg_puzzle != null) 
		{
			for (int i = 0; i < 9; i++) 
			{
				sImg_puzzle[i] = null;
			}
		}
	}

	private void LoadPuzzleSmallPng() 
	{
		sImg_puzzle = new Image[9];
		for (int i = 0; i < 9; i++) 
		{
			try 
			{
				sImg_puzzle[i] = Image.createImage("s"+i);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				// Stops at the first image that fails to load; that slot and every later slot stay
				// null.
				break;
			}
		}
	}
	
	
	
	public void game_handleMessage_STATE_NAKED(int message) throws Exception 
	{
		if (message == 0) 
		{
			Softkeys_Init(2, -1, false);
			s_refreshAll = true;
			
			String pngName;
			
			Layer_offsetX = GetScreenWidth() / 2 - m_gameData[7][0][2];
			Layer_offsetY = GetScreenHeight() / 2 - m_gameData[7][0][3];
			
			coverPngCount = IPuzzle.Design[currentPICUTRE_TYPE][0].length;
			
			// The cover tile size depends on the piece count: 4 pieces use 135x210, 6 use 135x140,
			// any other count uses 90x140.
			if( coverPngCount  == 4 )
			{
				pngName = "135x210";
			}else if (coverPngCount  == 6){
				pngName = "135x140";
			}else
			{
				pngName = "90x140";
			}
			
			try {
				bImg_puzzle = Image.createImage("b"+currentPICUTRE_TYPE);
				coverImg = Image.createImage(pngName);			
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The card is drawn below with drawRegion transform 6, the MIDP quarter-turn rotation,
			// so on screen its width comes from the image height and its height from the width; 60
			// and 50 are subtracted for the frame border.
			bImgW = bImg_puzzle.getHeight() -  60;//边框-边框偏移
			bImgH = bImg_puzzle.getWidth() -  50;
			
			coverPngW = coverImg.getWidth();
			coverPngH = coverImg.getHeight();
		}
		// ** Update.
		if (message == 1) 
		{
			// Process soft-key.
			if (TouchManager.getSoftKeyState(true) == 1) {
				SwitchState(105);
			}
		}
		if (message == 2 && s_refreshAll) {

			SetColor(0);
			FillRect(0, 0, GetScreenWidth(), GetScreenHeight());
			GUI_PaintLayerElement(7, 0);
			
			//画卡片
			g.drawRegion(bImg_puzzle, 0, 0, bImg_puzzle.getWidth(), bImg_puzzle.getHeight(), 6,
					GetScreenWidth() / 2 , GetScreenHeight() / 2 , Graphics.HCENTER
							| Graphics.VCENTER);
			
			// Cards before mUnlockBigNumber are fully revealed and get no covers.
			if( currentPICUTRE_TYPE >= mUnlockBigNumber )	//可掀开的拼图
			{	
				//绘制底图
				int x = GetScreenWidth() / 2 - (bImgW / 2 - coverPngW/2);//底图的位置
				// x and y start at the centre of the corner cover (left edge, bottom edge of the
				// rotated card), so a grid offset of 0 sits flush with the border.
				int y = GetScreenHeight() / 2 + (bImgH / 2 - coverPngH/2);
				
				for( int i = 0 ; i< coverPngCount ; i++)
				{
					// Row 0 of the design holds 1-based piece numbers, hence the -1. Rows 2 and 3
					// give that piece's column and row in cover-image units.
					int coverNumber = IPuzzle.Design[currentPICUTRE_TYPE][0][i] - 1;
					// Covers stay only on pieces after mUnlockSmallNumber. With mUnlockSmallNumber
					// = 1, pieces 0 and 1 are revealed and the rest stay covered.
					if( mUnlockSmallNumber < i )
					{
					int offx = IPuzzle.Design[currentPICUTRE_TYPE][2][coverNumber] * coverPngW;
					int offy = IPuzzle.Design[currentPICUTRE_TYPE][3][coverNumber] *  coverPngH;;
					
					g.drawImage(coverImg,x + offx,y + offy , Graphics.VCENTER
						| Graphics.HCENTER);
					
					}
				}
			}
	
			s_refreshAll = false;
		}
		if (message == 3) 
		{
			Layer_offsetX = 0;
			Layer_offsetY = 0;

			coverPngCount  = 0;
			bImgW = 0;
			bImgH = 0;
			coverPngW = 0;
			coverPngH = 0;
			bImg_puzzle = null;
			
		}
	}
	public void game_handleMessage_STATE_SOUND_QUESTION(int message)	throws Exception 
	{
		if (message == 0) {
			// No soft-keys when waiting for this dialog
			Softkeys_Init(-1, -1, false);
			Overlay_Confirm(27, 0, false);
			s_overlayIsActive = true;
			s_genericCounter = 1;
			s_genericTimer = 0;
		}
		
		if( message == 1 )
		{
			if( s_overlayEventOccured)
			{
				s_overlayEventOccured = false;
				
				if( s_overlayID == 27)
				{
					 if( s_overlayStatus == 1 )
					 {
						s_isSoundEnabled = true;
					 }
					 else
					 {
						s_isSoundEnabled = false;
					}
				}
			}
			// Leaves for state 5 on the first update whether or not the dialog has answered.
			// Without an answer, s_isSoundEnabled keeps its current value.
			SwitchState(5);
		}
		if( message == 2 )
		{
			GUI_PaintGfxItem(0,0, 0, 0);
		}
	}
	
	
	
	private static int bottom_offsetX,
				bottom_offsetY,
				buttom_width,
				buttom_height ; //下标按钮
	
	static int scrollingSpeed; //速度
	
	public static int mUnlockBigNumber,
				mUnlockSmallNumber;
	
	public static boolean[] s_Level_unlock; // 关卡是否解锁
	
	//存取每关的记录中真身星数
	public static int mStarRecord[]; 

	public static int mStarTotol = 0;
		
	static int currentPICUTRE_TYPE = 0;

	public static int currentPag;

	private static boolean onlyOnePag;

	private static int[] pag_offsetX;

	public static int 			frameBufReleas[],
								frameBufPress[],
								frameBufThird[];
	
	public static int mScoreTotol; 
	public void game_handleMessage_STATE_MENU_SAMPLES(int message) throws Exception 
	{
		if (message == 0) {
			Softkeys_Init(2, 0, false);

			frameBufReleas = new int[15];
			frameBufPress = new int[15];
			frameBufThird = new int[15];

			// 设置最大的移动范围
			if( !onlyOnePag ){
				initBottomScroll();

			if (currentPag == 0) {
				bottom_offsetX = pag_offsetX[0];
			} else if (currentPag == 1) {
				bottom_offsetX = pag_offsetX[1];
			} else if (currentPag == 2) {
				bottom_offsetX = pag_offsetX[2];
			}
			}
			
			Layer_offsetX = GetScreenWidth() / 2 - m_gameData[7][0][2];
			Layer_offsetY = GetScreenHeight() / 2 - m_gameData[7][0][3];

			TouchManager.touchIDs.m_touchID_MenuItems = new int[15];
			
			//总共15个帧~

			int spritID, 
				frameID;
			for (int i = 0; i < 15; i++) {
			
				int GfxItemID = i;
				int x = m_gameData[4][GfxItemID][2];
				int y = m_gameData[4][GfxItemID][3];
				spritID = m_gameData[4][GfxItemID][5];
				frameID = m_gameData[4][GfxItemID][6];

				ASprite bottonAS = m_spritesGUI[spritID];
				int height = bottonAS.GetFrameHeight(frameID);
				int width = bottonAS.GetFrameWidth(frameID);
				// Layer data stores button centres; the touch area needs the top-left corner, so
				// half the frame size is subtracted.
				x = x - (width >> 1);
				y = y - (height >> 1);

					TouchManager.touchIDs.m_touchID_MenuItems[i] = TouchManager.addArea(
							Layer_offsetX + x, Layer_offsetY + y, width, height);
					frameBufReleas[i] = frameID;
					// The pressed look is always the sprite frame right after the released one.
					frameBufPress[i] = frameID + 1;
					
					if( !onlyOnePag )
					{
						// In paged mode only the twelfth button (i = 11) uses frame 46 as its
						// locked background; all others use 47.
						if ((i + 1) % 12 == 0) {
							frameBufThird[i] = 46; //变化底色
						} else {
							frameBufThird[i] = 47;
						}
					} else {
						frameBufThird[i] = 47;
					}
				
				if( !onlyOnePag ){
					if (i == 0) {
						buttom_width = width;
						buttom_height = height;
					}
				}
			}

			// 设置活动区域

			if( !onlyOnePag )
			{
				// Each page holds 12 levels, so s_Level_unlock must have at least (currentPag + 1)
				// * 12 entries.
				for (int i = currentPag * 12; i < ((currentPag + 1)) * 12; i++) 
				{
					if( s_Level_unlock[i] )
						TouchManager.setActiveArea(i, true);
				}
			}else
			{
				for (int i = 0; i < 15; i++) 
				{
					if( s_Level_unlock[i] )
						TouchManager.setActiveArea(i, true);
				}
			}
			
			s_pfxSampleEffect = 0;
			s_genericCounter = 1;
			s_genericTimer = 0;


			// Clean up.
			s_refreshAll = true;
		}
		
		if( message == 3 )
		{
			// Saves the selection on exit so the menu can restore it next time.
			s_menuLastIndex[1] = s_menuSelection;

			Layer_offsetX = 0;
			Layer_offsetY = 0;
			
			frameBufReleas = null;
			frameBufPress = null;
			frameBufThird = null;
		}
		
		boolean isUpdating = false;
		if (message == 1) 
		{
			int pre_bottom_offsetX = bottom_offsetX;
			int prePag = currentPag;

			if( !onlyOnePag )
			{
				bottom_offsetX = updateBottomScroll(bottom_offsetX, currentPag);
				// 更新新的页数
				if ( prePag != currentPag) {
					for (int i = currentPag * 12; i < (currentPag + 1) * 12; i++) {
					      if( s_Level_unlock[i]  )
					    	  TouchManager.setActiveArea(i, true);	
					}
				}	
					
				for( int i = 0 ; i < 15 ; i++)
				{
					// Every area is shifted by the current scroll offset on each update, using
					// button 0's size for all of them. This assumes all 15 buttons are the same
					// size.
					TouchManager.changeAreaPos(i, m_gameData[4][i][2] - buttom_width / 2 + Layer_offsetX
							+ bottom_offsetX, m_gameData[4][i][3] - buttom_height / 2
							+ Layer_offsetY + bottom_offsetY);
				}
			}
			
			int keycode = WasAnyKeyReleased();
			// Process soft-keys.
			if (keycode == 19 || TouchManager.getSoftKeyState(true) == 1) 
			{
				// Go to Main menu.
				s_menuState = 2;
				s_menuStateTimer = 500;
				s_menuTransition = 4;
				s_loadingNextState = 6;

			} 
			else 
			{
					// While the strip is moving, any pressed button goes back to its released
					// frame, so a swipe never leaves a button highlighted or starts a press.
					if (!onlyOnePag
							&& (pre_bottom_offsetX != bottom_offsetX || Math.abs(scrollingSpeed) > 0)) 
					{
						int iddrag = TouchManager.getDraggedAreaId();
						for (int i = 0; i < 15; i++) {
							if (TouchManager.touchIDs.m_touchID_MenuItems[i] == iddrag) 
							{
								if (TouchManager.getAreaState(i)) 
								{
									int GfxItemID = i;
									m_gameData[4][GfxItemID][6] = (short) frameBufReleas[i];
									TouchManager.setAreaState(i, false);
								}
							}
						}
					} else if (!onlyOnePag
							&& TouchManager.ifPressed()) // 按下
					{

						int idpress = TouchManager.getPressedAreaId();
						for (int i = 0; i < 15; i++) {
							if (TouchManager.touchIDs.m_touchID_MenuItems[i] == idpress) 
							{
								if (!TouchManager.getAreaState(i)) 
								{
									TouchManager.setAreaState(i, true);
									int GfxItemID = i;
									m_gameData[4][GfxItemID][6] = (short) frameBufPress[i];
								}
							}
						}
					} else if (TouchManager.ifReleased()) 
					{
						
						int idrealeas = TouchManager.getReleasedAreaId();
						for (int i = 0; i < 15; i++) {
							if (TouchManager.touchIDs.m_touchID_MenuItems[i] == idrealeas) 
							{
								///进入读取章节界面
								PlaySound(12);
								s_menuTransition = 1;
								s_loadingNextState = 100;
								s_loadingType = LOADING_TYPE_GAMEPLAY;
								s_loadingLevel = i;
								s_menuState = 3;
								
								// Only levels 5 and 10 set their display flags; every other level
								// clears both.
								if ( s_loadingLevel == 5) {
									displayImage1 = true;
								} else {
									displayImage1 = false;
								}
								if ( s_loadingLevel == 10) {
									displayImage2 = true;
								} else {
									displayImage2 = false;
								}
								break;
							}
						}
					}
	
					else if (TouchManager.ifDragged()) 
					{
						int iddrag = TouchManager.getDraggedAreaId();
						for (int i = 0; i < 15; i++) {
							if (TouchManager.touchIDs.m_touchID_MenuItems[i] != iddrag) {
								if (TouchManager.getAreaState(i)) {
									int GfxItemID = i;
									m_gameData[4][GfxItemID][6] = (short) frameBufReleas[i];
									TouchManager.setAreaState(i, false);
								}
							} else {
								if( onlyOnePag ){
									if (!TouchManager.getAreaState(i)) {
										int GfxItemID = i;
										m_gameData[4][GfxItemID][6] = (short) frameBufPress[i];
										TouchManager.setAreaState(i, true);
									}
								}
							}
						}
					}
			}

			isUpdating = GUI_UpdateMenuState(s_game_frameDT);
			if (isUpdating) {
				s_refreshAll = true;
				if (s_menuState == 3) {
					Menu_UpdateStateTransition(s_menuTransition,
							s_loadingNextState, s_loadingType);

				}

			}
			// Set unconditionally, so this menu repaints on every frame, not just on change.
			s_refreshAll = true;

		}
		// //** Paint.
		if (message == 2
				&& (s_refreshAll || GLLib.s_game_interruptNotify)) 
		{
			ASprite SCspriteC = s_gameSprites[29];

			GUI_PaintLayer(7);// 画背景
			g.setClip(GetScreenWidth() / 2 - 290, GetScreenHeight() / 2 - 180,
					580, 360);
			GUI_PaintLayer(4);

			int x, y;
			for (int i = 0; i < 15; i++) {
				x = m_gameData[4][i][2];
				y = m_gameData[4][i][3];
				if (!s_Level_unlock[i] )
				{
					m_spritesGUI[1].PaintFrame(g, frameBufThird[i],
							Layer_offsetX + x + bottom_offsetX, Layer_offsetY + y
									+ bottom_offsetY, 0x0);
				} else 
				{
					// A record of 1 to 3 lights that many of the three stars (frame 51); any other
					// value, including 0, shows all three unlit (frame 50).
					int[] frameIDs = new int[3];
					if( mStarRecord[i] == 1 )
					{
						frameIDs[0] = 51;
						frameIDs[1] = 50;
						frameIDs[2] = 50;
					}else if( mStarRecord[i] == 2 )
					{
						frameIDs[0] = 51;
						frameIDs[1] = 51;
						frameIDs[2] = 50;
					}else if( mStarRecord[i]== 3 )
					{
						frameIDs[0] = 51;
						frameIDs[1] = 51;
						frameIDs[2] = 51;
					}
					else {
						frameIDs[0] = 50;
						frameIDs[1] = 50;
						frameIDs[2] = 50;
					}
			
					//画三个框
					int frameSize = 30;
					m_spritesGUI[1].PaintFrame(g, frameIDs[0],
							bottom_offsetX + x + Layer_offsetX - frameSize, bottom_offsetY + y
									+ Layer_offsetY + 47, 0x0);
					m_spritesGUI[1].PaintFrame(g, frameIDs[1],
							bottom_offsetX + x + Layer_offsetX, bottom_offsetY + y
									+ Layer_offsetY + 47, 0x0);
					m_spritesGUI[1].PaintFrame(g, frameIDs[2],
							bottom_offsetX + x + Layer_offsetX + frameSize, bottom_offsetY + y
									+ Layer_offsetY + 47, 0x0);
				}
			}
			
			g.setClip(0, 0, GetScreenWidth(), GetScreenHeight());
			SCspriteC.DrawNumber(g, mScoreTotol, 0, m_gameData[7][2][2]
					+ Layer_offsetX + 65, m_gameData[7][2][3] + Layer_offsetY + 5,
					10);

			// 画星星
			SCspriteC.DrawNumber(g, mStarTotol, 0, m_gameData[7][1][2]
					+ Layer_offsetX + 10, m_gameData[7][1][3] + Layer_offsetY + 5,
					10);
			SCspriteC.DrawNumber(g, 45, 0, m_gameData[7][1][2]
					+ Layer_offsetX + 55, m_gameData[7][1][3] + Layer_offsetY + 5,
					10);
			
			if( !onlyOnePag ){
						g.setColor(0x12FFF1);
						// Page indicator: three 13-pixel boxes side by side, with the filled one
						// moved right by 13 pixels per page.
						g.fillRect(GetScreenWidth() / 2 - 5 - 13 + currentPag * 13, GetScreenHeight() / 2 + 160, 13,
								4);
						g.setColor(0x000000);
						g.drawRect(GetScreenWidth() / 2 - 5 - 13, GetScreenHeight() / 2 + 160, 13, 4);
						g.drawRect(GetScreenWidth() / 2 - 5, GetScreenHeight() / 2 + 160, 13, 4);
						g.drawRect(GetScreenWidth() / 2 - 5 + 13, GetScreenHeight() / 2 + 160, 13, 4);
			}
			

			// Clean up.
			s_refreshAll = false;
		}
	}
	private static boolean displayImage1,
					displayImage2;
	
	//切换语言~
	public void Load_LanguageText( int lang )
	{
		try {
			String file = "/" + Text_GetLanguageAsString(lang);
			Text_LoadTextFromPack(file, 0);
			// Assigned only after the text loads, so a failed load is silently ignored and keeps
			// the previous language.
			s_gameLanguage = lang;

		} catch (Exception e) 
		{
			
		}
	}
}
