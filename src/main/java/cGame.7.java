import javax.microedition.lcdui.Graphics;

public final class cGame extends GLLib
   implements IDefines, ILoading, IStates, ISprites, ISpriteManager, IMenus, IImages, IPathfinding, IVibration, IGameLevel, ISoundManager, DATA, LobbyObserver
{
    public static int Layer_offsetX;
    public static int Layer_offsetY;
    
    public static ASprite[]                         s_gameSprites                                             ;
    public static boolean s_isSoundEnabled;
    public static boolean s_isVibrationEnabled;
    
    public static boolean s_menuDragging;
    public static int s_menuMaxItemsShown;
    public static int s_menuNumItems;
    public static int s_menuSelection;
    public static int s_menuStartIndex;
    static int s_menuState;
    static int s_menuStateTimer;
    public static boolean s_refreshAll;
    public static int[]           s_menuCurrent;
        
    static short[][][] m_gameData;
    static ASprite[] m_spritesGUI;
    static short     m_currentMenuData[][];
    static short[][] m_currentMenuItemsTemplateData;
    static GLLibPlayer          m_currentMenuAnims[];
    
    static int s_menuItemActivated;

    static int s_menuCurrentLayerID;
    static int s_menuCurrentLayerElementIdx;

    public static boolean s_UseGfxTextItem;

    /**
     * Builds a button element record: five common header fields, four fields copied from the
     * template (indices 5 to 8), two fields set to 1, six zeroed fields, and the element index
     * last. That is 18 slots, so the common count plus the extra count for template 205 must be at
     * least 18, or the writes run past the array.
     */
    static short []GUI_CreateMenuItemData(int layerID, int elementIdx, int menuItemTemplateIdx, int posX, int posY, short[] menuItemData)
    {
        // 205 is the menu item template ID
        int commonParamsNum = GUI_GetTemplateParamsCount();
        int extraParamsNum = GUI_GetTemplateExtraParamsCount(205);
        short[] elementData = new short[commonParamsNum+extraParamsNum];
        
        int idx = 0;
        elementData[idx++] = (short)205;
        elementData[idx++] = (short)layerID;
        elementData[idx++] = (short)posX;
        elementData[idx++] = (short)posY;
        elementData[idx++] = (short)extraParamsNum;    

        elementData[idx++] = menuItemData[5];
        elementData[idx++] = menuItemData[6];
        elementData[idx++] = menuItemData[7];
        elementData[idx++] = menuItemData[8];
        elementData[idx++] = 1;
        elementData[idx++] = 1;
        
        elementData[idx++] = 0;
        elementData[idx++] = 0;
        elementData[idx++] = 0;
        elementData[idx++] = 0;
        elementData[idx++] = 0;
        elementData[idx++] = 0;
        elementData[idx++] = (short)elementIdx;
        
        for(int i=0;i<elementData.length;i++) 
        {
        }

        return elementData;  
    }
    /**
     * Uses the menu element currently selected by s_menuCurrentLayerID and
     * s_menuCurrentLayerElementIdx as the source of menu-wide values.
     */
    static short []GUI_CreateTextItemData(int elementIdx, int menuItemTemplateIdx, int posX, int posY)
    {
        return GUI_CreateTextItemData(s_menuCurrentLayerID, elementIdx, menuItemTemplateIdx, posX, posY, m_gameData[s_menuCurrentLayerID][s_menuCurrentLayerElementIdx], m_currentMenuItemsTemplateData[menuItemTemplateIdx]);
    }
    
    /**
     * Builds a text element record of 15 written slots. Fields 6, 9, 13 and 14 come from the menu
     * element and fields 9 and 10 from the item template, so both arrays need at least those
     * indices.
     */
    static short []GUI_CreateTextItemData(int layerID, int elementIdx, int menuItemTemplateIdx, int posX, int posY, short[] menuData, short[] menuItemData)
    {
        // 204 is the menu item text template ID
        int commonParamsNum = GUI_GetTemplateParamsCount();
        int extraParamsNum = GUI_GetTemplateExtraParamsCount(204);
        short[] elementData = new short[commonParamsNum+extraParamsNum];
        
        int idx = 0;
        elementData[idx++] = (short)204;
        elementData[idx++] = (short)layerID;
        elementData[idx++] = (short)posX;
        elementData[idx++] = (short)posY;
        elementData[idx++] = (short)extraParamsNum;

        elementData[idx++] = menuData[6];
        elementData[idx++] = menuData[9];
        elementData[idx++] = menuItemData[9];
        elementData[idx++] = menuItemData[10];
        
        elementData[idx++] = menuData[13];
        elementData[idx++] = menuData[14];
        elementData[idx++] = 0;
        elementData[idx++] = 0;
        elementData[idx++] = 0;
        elementData[idx++] = 0;

        for(int i=0;i<elementData.length;i++) 
        {
        }

        return elementData;  
    }

    /**
     * Restarts the opening count, so the next GUI_UpdateMenuState calls report active again until
     * the timer reaches 500.
     */
    static void GUI_ResetMenuState()
    {
        s_menuStateTimer = 0;
        s_menuState = 0;
    }
    // State 0 counts the timer up to 500, then becomes 1; state 2 counts it down to 0, then becomes 3.
    static boolean GUI_UpdateMenuState(int deltaTime)
    {
        // State 1 and any unknown state return false. Nothing here moves from 1 to 2, and state 3
        // stays active until reset.
        boolean active = false;
        
        if(s_menuState == 0 )
        {
            s_menuStateTimer += deltaTime;
            if(s_menuStateTimer >= 500)
            {
                // The timer is clamped, so overshoot from a long frame does not carry into the
                // next state.
                s_menuStateTimer = 500;
                s_menuState = 1;
            }
            active = true;
        }
        else if(s_menuState == 2)
        {
            s_menuStateTimer -= deltaTime;
            if(s_menuStateTimer <= 0)
            {
                s_menuStateTimer = 0;
                s_menuState = 3;
            }
            active = true;
        }
        else if(s_menuState == 3)
        {
            active = true;
        }

        return active;
    }
        
    static void GUI_SetMenuItemAnim(int elementIdx, short[] elementData)
    {
        // A new player is created each time, so the item's animation restarts from its first
        // frame. Field 5 selects the GUI sprite, and a negative field 7 leaves the player without
        // an animation.
        m_currentMenuAnims[elementIdx] = new GLLibPlayer(m_spritesGUI[elementData[5]], 0, 0);
        if(elementData[7] > -1)
        {
            m_currentMenuAnims[elementIdx].SetAnim(elementData[7], -1);
        }
    }
    
    public void GUI_MenuUpdate()
    {
        // Captured before input is read, so the animation pass can tell whether the selection
        // moved this frame.
        final int previousMenuSelection = s_menuSelection;
        
        // While an item is activated, input is frozen but animations keep running.
        if(s_menuItemActivated < 0)
    	{
            GUI_MenuUpdateInput();
    	}
        GUI_MenuUpdateAnims(previousMenuSelection);
        
    }
    
    // Items with the top bit set are disabled and get skipped.
    static void GUI_MenuUpdateInput()
    {
        int keyCode = WasAnyKeyReleased(); 

        if(keyCode==1  || keyCode==8){
            PlaySound(12);
            // Loops until it lands on an enabled item. The menu must have at least one item and at
            // least one enabled item, or this never ends.
            do
            {
                    s_menuSelection--;
                    if(s_menuSelection < s_menuStartIndex) 
                    {
                            s_menuStartIndex--;
                    }
                    if(s_menuSelection  < 0 )
                    {
                            s_menuSelection = s_menuNumItems-1;
                            // Wrapping from the top shows the last page. For example, with 10
                            // items and 4 shown, the start index becomes 6; with fewer items than
                            // rows, it becomes 0.
                            s_menuStartIndex = (s_menuNumItems - s_menuMaxItemsShown) < 0 ? 0 : s_menuNumItems - s_menuMaxItemsShown;
                    }
            }while((s_menuCurrent[s_menuSelection] & 0x80000000) == 0x80000000);
            s_refreshAll = true;
            }
            if(keyCode==2 || keyCode==14)
            {
                    PlaySound(12);
                    do
                    {
                            s_menuSelection++;
                            if(s_menuSelection > s_menuStartIndex + s_menuMaxItemsShown - 1) 
                            {
                                    s_menuStartIndex++; 
                            }
                            if(s_menuSelection == s_menuNumItems)
                            {
                                    s_menuSelection = 0;
                                    s_menuStartIndex = 0;
                            } 
                    }while((s_menuCurrent[s_menuSelection] & 0x80000000) == 0x80000000);
                    s_refreshAll = true;
            }


            if(TouchManager.touchIDs.m_touchID_MenuItems != null)
            {
                int idDragged  = TouchManager.getDraggedAreaId();
                // Cleared every frame, so it is true only while one of the visible item areas is
                // being dragged. Touch slot i maps to item s_menuStartIndex + i.
                s_menuDragging = false;
                for (int i = 0; i != TouchManager.touchIDs.m_touchID_MenuItems.length; i++)
                {
                    if (TouchManager.touchIDs.m_touchID_MenuItems[i] == idDragged)
                    {
                        if(s_menuSelection != s_menuStartIndex+i)
                        {
                            s_menuSelection = s_menuStartIndex+i;
                        }
                        s_menuDragging = true;
                    }
                }
            }
    }
    
    public void GUI_MenuSetActivatedAnim()
    {
        GUI_MenuSetActivatedAnim(s_menuCurrentLayerID, s_menuCurrentLayerElementIdx, s_menuSelection, 1, 1);
    }
    static void GUI_MenuSetActivatedAnim(int layerID, int menuElementIdx, int menuSelectionIdx, int menuItemElementIdx, int menuItemType)
    {
        // The no-argument overload passes 1 for both the template and the type, which selects the
        // selected-button block. Example: with 5 items and selection 2, the button index is 7 and
        // the text index is 22.
        int activatedItemAnimID = m_currentMenuItemsTemplateData[menuItemElementIdx][11];
        // button items use blocks 0..2, text items use blocks 3..5
        int buttonItemIdx = menuSelectionIdx + s_menuNumItems * menuItemType;
        int textItemIdx = menuSelectionIdx + s_menuNumItems * (menuItemType+ 3);
        
        int animIdx = m_currentMenuData[buttonItemIdx][17];
        
        // A -1 in either the item's field 17 or the template's field 11 means no activation
        // animation, and the item is not marked activated.
        if(animIdx > -1 && activatedItemAnimID > -1)
        {
            // This blocks input in GUI_MenuUpdate and hides this item's text in GUI_MenuPaint.
            s_menuItemActivated = menuSelectionIdx;
            m_currentMenuAnims[buttonItemIdx].SetAnim(activatedItemAnimID, 1);
            // Zeroes the fly-in offsets set by GUI_CreateMainMenuTransition, so the activated item
            // animates at its final position.
            m_currentMenuData[buttonItemIdx][15] = 0;
            m_currentMenuData[buttonItemIdx][16] = 0;
            m_currentMenuData[textItemIdx][13] = 0;
            m_currentMenuData[textItemIdx][14] = 0;
        }
    }
    public void GUI_MenuUpdateAnims(int previousSelectionIdx)
    {
        GUI_MenuUpdateAnims(s_menuCurrent, s_menuNumItems, s_menuMaxItemsShown, s_menuStartIndex, s_menuSelection, previousSelectionIdx);
    }
    
    public void GUI_MenuUpdateAnims(int[] menuDef, int numMenuItems, int maxItemsShown, int menuStartIndex, int menuSelectionIdx, int previousSelectionIdx)
    {
        // Covers at most the visible row count. The index wraps modulo the item count, so
        // numMenuItems must be non-zero.
        for(int i=0; i< (numMenuItems < maxItemsShown ? numMenuItems : maxItemsShown); i++)
        {
            final int index = ((menuStartIndex+i)%numMenuItems);
            

            int pspriteIdx;
            if(menuSelectionIdx == index)
            {
                pspriteIdx = index + numMenuItems*1;
            }
            else if((menuDef[index] & 0x80000000) == 0x80000000)
            {
                pspriteIdx = index + numMenuItems*2;
            }
            else
            {
                pspriteIdx = index + numMenuItems*0;
            }
            
            // Only the previously selected item and the newly selected item get fresh players.
            // Every other item keeps its running animation.
            if(previousSelectionIdx != menuSelectionIdx && (index == previousSelectionIdx || index == menuSelectionIdx)) 
            {
                GUI_SetMenuItemAnim(pspriteIdx, m_currentMenuData[pspriteIdx]);
            }
            m_currentMenuAnims[pspriteIdx].Update(s_game_frameDT);
        }
    }
 
    static void GUI_MenuPaint()
    {
        GUI_MenuPaint(s_menuCurrent,s_menuCurrentLayerID, s_menuCurrentLayerElementIdx, s_menuSelection, s_menuNumItems, s_menuStartIndex, s_menuMaxItemsShown);
    }
    
    static void GUI_MenuPaint(int[] menuDef, int layerID, int menuElementIdx, int menuSelectionIdx, int numMenuItems, int menuStartIdx, int menuItemsShown)
    {
        final int menuItemHeight = m_gameData[layerID][menuElementIdx][9];
        final int menuItemSpacing = m_gameData[layerID][menuElementIdx][10];
        
        for(int i=0; i< (numMenuItems < menuItemsShown ? numMenuItems : menuItemsShown); i++)
        {
            final int index = ((menuStartIdx+i)%numMenuItems);
        
            int pspriteIdx;
            int tspriteIdx;
            // Every row is shifted up by whole rows for the scroll position. Example: height 30,
            // spacing 10 and start 2 give dy = -80.
            int dy = -((menuItemHeight + menuItemSpacing)*menuStartIdx);
            // set menu element texture
            if(menuSelectionIdx == index)
            {
                // The selected item uses the selected textures only while it is being dragged;
                // otherwise it is drawn like a normal item.
                if(s_menuDragging)
                {
                    pspriteIdx = numMenuItems*1 + index;
                    tspriteIdx = numMenuItems*4 + index;
                }
                else
                {
                    pspriteIdx = numMenuItems*0 + index;
                    tspriteIdx = numMenuItems*3 + index;
                }
            }
            else if((menuDef[index] & 0x80000000) == 0x80000000)
            {
                pspriteIdx = numMenuItems*2 + index;
                tspriteIdx = numMenuItems*5 + index;
            }
            else
            {
                pspriteIdx = numMenuItems*0 + index;
                tspriteIdx = numMenuItems*3 + index;
            }

            GUI_PaintGfxItem(layerID, m_currentMenuData[pspriteIdx], Layer_offsetX, Layer_offsetY + dy);
            // The activated item draws its button but not its text while its activation animation
            // plays.
            if(s_menuItemActivated != index)
            {
                if (s_UseGfxTextItem)
                {
                    if(menuSelectionIdx == index && s_menuDragging)
                    {
                        // The pressed item's text is nudged 2 right and 4 down. The mask strips
                        // the top four flag bits, including the disabled bit, to get the text ID.
                        GUI_PaintGfxTextItem(menuDef[index] & 0x0FFFFFFF, layerID, m_currentMenuData[pspriteIdx], 2 + Layer_offsetX, 4 + dy + Layer_offsetY);
                    }
                    else
                    {
                        GUI_PaintGfxTextItem(menuDef[index] & 0x0FFFFFFF, layerID, m_currentMenuData[pspriteIdx], 0 + Layer_offsetX, 0 + dy + Layer_offsetY);
                    }
                }
                else
                {
                    GUI_PaintTextItem(menuDef[index] & 0x0FFFFFFF,layerID, m_currentMenuData[tspriteIdx], 0, dy);
                }
            }
        }
    }     

    
    static void GUI_CreateMainMenuTransition(int layerID, int menuElementIdx)
    {
        GUI_CreateMainMenuTransition(s_menuCurrent, layerID, menuElementIdx);
    }
    
    static void GUI_CreateMainMenuTransition(int[] menuDef, int layerID, int menuElementIdx)
    {
        // Every item gets the same offset and delay in all three state blocks, so whichever
        // variant is shown flies in identically.
        short delay = 0;
        for(int i=0; i< s_menuNumItems ;i++)
        {
            int direction1 = (i%2);
            int direction2 = (i%3);
            // Signs for items 0 to 5 are (+,+), (-,-), (+,+), (-,+), (+,-), (-,+), so neighbouring
            // items come from different corners.
            int signX = (direction1%2 == 0 ? 1 : -1);
            int signY = (direction2%2 == 0 ? 1 : -1);
            
            int basicButtonItemIdx = s_menuNumItems * 0 + i;
            int basicTextItemIdx = s_menuNumItems * 3 + i;
            
            m_currentMenuData[basicButtonItemIdx][15] =  (short)(300*signX);
            m_currentMenuData[basicButtonItemIdx][16] =  (short)(300*signY);
            m_currentMenuData[basicButtonItemIdx][14] =  delay;
            m_currentMenuData[basicTextItemIdx][13] =  (short)(300*signX);
            m_currentMenuData[basicTextItemIdx][14] =  (short)(300*signY);
            m_currentMenuData[basicTextItemIdx][12] =  delay;


            int selectedButtonItemIdx = s_menuNumItems * 1 + i;
            int selectedTextItemIdx = s_menuNumItems * 4 + i;
        
            m_currentMenuData[selectedButtonItemIdx][15] =  (short)(300*signX);
            m_currentMenuData[selectedButtonItemIdx][16] =  (short)(300*signY);
            m_currentMenuData[selectedButtonItemIdx][14] =  delay;
            m_currentMenuData[selectedTextItemIdx][13] =  (short)(300*signX);
            m_currentMenuData[selectedTextItemIdx][14] =  (short)(300*signY);
            m_currentMenuData[selectedTextItemIdx][12] =  delay;

            int disabledButtonItemIdx = s_menuNumItems * 2 + i;
            int disabledTextItemIdx = s_menuNumItems * 5 + i;
        
        
            m_currentMenuData[disabledButtonItemIdx][15] =  (short)(300*signX);
            m_currentMenuData[disabledButtonItemIdx][16] =  (short)(300*signY);
            m_currentMenuData[disabledButtonItemIdx][14] =  delay;
            m_currentMenuData[disabledTextItemIdx][13] =  (short)(300*signX);
            m_currentMenuData[disabledTextItemIdx][14] =  (short)(300*signY);
            m_currentMenuData[disabledTextItemIdx][12] =  delay;
        
            // Item i starts 50*i later; for example, item 4 waits 200.
            delay += 50;
        }
    }
    
            
        
//--------------------------------------------------------------------------------------------
    public static void TextDraw(int p_fontID, int p_palette, String p_text, int p_X, int p_Y, int p_anchor)
    {
        // The palette is set on the shared font sprite and stays set for later draws with this
        // font.
        s_gameSprites[p_fontID].SetCurrentPalette(p_palette);
        s_gameSprites[p_fontID].DrawString(g, p_text, p_X, p_Y, p_anchor);
    }
 

//-----------------------------------------------------------------------------------------------------------
	public static void DrawMenuTriangle(int x, int y, int orientation, int size)
	{
		// Fills the triangle with size+1 lines, each 2 pixels shorter than the last; size 3 gives
		// lengths 7, 5, 3 and 1. Orientation 0 steps up, 1 down, 2 left and any other value right.
		// A negative size draws nothing.
		if (orientation == 0 || orientation == 1)
		{
			int start_x = x - size;
			int end_x = x + size;
			int yy = y;

			while (start_x <= end_x)
			{
				DrawLine(start_x, yy, end_x, yy);
				start_x ++;
				end_x --;
				yy += (orientation == 0) ? -1 : 1;
			}
		}
		else
		{
			int start_y = y - size;
			int end_y = y + size;
			int xx = x;

			while (start_y <= end_y)
			{
				DrawLine(xx, start_y, xx, end_y);
				start_y ++;
				end_y --;
				xx += (orientation == 2) ? -1 : 1;
			}
		}
	}


    //-----------------------------------------------------------------------------------------------------------
    /**
     * Paints menu background.
     * @param g graphics context.
     */
    public static void Menu_BackgroundPaint(Graphics g)
    {
	    DrawGradientRect(0, 0, GetScreenWidth(), GetScreenHeight(), 0xFF000000, 0xFFFFFFFF, 16);
    }


	//-----------------------------------------------------------------------------------------------------------
	/**
	 * Paints menu selector.
	 * @param g graphics context.
	 */
	public static void Menu_SelectorPaint(Graphics g, int x, int y, int w, int h)
	{
		// Two halves of w>>1 and (w>>1)-1 pixels. For w = 100, the fill covers 99 pixels.
		DrawAlphaGradientRect(x, y, w>>1, h, 2236962, 0xFFFFFFFF, 8);
		DrawAlphaGradientRect(x + (w>>1), y, (w>>1)-1, h, 2236962, 0xFFFFFFFF, 4);
	}


        public static void setSoundEnable(boolean enable)
        {
            s_isSoundEnabled = enable;
            // Saved at once, so the choice persists without any other save.
            RMS_Save();
        }
   // Sound helpers: channel 0 is music, channel 1 effects, channel 2 other effects.
//--------------------------------------------------------------------------------------------
            public static void PlaySound(int p_soundID)
            {
                PlaySound (1, p_soundID, false);
            }
            public static void PlayOtherSound(int p_soundID, boolean p_loop)
            {
                PlaySound (2, p_soundID, p_loop);
            }
//--------------------------------------------------------------------------------------------
            public static void PlayMusic(int p_soundID, boolean p_loop)
            {
                PlaySound (0, p_soundID, p_loop);
            }
            
//--------------------------------------------------------------------------------------------
        
            public static void PlaySound(int p_channel, int p_soundID, boolean p_loop)
            {
            		if (s_isSoundEnabled == true)
            		{
                                // Looping passes a count of 0 and a single play passes 1. While
                                // sound is disabled, the call is dropped.
                                GLLibPlayer.Snd_Play(p_channel, p_soundID, p_loop ? 0 : 1, 100, 0);
            		}
            }
    
//--------------------------------------------------------------------------------------------
            public static void StopSound(int p_channel)
            {
                    // Stopping is also skipped while sound is disabled, and setSoundEnable stops
                    // nothing itself.
                    if (s_isSoundEnabled == true)
                    {
                            GLLibPlayer.Snd_Stop(p_channel);
                    }
            }
//--------------------------------------------------------------------------------------------
            public static void StopSound()
            {
                    // Stops music and effects only; channel 2 keeps playing.
                    StopSound(0);
                    StopSound(1);
            }
    

    public static void Vibrate(int duration)
    {
        if (s_isVibrationEnabled)
            GLLib.Vibrate(duration);
    }

}
//==========================================================================================================================================
