import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class cGame extends GLLib implements IDefines, ILoading, IStates, ISprites, ISpriteManager, IMenus, IImages, IPathfinding, IVibration, IGameLevel, ISoundManager, DATA, LobbyObserver {
	public static int Layer_offsetX, Layer_offsetY;
public static World mGameWorld;
static Image aBlackImg;
static Image newMapPng;
static int frameCount;
	private static boolean displayImage1,displayImage2;
public static int[] mWeightRecord,mStarRecord,mOtherRecord,mLevleScore,mLevleWeight,mScoreRecord;
public static int mWeightTotol,mStarTotol,mScoreTotol;
public static int[] frameBufReleas,frameBufPress;

public void game_handleMessage_STATE_HOOKINIT(int message)throws Exception
{
	if(message == 0) // On Init
	{
		// Actors are cleared before the level data is loaded so that none carry over from the
		// previous level.
		cActor.ActorLists_ClearAll();
		Pack_Open("/16");
		FishLevel_Load(Pack_ReadData(ILevels.FISHTEST_LEVEL_DATA[s_loadingLevel]));
		Pack_Close();
		mGameWorld = null;
		mGameWorld = new World();
		mGameWorld.load(s_loadingLevel);
		if(displayImage1){
			newMapPng = Image.createImage("1t2");
		}
		if(displayImage2){
			newMapPng = Image.createImage("2t3");
		}
		// semi-transparent black 64x64 tile used to dim the screen
		if(aBlackImg == null){
			// 4096 is 64*64 pixels. Alpha 0xAF dims the screen without hiding it.
			int[] argb = new int[4096];
			for(int i = 0; i < 4096; i++){
				argb[i] = 0xAF000000;
			}
			aBlackImg = Image.createRGBImage(argb, 64, 64, true);
		}
	}

	if(message == 1) // On Update
	{
		if(TouchManager.ifReleased()){
			SwitchState(101);
		}
	}

	if(message == 2) // On Paint
	{
		ASprite SCspriteB = s_gameSprites[27];
		SCspriteB.SetCurrentPalette(0);
		DrawGradientRect(0, 0, GetScreenWidth(), GetScreenHeight(), 4500185, 1525912, 32);
		loadingBarPlayer.Render();
		g.setColor(16777215);
		m_spriteLoadingBar.PaintFrame(g, 22, GetScreenWidth()>>1, GetScreenHeight()*3/10, 3);
		if(!displayImage1 && !displayImage2){
			s_gameSprites[27].SetCurrentPalette(0);
			s_gameSprites[27].DrawPageB(g, s_LevelStringBuffer, s_LevelStringFormat, GetScreenWidth()>>1, GetScreenHeight()*3/10, 0, 8, 3);
		} else{
			g.drawImage(newMapPng, GetScreenWidth()>>1, GetScreenHeight()>>1, 3);
		}
		SCspriteB.DrawString(g, GetString(120)+"\\2"+(s_loadingLevel+1)+"\\1", LOADING_BAR_OFFSET_X, LOADING_BAR_OFFSET_Y-65, 3);
		// blinking prompt
		if(frameCount%20 < 10){
			SCspriteB.DrawString(g, GetString(121), LOADING_BAR_OFFSET_X, LOADING_BAR_OFFSET_Y-30, 3);
		}
		frameCount++;
	}

	if(message == 3) // On Deinit
	{
		// These are reset so that the map image shows only once, after the transition that set it.
		frameCount = 0;
		displayImage1 = false;
		displayImage2 = false;
		newMapPng = null;
	}

	if(message == 4) // On Reactivate
	{
		s_isGamePaused = false;
	}

	if(message == 5) // On Deactivate
	{
		s_isGamePaused = true;
	}
}

public static void addScore(int player, int specieId, int weight, int size)
{
	// player indexes arrays of length 3, which scorInit must create first. Only player 0 shows the
	// weight flash.
	mLevleScore[player]+=MyConst.FishType_SCORE[specieId];
	mLevleWeight[player]+= weight;
	if(player==0&&weight>0){
		Monkey.showFlashWeight(weight);
	}
	World.showWinCondition=3000;
}
public static void scorInit(){
	if(mLevleScore!=null){
		mLevleScore=null;
		mLevleWeight=null;
	}
mLevleScore=new int[3];//分数
mLevleWeight=new int[3];
	
}

/**
 * Splits number into an integer part and a fraction of reduce, keeping decimals fraction digits
 * and padding leading zeros. Worked values with reduce 1000: 12345 and 3 decimals gives "12.345";
 * 12005 gives "12.005"; 12000 gives "12.000"; 12345 with 1 decimal gives "12.3"; decimals 0 gives
 * "12".
 */
public static String intToSring(int number,int reduce,int decimals,char insertChar){
	int UpDigit=number/reduce;
	int LowDigit=number%reduce;
	int reduceForDigit=0;
	int zeroNumberAfterPointTrue = 0;
	int zeroNumberAfterPoint = 1;
	String number_Fen_Str_Format;
	
	number_Fen_Str_Format = UpDigit+"";
	if (decimals != 0)
	{
		while(reduce>1){
			reduce/=10;
			reduceForDigit++;
		}
		for (int i = 0; i < (reduceForDigit - decimals); i++)
		{
		   LowDigit /=10;
		}
		// Counts leading zeros in the kept fraction. For LowDigit 5 with 3 decimals, 5/10 and
		// 5/100 are zero, so two zeros are inserted before the 5.
		for (int checkRest = LowDigit;decimals > 0; decimals--)
		{
		   if (checkRest / zeroNumberAfterPoint == 0)
		     {
		         zeroNumberAfterPointTrue++;
		     }
		    zeroNumberAfterPoint *= 10;
		}
		number_Fen_Str_Format+=insertChar;
		while (zeroNumberAfterPointTrue > 0)
		{
		    number_Fen_Str_Format+="0";
		    zeroNumberAfterPointTrue--;
		}
		// A zero fraction is not appended because the padding loop already wrote every zero digit.
		if (LowDigit > 0)
		{
		    number_Fen_Str_Format+=LowDigit;
		}
		
	}
	
		return number_Fen_Str_Format;
}

public static String gramTokg(int gram)
{
	return intToSring(gram, 1000, 3,'.');
 	
}

public static String gramTokg(int gram,int decimals)
{
	return intToSring(gram, 1000, decimals,'.');
 	
}


public void game_handleMessage_DIAOYU(int message)throws Exception
{
	if(message == 0) // On Init
	{
		GameLevel_Init();
		mGameWorld.touch_init();
		
		Softkeys_Init(-1,-1,false); 
		
		PlayMusic(0,true);
	}

	if(message == 1) // On Update
	{
		int worldEvent=updateGameWorld(60, false);
		GameLevel_Update();
		mGameWorld.touch_update();
		if(worldEvent==1)
		{
			// worldEvent 1 unlocks the next level. Both 1 and -1 lead to state 102.
			if(World.smCurrentLevel+1<s_Level_unlock.length){
			s_Level_unlock[s_loadingLevel+1]=true;
			}
			SwitchState(102);
		}else if(worldEvent==-1){
SwitchState(102);
		}
	}

	if(message == 2) // On Paint
	{
		doDraw(g);
		GameLevel_Paint();
	}

	if(message == 4) // On Reactivate
	{
		s_isGamePaused = false;
		if(World.smCurrentLevel<5){
			PlayMusic(0,true);
		}
	}

	if(message == 5) // On Deactivate
	{
		s_isGamePaused = true;
	}
}

private int updateGameWorld(int deltaTime, boolean gameMustBePaused) {
	int worldEvent=0;
	int maxIterations = 1;
	int distanceConstraintsLoop = 15;
	smGameTime += deltaTime;
	// At most one physics step runs per call. smLastPhysicsUpdate only advances by one period, so
	// a backlog is worked off one step per later call. smPhysicsUpdateFreq must be nonzero.
	int loops=(smGameTime-smLastPhysicsUpdate)/smPhysicsUpdateFreq;

	if(loops != 0)
	{
		if (loops>maxIterations)
			loops = maxIterations;

		while (loops>0)
		{
			smLastPhysicsUpdate += smPhysicsUpdateFreq;
			World.smPhysics.integrateParticleSystem(78643);
			// Only the event from the last step is returned. With maxIterations at 1, that is the
			// only step.
			worldEvent= mGameWorld.logicUpdate(smPhysicsUpdateFreq/loops, gameMustBePaused);
			World.smPhysics.updateDistanceConstraintsSystem(distanceConstraintsLoop);
			--loops;
		}
		// The camera follows the first rope particle of the first monkey, and only on calls where
		// a step ran.
		int pX = FP.toInt(World.smPhysics.pX[World.mMonkeys[0].mRopeParticle[0]]);
		int pY = FP.toInt(World.smPhysics.pY[World.mMonkeys[0].mRopeParticle[0]]);
		if(!World.sceneMoveFree){
		World.mScene.sceneSetXY((pX-World.smWorldAnchorPointX-World.smProportionalSceneOffsetX),
												   (pY-World.smProportionalSceneOffsetY));
		}
	}
	return worldEvent;

}

public void doDraw(Graphics g) {

	mGameWorld.doDraw(g);
}

public void game_handleMessage_STATE_SHOWSCORE(int message)throws Exception
{
	// ----------------------------------------------------------------------------------------------------------------
	if (message == 0) // On Init
	{
		StopSound();
		Softkeys_Init(-1, -1, false);
		s_refreshAll = true;

	
		frameBufReleas = new int[3];
		frameBufPress = new int[3];

		

		Layer_offsetX = GetScreenWidth()/2-cGame.m_gameData[12][0][2];
		Layer_offsetY = GetScreenHeight()/2-cGame.m_gameData[12][0][3];

		// The next-level button is active only if that level is unlocked, or if the last level is
		// won. A failure always limits it to two buttons.
		if(World.smCurrentLevel+1<15){
		if(s_Level_unlock[World.smCurrentLevel+1]){
			TouchManager.setActiveArea(0,3,true);
		} else{
			TouchManager.setActiveArea(0,2,true);
		}
		} else if(World.gameWin){
			TouchManager.setActiveArea(0,3,true);
		}
		if(World.gamefail){
			TouchManager.setActiveArea(0,2,true);
		}
		TouchManager.touchIDs.m_touchID_MenuItems = new int[3];
		for(int i = 0; i<3; i++)
		{
			int GfxItemID = i+1;
			int x = m_gameData[12][GfxItemID][2];
			int y = m_gameData[12][GfxItemID][3];
			
			int spritID = m_gameData[12][GfxItemID][5];
			int frameID = m_gameData[12][GfxItemID][6];

			ASprite bottonAS = m_spritesGUI[spritID];
			int height = bottonAS.GetFrameHeight(frameID);
			int width = bottonAS.GetFrameWidth(frameID);

			// Layer coordinates are item centres. They are converted to a top-left touch
			// rectangle, shifted so that element 0 is centred on screen.
			x = x - (width>>1);
			y = y - (height>>1);

			TouchManager.touchIDs.m_touchID_MenuItems[i] = TouchManager.addArea(Layer_offsetX+x, Layer_offsetY+y, width, height);
			frameBufReleas[i]=frameID;
			// The pressed look is assumed to be the frame right after the released one.
			frameBufPress[i]=frameID+1;
		}
		showUpdataBaite=0;
		showUpdataStrength=0;
		showUpdataLineLen=0;
		if(World.gameWin){
			// The level score is the catch score plus the weight plus the time bonus. On a loss it
			// is 0.
			scoreAllInLevel=mLevleScore[0]+mLevleWeight[0]+timeToScore(World.remainTime, World.smCurrentLevel);
		refreshScoreDate(World.smCurrentLevel);
		mStarTotol=getTotol(mStarRecord);
		mWeightTotol=getTotol(mWeightRecord);
		mScoreTotol=getTotol(mScoreRecord);
		for(int iBaitId=0;iBaitId<MyConst.updateBaitId.length;iBaitId++){
			// The bait level becomes the number of thresholds exceeded, and it only ever rises.
			// showUpdataBaite is nonzero only when it rose on this win.
			if(mScoreTotol>MyConst.updateBaitId[iBaitId]&&mOtherRecord[0]<iBaitId+1){
				mOtherRecord[0]=iBaitId+1;
				showUpdataBaite=iBaitId+1;
			}
		}
		int crewMemberHeight;
		// Strength is one level per 6 total stars, capped at 7. For example, 30 stars gives 5 and
		// 45 stars gives 7.
		if((mStarTotol/6)-7<0){
			crewMemberHeight=mStarTotol/6;
		} else{
			 crewMemberHeight=7;
		}
		if(mOtherRecord[1]<crewMemberHeight){
			mOtherRecord[1]=crewMemberHeight;
			showUpdataStrength=mOtherRecord[1];
		}
		
		// The line length level is (level+1)/5 and rises at level indices 4 and 9. The value 3,
		// for indices 14 to 19, is never stored.
		if(mOtherRecord[2]< (World.smCurrentLevel+1)/5&&(World.smCurrentLevel+1)/5!=3){
			mOtherRecord[2]=(World.smCurrentLevel+1)/5;
			showUpdataLineLen=mOtherRecord[2];
		}
		PlaySound(11);
		} else{
			scoreAllInLevel=0;
		}
		// Saves on both win and loss.
		RMS_gameData_Save();
	}

	// ----------------------------------------------------------------------------------------------------------------
	if (message == 3) // On Deinit
	{
		for(int i = 0; i<3; i++)
		{
			int GfxItemID = i+1;
			// m_gameData is static and shared, so pressed frames must be reset before leaving this
			// state.
			m_gameData[12][GfxItemID][6] = (short)frameBufReleas[i];
		}
		mGameWorld.freeResources();
		mGameWorld=null;

		Layer_offsetX = 0;
		Layer_offsetY = 0;

		aBlackImg = null;
	}

	// ----------------------------------------------------------------------------------------------------------------
	if (message == 1) // On Update
	{
		for(int i = 0; i<3; i++)
		{
			int GfxItemID = i+1;
			if(TouchManager.ifDragged())
			{
				int draggeID = TouchManager.getDraggedAreaId();

				if(TouchManager.touchIDs.m_touchID_MenuItems[i] == draggeID)
				{
					if(!TouchManager.getAreaState(i))
					{
						TouchManager.setAreaState(i,true);
						m_gameData[12][GfxItemID][6] = (short)frameBufPress[i]; //受击的时候框框； 
						s_refreshAll = true;
					}
				}
				else
				{
					if(TouchManager.getAreaState(i))
					{
						TouchManager.setAreaState(i,false);
						m_gameData[12][GfxItemID][6] = (short)frameBufReleas[i];
						s_refreshAll = true;
					}
				}
			}
		}

		if (TouchManager.ifReleased())
		{
			int releaseID = TouchManager.getReleasedAreaId();

			
			switch(releaseID)
			{
			case 0:
				s_loadingType = UNLOADING_GENERIC;
				s_loadingNextState = 7;
				SwitchState(4);
				break;
			case 1:
				SwitchState(100);
				break;

			case 2:
				if(World.smCurrentLevel+1<15){
					s_loadingType=LOADING_TYPE_GAMEPLAY;
					s_loadingNextState = 100;
					s_loadingLevel=World.smCurrentLevel+1;
				} else{
					s_loadingType=UNLOADING_GENERIC;
					s_loadingNextState = 15;
					SwitchState(4);
				}
				Menu_UpdateStateTransition(1, s_loadingNextState, s_loadingType);
				// These flags make the next hook screen show a map image for levels 5 and 10.
				// Deinit there clears them again.
				if(s_loadingLevel==5){
					displayImage1=true;
				}
				if(s_loadingLevel==10){
					displayImage2=true;
				}
				break;
			}
		}
	}

	// ----------------------------------------------------------------------------------------------------------------
	if (message == 2) // On Paint
	{
		// The result screen is only repainted when something marks it dirty.
		if(s_refreshAll || s_game_interruptNotify)
		{
			ASprite SCspriteC = s_gameSprites[29];
			ASprite SCspriteB = s_gameSprites[27];		
			doDraw(g);
			
			// dim the screen on failure
			if(World.gamefail){
				// 64 px tiles with one extra column and row cover any remainder. For example, a
				// width of 480 needs 8 columns.
				for (int cX=0;cX<GetScreenWidth()/64+1;cX++){
					for (int cY=0;cY<GetScreenHeight()/64+1;cY++){
						g.drawImage(aBlackImg,cX*64,cY*64, 20);
					}
				}
			}

			// theTitle
			GUI_PaintLayerElement(12, 0);


			// theBottons
			int continueNextLevel=0;
			if(World.smCurrentLevel+1<15){
			if(s_Level_unlock[World.smCurrentLevel+1]){
				continueNextLevel=1;
			}
			}else if(World.gameWin)
			{
				continueNextLevel=1;
			}
			int drawIndex = 1;
			// Draws elements 1 to 2, plus element 3 when the next-level button is available.
			for(; drawIndex <1+2+continueNextLevel; drawIndex++)
			{
				GUI_PaintLayerElement(12, drawIndex);
			}

			if(World.gameWin)
			{
				for(drawIndex = 4; drawIndex <10; drawIndex++)
				{
					// Element 8 is the star slot. Its stars are drawn by hand below, spaced 80 px
					// apart for three stars and 40 px either side of the centre for two.
					if(drawIndex!=8){
						GUI_PaintLayerElement(12, drawIndex);
					}
					int x = m_gameData[12][4][2] + 160 + Layer_offsetX;
					int y = m_gameData[12][drawIndex][3] + Layer_offsetY;
					if(drawIndex==4){
						SCspriteC.DrawNumber(g, mLevleScore[0], 0, x, y, TOP | RIGHT);
					}
					if(drawIndex==5){
						SCspriteC.DrawNumber(g, mLevleWeight[0], 0, x, y,TOP | RIGHT);
					}
					if(drawIndex==6){
						SCspriteC.DrawNumber(g, timeToScore(World.remainTime, World.smCurrentLevel), 0, x, y, TOP | RIGHT);
					}
					if(drawIndex==7){
						g.setColor(0);
						g.drawLine(x-250, y-25,x+70, y-25);
						SCspriteC.DrawNumber(g,scoreAllInLevel, 0,x-40, y, TOP | RIGHT);
						SCspriteC.DrawString(g,"/",x-20, y, TOP | RIGHT);
						SCspriteC.DrawNumber(g, mScoreRecord[World.smCurrentLevel], 0, x-10, y,TOP | LEFT );
					}
					if(drawIndex==8){
						int starX = m_gameData[12][drawIndex][2] + 4 + Layer_offsetX;
						int starY = m_gameData[12][drawIndex][3] + 4 + Layer_offsetY;
						if(starInLevel==1){
							m_spritesGUI[4].PaintFrame(g, 11, starX, starY, 0);
						}
						if(starInLevel==2){
							m_spritesGUI[4].PaintFrame(g, 11, starX-40, starY, 0);
							m_spritesGUI[4].PaintFrame(g, 11, starX+40, starY, 0);
						}
						if(starInLevel==3){
							m_spritesGUI[4].PaintFrame(g, 11, starX-80, starY, 0);
							m_spritesGUI[4].PaintFrame(g, 11, starX, starY, 0);
							m_spritesGUI[4].PaintFrame(g, 11, starX+80, starY, 0);
						}
					}
				}
			}else{
				GUI_PaintLayerElement(12, 10);
			}
			
			String showBaiteStr;
			if(showUpdataBaite!=0){
				showBaiteStr=GetString(114)+" "+(mOtherRecord[0]) +" "+ GetString(115);
				SCspriteB.DrawString(g, showBaiteStr, GetScreenWidth()-210, GetScreenHeight()/2-100,0);
			}
			String showStrengthStr;
			if(showUpdataStrength!=0){
				showStrengthStr=GetString(116)+" "+(mOtherRecord[1]) +" "+ GetString(117);
				SCspriteB.DrawString(g, showStrengthStr, GetScreenWidth()-210, GetScreenHeight()/2-30,0);
			}
			String showLineLenStr;
			if(showUpdataLineLen!=0){
				showLineLenStr=GetString(118)+" "+(mOtherRecord[2]) +" "+ GetString(119);
				SCspriteB.DrawString(g, showLineLenStr, GetScreenWidth()-210, GetScreenHeight()/2+40,0);
			}
		} // if(s_refreshAll)
		
	} // on paint


}
public static int currentPag;
private static int updateBottomScroll(int textOffsetX,int pag){
	int temp=textOffsetX;
	if(TouchManager.ifPressed()) {
		textPressX = TouchManager.getPressedX();
		textPreDragX = textPressX;
		textPressTime = s_game_frameDT;
	}
	if(TouchManager.ifReleased()) 
	{
		 textMoveDes = TouchManager.getReleasedX() - textPressX;
		// The speed is the release distance times 1000 over the accumulated press time.
		// textPressTime is set to s_game_frameDT on press, so it stays nonzero only while frameDT
		// is nonzero.
		int newSpeed = ((int)(textMoveDes * 1000 / textPressTime));//滑动速度

	
		if (scrollingSpeed == 0)
		{
			scrollingSpeed = ((int)(textMoveDes * 1000 / textPressTime));//滑动速度
		 
			// A drag under 20 px in either direction snaps back to the current page.
			if (textMoveDes > -20 && textMoveDes < 20)
			{
				scrollingSpeed = newSpeed = 0;
				textOffsetX=(int) pag_offsetX[pag];
			}
			// A flick keeps a speed of at least 500 in its direction.
			if (scrollingSpeed > 0)
			{
				if (scrollingSpeed < 500)	scrollingSpeed = 500;
			}
			else if (scrollingSpeed < 0)
			{
				if (scrollingSpeed > -500)	scrollingSpeed = -500;
			}
		}
		else if (scrollingSpeed > 0)
		{
			if (newSpeed >=0 && newSpeed < 500)	scrollingSpeed = 500;
			else if (newSpeed < 0 && newSpeed > -500)	scrollingSpeed = -500;
			else scrollingSpeed = newSpeed;
		}
		else if (scrollingSpeed < 0)
		{
			if (newSpeed > 0 && newSpeed < 500)	scrollingSpeed = 500;
			else if (newSpeed<= 0 && newSpeed > -500)	scrollingSpeed = -500;
			else scrollingSpeed = newSpeed;
		}
		
		
	}
	if (TouchManager.ifDragged()) {
			textPressTime += s_game_frameDT;
			// 获取这次拖动的坐标
			textOffsetX+= TouchManager.getDraggedX()-textPreDragX;

			textPreDragX = TouchManager.getDraggedX();
		} else {
			// 惯性以及矫正自动滑动
			scrollSpeedSave += scrollingSpeed;
			if (scrollSpeedSave >= 0)
			{
				while (scrollSpeedSave > s_game_frameDT)
				{
					scrollSpeedSave -= s_game_frameDT;
					textOffsetX++;
				}
			}
			else
			{
				while (scrollSpeedSave < 0)
				{
					scrollSpeedSave += s_game_frameDT;
					textOffsetX--;
				}
			}
			// Stops and snaps once within 15 px of the current page's offset.
			if ( scrollingSpeed!=0 && (textOffsetX > pag_offsetX[pag]-15) && (textOffsetX < pag_offsetX[pag]+15))
			{
				scrollingSpeed = 0;
				textOffsetX=(int) pag_offsetX[pag];
			}

			// Crossing the previous or next page's offset switches currentPag and snaps to it.
			// Going more than 20 px past either end pushes back at 750.
			if ((pag>0)&&(textOffsetX > pag_offsetX[pag-1]))
			{
				scrollingSpeed = 0;
				textOffsetX=(int) pag_offsetX[pag-1];
				currentPag=pag-1;
			}
			else if (textOffsetX >= 20)
			{
				scrollingSpeed = -750;
			}
			else if ((pag<2)&&(textOffsetX < pag_offsetX[pag+1]))
			{
				scrollingSpeed = 0;
				textOffsetX= (int)pag_offsetX[pag+1];
				currentPag=pag+1;
			}
			else if (textOffsetX <= (pag_offsetX[2] - 20)) 
			{
				scrollingSpeed = 750;
			}
		}
	if(temp!=textOffsetX){
		s_refreshAll = true;
	}
	return textOffsetX;
}
private static void initBottomScroll(){
	pag_offsetX=new int[3];
	pag_offsetX[0] = (0);
	// Page offsets move item 12 or item 24 of layer 4 to where item 0 sits, giving three pages of
	// twelve items.
	pag_offsetX[1] = (m_gameData[4][0][2] - m_gameData[4][12][2]);
	pag_offsetX[2] = (m_gameData[4][0][2] - m_gameData[4][24][2]);
	
}
private static int[] pag_offsetX;
static int textPressX;
static int textPressTime;
static int textPreDragX;
static int scrollingSpeed;
static int scrollSpeedSave;
static int textMoveDes;
private static int showUpdataBaite;
private static int showUpdataStrength;
private static int showUpdataLineLen;
private void refreshScoreDate(int level){
	if (scoreAllInLevel > mScoreRecord[level]){
		mScoreRecord[level] = scoreAllInLevel;
	}
	// Stars need strictly more than each threshold: above [1] gives 3, above [0] gives 2, and
	// anything else gives 1. Records only ever increase.
	if (scoreAllInLevel > MyConst.LEVEL_SCORE_STAR[level][1]){
		starInLevel=3;
	}else if (scoreAllInLevel > MyConst.LEVEL_SCORE_STAR[level][0])
{
		starInLevel=2;
}else{
	starInLevel=1;
}
	if (starInLevel > mStarRecord[level]){
		mStarRecord[level] = starInLevel;
	}
	if (mLevleWeight[0] > mWeightRecord[level]){
		mWeightRecord[level] = mLevleWeight[0];
	}
}
private static int starInLevel;
private static int scoreAllInLevel;
public static final int[] LOADING_TYPE_GAMEPLAY;
public static final int[] UNLOADING_GENERIC;
	static short m_gameData[][][];


	static ASprite m_spriteLoadingBar;
	// loading bar player
	static GLLibPlayer loadingBarPlayer;
	public static ASprite s_gameSprites[];
	
	static  int smPhysicsUpdateFreq;
	static  int smLastPhysicsUpdate;
	int smGameTime = 0;

	
	public static short[] s_LevelStringFormat;
	public static String s_LevelStringBuffer;
public static int s_loadingLevel;
	public static boolean s_refreshAll;
	public static boolean s_isGamePaused;
	public static int[] s_loadingType;
	public static int s_loadingNextState;
	static ASprite[] m_spritesGUI;
	public static boolean[] s_Level_unlock;
}
