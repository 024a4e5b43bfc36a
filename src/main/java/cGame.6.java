public final class cGame extends GLLib implements IDefines, ILoading, IStates, ISprites, ISpriteManager, IMenus, IImages, IPathfinding, IVibration, IGameLevel, ISoundManager, DATA, LobbyObserver {
    // --- Game Layering ---
    public static int Layer_offsetX;
    public static int Layer_offsetY;

    public static ASprite[] s_gameSprites;

    // --- Menus ---
    public static int s_menuMaxItemsShown;
    public static int s_menuNumItems;
    public static int s_menuSelection;
    public static int s_menuStartIndex;
    static int s_menuState;
    static int s_menuStateTimer;

    // ---------------------- Menu ----------------------
    public static int s_stateCurrent;
    public static int[] s_menuCurrent;


    static short[][][] m_gameData;
    static ASprite[] m_spritesGUI;

    static short[][] m_currentMenuData;
    static short[][] m_currentMenuItemsTemplateData;

    static GLLibPlayer[] m_currentMenuAnims;

    static int s_menuItemActivated;

    static int s_menuCurrentLayerID;
    static int s_menuCurrentLayerElementIdx;

    static int s_menuItemsTemplateCurrentLayerID;
    static int s_menuItemsTemplateStartLayerIdx;
    static int s_menuItemsTemplateNum;

    static boolean useButtonExit;

    static void GUI_PaintFillRectItem(int layerID, short[] elementData, int dx, int dy) {
        int x = elementData[2] + dx;
        int y = elementData[3] + dy;
        int w = elementData[5];
        int h = elementData[6];

        // Each channel is masked to 0..255 so a negative short cannot spread sign bits into the
        // other bytes of the packed ARGB value.
        int r = elementData[8] & 0xFF;
        int green = elementData[9] & 0xFF;
        int b = elementData[10] & 0xFF;
        int a = elementData[7] & 0xFF;

        int color = a << 24 | r << 16 | green << 8 | b;
        // Alpha 0 draws nothing, 0xFF takes the plain opaque fill, and anything in between goes
        // through the alpha rectangle.
        if (a != 0) {
            if (a == 0xFF) {
                SetColor(color);
                FillRect(x, y, w, h);
            } else {
                AlphaRect_SetColor(color);
                AlphaRect_Draw(g, x, y, w, h);
            }
        }
    }

    static void GUI_PaintGradientRectItem(int layerID, int elementIdx, int dx, int dy) {
        GUI_PaintGradientRectItem(layerID, m_gameData[layerID][elementIdx], dx, dy);
    }

    static void GUI_PaintGradientRectItem(int layerID, short[] elementData, int dx, int dy) {
        int x = elementData[2] + dx;
        int y = elementData[3] + dy;
        int w = elementData[5];
        int h = elementData[6];

        int alpha = elementData[9] & 0xFF;
        int red = elementData[10] & 0xFF;
        int green = elementData[11] & 0xFF;
        int blue = elementData[12] & 0xFF;

        int sc = alpha << 24 | red << 16 | green << 8 | blue;

        // a keeps the start alpha before alpha is reused for the end colour; the opaque path below
        // needs both ends at 0xFF.
        int a = alpha;
        alpha = elementData[13] & 0xFF;
        red = elementData[14] & 0xFF;
        green = elementData[15] & 0xFF;
        blue = elementData[16] & 0xFF;

        int ec = alpha << 24 | red << 16 | green << 8 | blue;

        int direction = 16;
        int idx = 8;
        // Direction codes 0 to 3 map to 16, 32, 4 and 8; any other code keeps the default 16.
        switch (elementData[idx]) {
            case 0:
                direction = 16;
                break;
            case 1:
                direction = 32;
                break;
            case 2:
                direction = 4;
                break;
            case 3:
                direction = 8;
                break;
        }

        if (a == 0xFF && alpha == 0xFF) {
            //no transparency
            DrawGradientRect(x, y, w, h, sc, ec, direction);
        } else {
            DrawAlphaGradientRect(x, y, w, h, sc, ec, direction);
        }
    }


    static void GUI_PaintTextItem(int strID, int layerID, int elementIdx, int dx, int dy) {
        // draw default text
        GUI_PaintTextItem(GetString(strID), layerID, m_gameData[layerID][elementIdx], dx, dy, -1);
    }

    static void GUI_PaintTextItem(int strID, int layerID, short[] elementData, int dx, int dy) {
        // draw default text
        GUI_PaintTextItem(GetString(strID), layerID, elementData, dx, dy, -1);
    }

    /**
     * strID must be one of 28, 42, 51, 53 or 55; any other id yields sprite -1, which is then used
     * as an index into m_spritesGUI.
     */
    static void GUI_PaintGfxTextItem(int strID, int layerID, short[] elementData, int dx, int dy) {
        // draw default text
        GUI_PaintGfxTextItem(GetGUISpriteID(strID), GetFrameID(strID), layerID, elementData, dx, dy, -1);
    }

    /**
     * Keep this id list in step with GetGUISpriteID. Id 55 shows frame 60 when useButtonExit is
     * set and 59 otherwise.
     */
    public static final int GetFrameID(int id) {
        int frameID = -1;
        switch (id) {
            case 28:
                frameID = 61;
                break;
            case 42:
                frameID = 56;
                break;
            case 51:
                frameID = 57;
                break;
            case 53:
                frameID = 58;
                break;
            case 55:
                frameID = useButtonExit ? 60 : 59;
                break;

            default:
                frameID = -1;
                break;
        }

        return frameID;
    }

    public static final int GetGUISpriteID(int id) {
        int spriteID = -1;
        switch (id) {
            case 28:
            case 42:
            case 51:
            case 53:
            case 55:
                spriteID = 1;
                break;
            default:
                spriteID = -1;
                break;

        }

        return spriteID;
    }

    static void GUI_PaintTextItem(int strID, int layerID, int elementIdx, int dx, int dy, int palette) {
        GUI_PaintTextItem(GetString(strID), layerID, m_gameData[layerID][elementIdx], dx, dy, palette);
    }

    static void GUI_PaintTextItem(int strID, int layerID, short[] elementData, int dx, int dy, int palette) {
        // draw default text
        GUI_PaintTextItem(GetString(strID), layerID, elementData, dx, dy, palette);
    }

    static void GUI_PaintTextItem(String str, int layerID, int elementIdx, int dx, int dy) {
        GUI_PaintTextItem(str, layerID, m_gameData[layerID][elementIdx], dx, dy, -1);
    }

    static void GUI_PaintTextItem(String str, int layerID, int elementIdx, int dx, int dy, int palette) {
        GUI_PaintTextItem(str, layerID, m_gameData[layerID][elementIdx], dx, dy, palette);
    }

    static void GUI_PaintTextItem(int layerID, int elementIdx, int dx, int dy) {
        GUI_PaintTextItem(layerID, m_gameData[layerID][elementIdx], dx, dy);
    }

    static void GUI_PaintTextItem(int layerID, short[] elementData, int dx, int dy) {
        // A null string makes GUI_PaintTextArea outline the box in red instead of drawing text.
        GUI_PaintTextArea(null, elementData[2] + dx, elementData[3] + dy, elementData[5], elementData[6], elementData[10], elementData[9], elementData[7], elementData[8], false);
    }


    static void GUI_PaintTextItem(String str, int layerID, short[] elementData, int dx, int dy, int palette) {
        int offsetX, offsetY, time, delay;

        time = 400;
        delay = elementData[12];
        offsetX = elementData[13];
        offsetY = elementData[14];

        // slide-in easing of the item position
        if (s_menuState == 0 || s_menuState == 2 || s_menuStateTimer == 0) {
            // The offset is only animated while s_menuState is 0 or 2 or the timer is at zero;
            // otherwise the item is drawn at its resting place. t counts up as s_menuStateTimer
            // falls from 400, less this item's own delay, so items with a larger delay start
            // later.
            int t = (time - s_menuStateTimer);
            t -= delay;
            final int endScale = 5;//%

            final int ex = -offsetX * endScale / 100;
            final int ey = -offsetY * endScale / 100;
            final int fps = 50;

            // Milliseconds become frames at 50 fps, 20 ms each: 300 ms gives 15 frames, and
            // anything under 20 ms rounds to 0.
            t = t * fps / 1000; // 1000 = 1 segundo

            // After the delay, f is the sum 1+...+(t-1) out of 210, the sum of 1 to 20, so the
            // shift grows quadratically and stops changing from frame 21 on.
            if (t >= 0) {
                int maxf = 20; //frames
                int a, f, df;
                a = 0;
                f = 0;
                df = 0;

                for (a = 1; a <= maxf; a++) {
                    f += a;
                    if (a >= t) {
                        df += a;
                    }
                }

                a = f;
                f = a - df;
                // With offsetX 100, ex is -5: frame 0 gives -5, frame 11 gives 55*100/210-5 = 21,
                // and frame 21 onward gives 95. f never exceeds 210, so f*offsetX stays well
                // inside int.
                df = ((f * offsetX) / a + ex);
                dx += df;

                f = f * offsetY / a + ey;
                dy += f;
            } else {

                // While still waiting, t is negative and the item drifts from 0 toward ex over the
                // last five frames, so it meets the branch above at ex without a jump.
                int maxf = 5; //frames
                int a, f, df;
                a = 0;
                f = 0;
                df = 0;

                for (a = 1; a <= maxf; a++) {
                    f += a;
                    if (a >= -t) {
                        df += a;
                    }
                }

                // f sums the terms from -t to 5 out of 15: -t of 5 gives ex/3, -t of 1 gives the
                // full ex, and -t of 6 or more gives 0.
                a = f;
                f = df;
                df = ex;
                df *= f;
                df /= a;
                dx += df;

                f *= ey;
                f /= a;
                dy += f;
            }
        }

        int align = elementData[9];

        int cX;
        int cY;
        int cW;
        int cH;
        //backup clip
        cX = GetClipX();
        cY = GetClipY();
        cW = GetClipWidth();
        cH = GetClipHeight();

        // A negative palette means the element's own palette in entry 8 is used.
        GUI_PaintTextArea(str, elementData[2] + dx, elementData[3] + dy, elementData[5], elementData[6], elementData[10], align, elementData[7], palette < 0 ? elementData[8] : palette, false);

        //restore clip
        g.setClip(cX, cY, cW, cH);


    }

    static void GUI_PaintGfxTextItem(int sprite, int frame, int layerID, short[] elementData, int dx, int dy, int palette) {
        int spriteID, frameId;
        spriteID = sprite;
        frameId = frame;

        int offsetX, offsetY, time, delay;
        time = 400;
        delay = elementData[14];
        offsetX = elementData[15];
        offsetY = elementData[16];
        ASprite gfxsprite = m_spritesGUI[spriteID];
        if (gfxsprite != null) {
            // slide-in easing of the item position
            if (s_menuState == 0 || s_menuState == 2 || s_menuStateTimer == 0) {
                // Same easing as in GUI_PaintTextItem, but this element keeps delay and offsets in
                // entries 14 to 16 instead of 12 to 14.
                int t = (time - s_menuStateTimer);
                t -= delay;
                final int endScale = 5;//%

                final int ex = -offsetX * endScale / 100;
                final int ey = -offsetY * endScale / 100;
                final int fps = 50;

                t = t * fps / 1000; // 1000 = 1 segundo

                if (t >= 0) {
                    int maxf = 20; //frames
                    int a, f, df;
                    a = 0;
                    f = 0;
                    df = 0;

                    for (a = 1; a <= maxf; a++) {
                        f += a;
                        if (a >= t) {
                            df += a;
                        }
                    }

                    a = f;
                    f = a - df;
                    df = ((f * offsetX) / a + ex);
                    dx += df;

                    f = f * offsetY / a + ey;
                    dy += f;
                } else {

                    int maxf = 5; //frames
                    int a, f, df;
                    a = 0;
                    f = 0;
                    df = 0;

                    for (a = 1; a <= maxf; a++) {
                        f += a;
                        if (a >= -t) {
                            df += a;
                        }
                    }

                    a = f;
                    f = df;
                    df = ex;
                    df *= f;
                    df /= a;
                    dx += df;

                    f *= ey;
                    f /= a;
                    dy += f;
                }
            }
            int paletteIdx;
            paletteIdx = gfxsprite.GetCurrentPalette();
            // The palette in entry 8 applies only when entry 9 is 1; the previous palette is
            // restored after the frame is painted.
            if (elementData[9] == 1) {
                gfxsprite.SetCurrentPalette(elementData[8]);
            }
            gfxsprite.PaintFrame(g, frameId, elementData[2] + dx, elementData[3] + dy, 0);
            gfxsprite.SetCurrentPalette(paletteIdx);
        }
    }

    /**
     * valign and halign take 0, 1 or 2; any other value leaves that anchor bit unset and that
     * coordinate at 0. The anchor values match the Graphics TOP, VCENTER, BOTTOM, LEFT, HCENTER
     * and RIGHT constants.
     */
    static void GUI_PaintTextArea(String str, int x, int y, int w, int h, int valign, int halign, int font, int paletteIdx, boolean allowOverflow) {
        int anchor;
        int px;
        int py;
        int oldPaletteIdx;

        //define<->sprite relation
        final int gfxFont;
        // Font 0 uses game sprite 26; every other font value uses 27.
        gfxFont = (font == 0) ? 26 : 27;

        //define default values
        anchor = 0;
        py = 0;
        px = 0;

        // vertical align switch
        switch (valign) {
            case 0:
                anchor |= 16;
                py = y;
                break;
            case 1:
                anchor |= 2;
                py = y + (h >> 1);
                break;
            case 2:
                anchor |= 32;
                py = y + h;
                break;
        }

        // horizontal align switch
        switch (halign) {
            case 0:
                anchor |= 4;
                px = x;
                break;
            case 1:
                anchor |= 1;
                px = x + (w >> 1);
                break;
            case 2:
                anchor |= 8;
                px = x + w;
                break;
        }

        // select the palette
        oldPaletteIdx = s_gameSprites[gfxFont].GetCurrentPalette();
        // A negative index keeps the font's current palette; either way the old palette is
        // restored after drawing.
        if (paletteIdx >= 0) {
            s_gameSprites[gfxFont].SetCurrentPalette(paletteIdx);
        }

        // draw text!
        if (str == null) {
            SetColor(0xFF0000);
            DrawRect(px, py, w, h);
        } else {
            s_gameSprites[gfxFont].DrawString(g, str, px, py, anchor);
        }

        // restore previous palette
        s_gameSprites[gfxFont].SetCurrentPalette(oldPaletteIdx);

    }

    static void GUI_PaintGfxItem(int layerID, int elementIdx, int dx, int dy) {
        GUI_PaintGfxItem(layerID, m_gameData[layerID][elementIdx], dx, dy);
    }

    static void GUI_PaintGfxItem(int layerID, short[] elementData, int dx, int dy) {
        int spriteID, frameId, hAlign, animationIdx, offsetX, offsetY, time, delay, paletteIdx;
        spriteID = elementData[5];
        frameId = elementData[6];
        hAlign = elementData[7];
        animationIdx = elementData[17];
        time = 400;
        delay = elementData[14];
        offsetX = elementData[15];
        offsetY = elementData[16];
        ASprite sprite = m_spritesGUI[spriteID];
        if (sprite != null) {
            // slide-in easing of the item position
            if (s_menuState == 0 || s_menuState == 2 || s_menuStateTimer == 0) {
                // Same easing as in GUI_PaintTextItem, with delay and offsets read from entries 14
                // to 16.
                int t = (time - s_menuStateTimer);
                t -= delay;
                final int endScale = 5;//%

                final int ex = -offsetX * endScale / 100;
                final int ey = -offsetY * endScale / 100;
                final int fps = 50;

                t = t * fps / 1000; // 1000 = 1 segundo

                if (t >= 0) {
                    int maxf = 20; //frames
                    int a, f, df;
                    a = 0;
                    f = 0;
                    df = 0;

                    for (a = 1; a <= maxf; a++) {
                        f += a;
                        if (a >= t) {
                            df += a;
                        }
                    }

                    a = f;
                    f = a - df;
                    df = ((f * offsetX) / a + ex);
                    dx += df;

                    f = f * offsetY / a + ey;
                    dy += f;
                } else {

                    int maxf = 5; //frames
                    int a, f, df;
                    a = 0;
                    f = 0;
                    df = 0;

                    for (a = 1; a <= maxf; a++) {
                        f += a;
                        if (a >= -t) {
                            df += a;
                        }
                    }

                    a = f;
                    f = df;
                    df = ex;
                    df *= f;
                    df /= a;
                    dx += df;

                    f *= ey;
                    f /= a;
                    dy += f;
                }
            }
            paletteIdx = sprite.GetCurrentPalette();
            if (elementData[9] == 1) {
                sprite.SetCurrentPalette(elementData[8]);
            }
            // A player that holds an animation replaces the static frame; animationIdx -1, or a
            // player with no animation, falls back to frameId.
            if (animationIdx >= 0 && m_currentMenuAnims[animationIdx].GetAnim() >= 0) {
                m_currentMenuAnims[animationIdx].SetPos(elementData[2] + dx, elementData[3] + dy);
                m_currentMenuAnims[animationIdx].Render();
            } else {
                sprite.PaintFrame(g, frameId, elementData[2] + dx, elementData[3] + dy, 0);
            }
            sprite.SetCurrentPalette(paletteIdx);
        }
    }

    static void GUI_PaintMenuItem(int layerID, int elementIdx, int dx, int dy) {
        GUI_PaintMenuItem(layerID, m_gameData[layerID][elementIdx], dx, dy);
    }

    /**
     * Outlines the menu box and one rectangle per row; this element keeps width and height in
     * entries 6 and 7, not 5 and 6 as the others do.
     */
    static void GUI_PaintMenuItem(int layerID, short[] elementData, int dx, int dy) {
        int startX = elementData[2];
        int startY = elementData[3];
        int mh = elementData[9];
        int mo = elementData[10];
        int curY = 0;

        SetColor(0xFF00FF);
        DrawRect(elementData[2], elementData[3], elementData[6], elementData[7]);

        SetColor(0xFF0066);
        //max items
        for (curY = startY; curY < startY + elementData[7]; curY += mh + mo) {
            DrawRect(startX + 2, curY, elementData[6] - 4, mh);
        }
    }

    static void GUI_MenuInit(int menuID, int layerID, int menuElementIdx, int menuItemsLayerID, int menuItemsTemplateStartIdx, int menuItemsNum) {
        GUI_MenuInit(menuID, s_menuCurrent, layerID, menuElementIdx, menuItemsLayerID, menuItemsTemplateStartIdx, menuItemsNum);
    }

    /**
     * The item arrays are sized from s_menuCurrent, not from the menuDef argument, and must exist
     * before any item data below is written.
     */
    static void GUI_MenuInit(int menuID, int[] menuDef, int layerID, int menuElementIdx, int menuItemsTemplateLayerID, int menuItemsTemplateStartIdx, int menuItemsTemplateNum) {
        s_menuCurrentLayerID = layerID;
        s_menuCurrentLayerElementIdx = menuElementIdx;

        s_menuItemsTemplateCurrentLayerID = menuItemsTemplateLayerID;
        s_menuItemsTemplateStartLayerIdx = menuItemsTemplateStartIdx;
        s_menuItemsTemplateNum = menuItemsTemplateNum;

        short[] menuData = m_gameData[layerID][menuElementIdx];

        int menuItemsTemplateLayerData, menuItemsTemplateElementData;
        m_currentMenuItemsTemplateData = new short[s_menuItemsTemplateNum][];
        for (int i = 0; i < s_menuItemsTemplateNum; i++) {
            menuItemsTemplateLayerData = s_menuItemsTemplateCurrentLayerID;
            menuItemsTemplateElementData = s_menuItemsTemplateStartLayerIdx + i;
            // The template rows are shared with m_gameData, not copied, so a change to one shows
            // in the layer data.
            m_currentMenuItemsTemplateData[i] = m_gameData[menuItemsTemplateLayerData][menuItemsTemplateElementData];
        }

        GUI_CreateMenuItemsStructure();

        //defs
        s_menuMaxItemsShown = menuData[8];

        GUI_MenuReset(menuID, s_menuMaxItemsShown);

        int wTemplate, hTemplate, wDefault, hDefault, menuElementX, menuElementY;
        int startX, startY;
        startX = 0;
        startY = 0;
        menuElementX = menuData[2];
        menuElementY = menuData[3];
        wDefault = menuData[6];
        hDefault = menuData[7];
        hTemplate = menuData[9];
        wTemplate = menuData[10];

        int yCount = 0;
        int hMenus = 0;
        int i;
        // Stack height is n rows plus n-1 gaps: 3 items, row height 20 and gap 5 give 3*25-5 = 70.
        // The value held in wTemplate acts as the gap.
        for (i = 0; i < s_menuNumItems; i++) {
            yCount++;
            hMenus += hTemplate;
            hMenus += wTemplate;
        }
        hMenus -= wTemplate;

        switch (menuData[11]) {
            case 0:
                startX = menuElementX;
                break;
            case 1:
                startX = menuElementX + (wDefault / 2);
                break;
            case 2:
                startX = menuElementX + wDefault;
                break;
        }

        // Vertical align 1 centres the whole stack in the element box, and 2 puts the stack's
        // bottom on the box's bottom edge.
        switch (menuData[12]) {
            case 0:
                startY = menuElementY;
                break;
            case 1:
                startY = menuElementY + (hDefault / 2) - (hMenus / 2);
                break;
            case 2:
                startY = menuElementY + hDefault - hMenus;
                break;
        }

        int menuDataLen;
        if (layerID == 10) {
            // Five touch slots hold one per item plus the fixed area stored at index
            // s_menuNumItems, so this layer allows at most four items.
            TouchManager.touchIDs.m_touchID_MenuItems = new int[5];

            int ci;
            int xa = 0;
            for (ci = 0, xa = 0, menuDataLen = m_currentMenuItemsTemplateData.length; ci < menuDataLen; ci++) {
                // xa is the row: items 0 to 7 cycle through rows 0,1,2,3,0,1,2,3, and every item
                // from 8 on lands on row 3. Each y is the row's vertical centre.
                if (ci > 7) {
                    xa = 3;
                }

                short[] elementData;
                elementData = GUI_CreateMenuItemData(ci, ci, startX, startY + (hTemplate + wTemplate) * xa + hTemplate / 2);

                m_currentMenuData[ci] = elementData;
                GUI_SetMenuItemAnim(ci, elementData);

                // items are laid out in rows of four
                xa++;
                xa %= 4;
            }

            for (ci = 0; ci < s_menuNumItems; ci++) {
                if (s_stateCurrent == 11) {
                    int idS = m_currentMenuData[0][5];
                    final int idF = m_currentMenuData[0][6];
                    final int wTxt;
                    // Every touch area takes its width from the first item's sprite frame and is
                    // centred on startX.
                    wTxt = m_spritesGUI[idS].GetFrameWidth(idF);
                    TouchManager.touchIDs.m_touchID_MenuItems[ci] = TouchManager.addArea(startX - (wTxt >> 1), startY + (hTemplate + wTemplate) * ci, wTxt, hTemplate);
                }
            }

            TouchManager.touchIDs.m_touchID_MenuItems[s_menuNumItems] = TouchManager.addArea(150, 200, 50, 70);

            // Activates the item areas and the fixed area after them, s_menuNumItems + 1 in all.
            TouchManager.setActiveArea(0, s_menuNumItems + 1, true);

        } else {
            int m = 0;
            for (m = 0; m < s_menuNumItems; m++) {
                for (int j = 0, menuDataLen2 = m_currentMenuItemsTemplateData.length; j < menuDataLen2; j++) {
                    short[] elementData = null;
                    // With n items and T templates, graphic data for template j on row m goes to
                    // n*j+m and text data to n*(T+j)+m: for n 3 and T 2, graphics fill 0 to 5 and
                    // text 6 to 11.
                    elementData = GUI_CreateMenuItemData(s_menuNumItems * j + m, j, startX, startY + (hTemplate + wTemplate) * m + hTemplate / 2);
                    m_currentMenuData[(s_menuNumItems * j + m)] = elementData;
                    GUI_SetMenuItemAnim(s_menuNumItems * j + m, elementData);

                    // set menu text items to draw
                    elementData = GUI_CreateTextItemData(s_menuNumItems * (menuDataLen2 + j) + m, j, menuElementX, startY + (hTemplate + wTemplate) * m);
                    m_currentMenuData[(s_menuNumItems * (menuDataLen2 + j) + m)] = elementData;
                }

                if (s_stateCurrent == 6) {
                    final int id = m_currentMenuAnims[0].GetSprite().GetFrameWidth(0);
                    // These areas are shifted by the layer offset; on this path the touch id array
                    // is not allocated, so it must already hold s_menuNumItems slots.
                    TouchManager.touchIDs.m_touchID_MenuItems[m] = TouchManager.addArea(Layer_offsetX + startX - (id >> 1), Layer_offsetY + startY + (hTemplate + wTemplate) * m, id, hTemplate);
                    TouchManager.setActiveArea(m, true);
                }
            }
        }
    }

    /**
     * Returns the list to the top with item 0 selected; s_menuItemActivated -1 means no item has
     * been activated.
     */
    public static void GUI_MenuReset(int menuID, int maxShown) {
        s_menuStartIndex = 0;
        s_menuMaxItemsShown = maxShown;
        s_menuSelection = 0;

        if (s_menuSelection > s_menuNumItems) {
            s_menuSelection = 0;
        }
        if (s_menuSelection > s_menuMaxItemsShown - 1) {
            s_menuStartIndex = s_menuSelection - (s_menuMaxItemsShown - 1);
        }

        s_menuItemActivated = -1;
    }

    static void GUI_CreateMenuItemsStructure() {
        GUI_CreateMenuItemsStructure(s_menuCurrentLayerID, s_menuCurrentLayerElementIdx, s_menuCurrent);
    }

    /**
     * Three graphic and three text slots per entry of menuDef; graphic data takes the first half
     * of m_currentMenuData, and the animation array matches the graphic count.
     */
    static void GUI_CreateMenuItemsStructure(int layerID, int menuElementIdx, int[] menuDef) {
        int numGfxElements = menuDef.length * 3;
        int numTextElements = menuDef.length * 3;
        int numElements = numGfxElements + numTextElements;

        m_currentMenuAnims = new GLLibPlayer[numGfxElements];
        m_currentMenuData = new short[numElements][];
    }

    /**
     * elementIdx is where the data is stored; menuItemTemplateIdx picks the template row gathered
     * in GUI_MenuInit.
     */
    static short[] GUI_CreateMenuItemData(int elementIdx, int menuItemTemplateIdx, int posX, int posY) {
        return GUI_CreateMenuItemData(s_menuCurrentLayerID, elementIdx, menuItemTemplateIdx, posX, posY, m_currentMenuItemsTemplateData[menuItemTemplateIdx]);
    }
}
