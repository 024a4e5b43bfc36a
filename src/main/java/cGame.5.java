public final class cGame extends GLLib
      implements IDefines, ILoading, IStates, ISprites, ISpriteManager, IMenus, IImages, IPathfinding, IVibration, IGameLevel, ISoundManager, DATA, LobbyObserver {

   public static int Layer_offsetX, Layer_offsetY;// Variables to alter layer position globally in x and y
   private static int bottom_offsetX, bottom_offsetY;// Variables to alter the bottom layer position globally in x and y
   public static boolean s_isSoundEnabled;
   public static boolean s_menuDragging;
   public static int s_menuMaxItemsShown;// Maximum menu items to show in any given time
   public static int s_menuNumItems;// Number of items of the menu
   public static int s_menuSelection;// Current menu selection index
   public static int s_menuStartIndex;// Current menu start item to show
   public static int[] s_menuCurrent;
   static short[][][] m_gameData;
   static short[][][] m_gameDataClean;
   static ASprite[] m_spritesGUI;
   // Custom data for menu painting
   static short[][] m_currentMenuData;// Elements that represent the menu items
   static short[][] m_currentMenuItemsTemplateData;
   static GLLibPlayer[] m_currentMenuAnims;
   static int s_menuCurrentLayerID;
   static int s_menuCurrentLayerElementIdx;

   /**
    * Writes v big-endian, most significant byte first, and returns offset + 8. For example,
    * 0x0102030405060708 becomes bytes 01 through 08.
    */
   static final int writeLong(byte[] data, int offset, long v) {
      data[offset++] = (byte) (v >> 56);
      data[offset++] = (byte) (v >> 48);
      data[offset++] = (byte) (v >> 40);
      data[offset++] = (byte) (v >> 32);
      data[offset++] = (byte) (v >> 24);
      data[offset++] = (byte) (v >> 16);
      data[offset++] = (byte) (v >> 8);
      data[offset++] = (byte) v;
      return offset;
   }

   /**
    * Writes the low 16 bits big-endian and returns offset + 2. For example, 0x12345 is stored as
    * 0x23, 0x45.
    */
   static final int writeShort(byte[] data, int offset, int v) {
      data[offset++] = (byte) (v >> 8);
      data[offset++] = (byte) v;
      return offset;
   }

   static final int writeUnsignedByte(byte[] data, int offset, int v) {
      return writeByte(data, offset, v);
   }

   /**
    * Same bytes as writeShort, because only the low 16 bits are written.
    */
   static final int writeUnsignedShort(byte[] data, int offset, int v) {
      return writeShort(data, offset, v);
   }

   // GUI
   // ----------------------------------------------------
   static void GUI_Init() {
      // Holds 40 layer slots. A layer ID passed to the load, paint and update methods must be
      // below 40.
      m_gameData = new short[40][][];
      m_gameDataClean = new short[40][][];
      for (int i = 0; i < 40; i++) {
         m_gameData[i] = null;
         m_gameDataClean[i] = null;
      }
      // Five sprite slots exist, but GUI_LoadSprites fills only slots 0 to 2. The rest stay null.
      m_spritesGUI = new ASprite[5];
      for (int i = 0; i < 5; i++) {
         m_spritesGUI[i] = null;
      }
      m_currentMenuData = null;
      m_currentMenuItemsTemplateData = null;
      m_currentMenuAnims = null;
   }

   static void GUI_LoadSprites() {
      m_spritesGUI[0] = LoadSprite(0, 1, false, false);
      m_spritesGUI[1] = LoadSprite(1, 1, true, true);
      m_spritesGUI[2] = LoadSprite(2, 1, true, true);
   }

   static void GUI_LoadLayer(final int layerID, boolean openPackage) {
      // A layer that is already loaded is restored from its clean copy instead of being read from
      // the pack again.
      if (m_gameData[layerID] != null) {
         GUI_ResetLayerData(layerID);
      } else {
         // When openPackage is false, the caller must already have "/17" open and is responsible
         // for closing it.
         if (openPackage) {
            Pack_Open("/17");
         }

         GUI_LoadLayerData(layerID);

         if (openPackage) {
            Pack_Close();
         }
      }
   }

   /**
    * Parses a packed layer in two passes: the first only counts records so both row arrays can be
    * sized exactly, and the second decodes them. Each record starts with its template ID byte.
    */
   static void GUI_LoadLayerData(final int layerID) {
      byte[] buffer = Pack_ReadData(layerID);
      int buffOffset = 0;
      // First count elements
      int elementsCount = 0;
      while (buffOffset < buffer.length) {
         elementsCount++;
         int templateID = Mem_GetByte(buffer, buffOffset) & 0xFF;
         // Counting relies on the byte-size tables matching what each GUI_Load* reader consumes.
         // For example, a 201 record followed by a 207 record spans (8+9) + (8+7) = 32 bytes and
         // gives two elements of 12 shorts each. Change a reader without changing its size and
         // every later record is misread.
         buffOffset += GUI_GetTemplateParamsSize();// Advance offset
         buffOffset += GUI_GetTemplateExtraParamsSize(templateID);
      }
      buffOffset = 0;// Reset
      // The clean copy keeps the values as loaded. m_gameData is the working copy that runtime
      // code may change.
      m_gameDataClean[layerID] = new short[elementsCount][];
      m_gameData[layerID] = new short[elementsCount][];
      for (int i = 0; i < elementsCount; i++) {
         int templateID = Mem_GetByte(buffer, buffOffset) & 0xFF;
         int size = GUI_GetTemplateParamsCount() + GUI_GetTemplateExtraParamsCount(templateID);
         m_gameDataClean[layerID][i] = new short[size];
         switch (templateID) {
            case 201:
               buffOffset = GUI_LoadRectItem(buffer, buffOffset, m_gameDataClean[layerID][i]);
               break;
            case 202:
               buffOffset = GUI_LoadFillRectItem(buffer, buffOffset, m_gameDataClean[layerID][i]);
               break;
            case 203:
               buffOffset = GUI_LoadGradientRectItem(buffer, buffOffset, m_gameDataClean[layerID][i]);
               break;
            case 204:
               buffOffset = GUI_LoadTextItem(buffer, buffOffset, m_gameDataClean[layerID][i]);
               break;
            case 205:
               buffOffset = GUI_LoadGfxItem(buffer, buffOffset, m_gameDataClean[layerID][i]);
               break;
            case 206:
               buffOffset = GUI_LoadMenu(buffer, buffOffset, m_gameDataClean[layerID][i]);
               break;
            case 207:
               buffOffset = GUI_LoadMenuItem(buffer, buffOffset, m_gameDataClean[layerID][i]);
               break;
            default:
               break;
         }
      }
      // Builds the working copy only after every clean row exists, because the reset reads every
      // row.
      GUI_ResetLayerData(layerID);
      buffer = null;
   }

   /**
    * Rebuilds every working row as a fresh copy of its clean row, so changes made at runtime never
    * reach the loaded values. Row length is derived again from the template ID at index 0, and the
    * layer must already be loaded.
    */
   static void GUI_ResetLayerData(final int layerID) {
      for (int i = m_gameDataClean[layerID].length - 1; i >= 0; i--) {
         int size = GUI_GetTemplateParamsCount() + GUI_GetTemplateExtraParamsCount(m_gameDataClean[layerID][i][0]);
         m_gameData[layerID][i] = new short[size];
         for (int j = size - 1; j >= 0; j--) {
            m_gameData[layerID][i][j] = m_gameDataClean[layerID][i][j];
         }
      }
   }

   /**
    * Shared header, 8 bytes: template ID (unsigned byte), three shorts, then an unsigned byte.
    * Paint code reads index 2 as x and index 3 as y.
    */
   static int GUI_LoadCommonParams(byte[] buffer, int currentOffset, short[] elementData) {
      elementData[0] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[1] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[2] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[3] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[4] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      return currentOffset;
   }

   static int GUI_LoadRectItem(byte[] buffer, int currentOffset, short[] elementData) {
      currentOffset = GUI_LoadCommonParams(buffer, currentOffset, elementData);
      elementData[5] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[6] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[7] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[8] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[9] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[10] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[11] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      final int end = elementData.length;
      for (int i = 0; i < end; i++) {
      }
      return currentOffset;
   }

   static int GUI_LoadFillRectItem(byte[] buffer, int currentOffset, short[] elementData) {
      currentOffset = GUI_LoadCommonParams(buffer, currentOffset, elementData);
      elementData[5] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[6] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[7] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[8] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[9] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[10] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[11] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[12] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      final int end = elementData.length;
      for (int i = 0; i < end; i++) {
      }
      return currentOffset;
   }

   static int GUI_LoadGradientRectItem(byte[] buffer, int currentOffset, short[] elementData) {
      currentOffset = GUI_LoadCommonParams(buffer, currentOffset, elementData);
      elementData[5] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[6] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[7] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[8] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[9] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[10] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[11] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[12] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[13] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[14] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[15] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[16] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      final int end = elementData.length;
      for (int i = 0; i < end; i++) {
      }
      return currentOffset;
   }

   static int GUI_LoadTextItem(byte[] buffer, int currentOffset, short[] elementData) {
      currentOffset = GUI_LoadCommonParams(buffer, currentOffset, elementData);
      elementData[5] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[6] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[7] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[8] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[9] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[10] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[11] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[12] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[13] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[14] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      final int end = elementData.length;
      for (int i = 0; i < end; i++) {
      }
      return currentOffset;
   }

   static int GUI_LoadGfxItem(byte[] buffer, int currentOffset, short[] elementData) {
      currentOffset = GUI_LoadCommonParams(buffer, currentOffset, elementData);
      elementData[5] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[6] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[7] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[8] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[9] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[10] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[11] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[12] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[13] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[14] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[15] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[16] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      // Index 17 always starts at -1. The stored short is still stepped over so the offset stays
      // aligned with the 18-byte size.
      elementData[17] = -1;
      currentOffset += 2;// Stored short is skipped
      final int end = elementData.length;
      for (int i = 0; i < end; i++) {
      }
      return currentOffset;
   }

   static int GUI_LoadMenu(byte[] buffer, int currentOffset, short[] elementData) {
      currentOffset = GUI_LoadCommonParams(buffer, currentOffset, elementData);
      elementData[5] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[6] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[7] = Mem_GetShort(buffer, currentOffset);
      currentOffset += 2;
      elementData[8] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[9] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[10] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[11] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[12] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[13] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      elementData[14] = (short) (Mem_GetByte(buffer, currentOffset++) & 0xFF);
      final int end = elementData.length;
      for (int i = 0; i < end; i++) {
      }
      return currentOffset;
   }

   static int GUI_LoadMenuItem(byte[] buffer, int currentOffset, short[] elementData) {
      currentOffset = GUI_LoadCommonParams(buffer, currentOffset, elementData);
      // Unlike the other readers, these bytes are not masked with 0xFF, so the stored values keep
      // whatever sign Mem_GetByte returns.
      elementData[5] = (short) Mem_GetByte(buffer, currentOffset++);
      elementData[6] = (short) Mem_GetByte(buffer, currentOffset++);
      elementData[7] = (short) Mem_GetByte(buffer, currentOffset++);
      elementData[8] = (short) Mem_GetByte(buffer, currentOffset++);
      elementData[9] = (short) Mem_GetByte(buffer, currentOffset++);
      elementData[10] = (short) Mem_GetByte(buffer, currentOffset++);
      elementData[11] = (short) Mem_GetByte(buffer, currentOffset++);
      final int end = elementData.length;
      for (int i = 0; i < end; i++) {
      }
      return currentOffset;
   }

   // Size in bytes of the common params
   static int GUI_GetTemplateParamsSize() {
      return 8;
   }

   // Number of common params
   static int GUI_GetTemplateParamsCount() {
      return 5;
   }

   // Size in bytes of the template specific params
   static int GUI_GetTemplateExtraParamsSize(final int templateID) {
      int size;
      switch (templateID) {
         case 201:
            size = 9;
            break;
         case 202:
            size = 10;
            break;
         case 203:
            size = 14;
            break;
         case 204:
            size = 15;
            break;
         case 205:
            size = 18;
            break;
         case 206:
            size = 12;
            break;
         case 207:
            size = 7;
            break;
         default:
            size = 0;
            break;
      }
      return size;
   }

   // Number of template specific params
   static int GUI_GetTemplateExtraParamsCount(final int templateID) {
      // 201 and 207 both use this default of 7 by falling through to the break.
      int count = 7;
      switch (templateID) {
         case 201:
         case 207:
            break;
         case 202:
            count = 8;
            break;
         case 203:
            count = 12;
            break;
         case 204:
            count = 10;
            break;
         case 205:
            count = 13;
            break;
         case 206:
            count = 10;
            break;
         default:
            count = 0;
            break;
      }
      return count;
   }

   static String GUI_GetTemplateName(final int templateID) {
      String name = "";
      switch (templateID) {
         case 201:
            name = "TEMPLATE_GUI_RECT";
            break;
         case 202:
            name = "TEMPLATE_GUI_FILLRECT";
            break;
         case 203:
            name = "TEMPLATE_GUI_GRADIENTRECT";
            break;
         case 205:
            name = "TEMPLATE_GUI_GFXITEM";
            break;
         case 204:
            name = "TEMPLATE_GUI_TEXTITEM";
            break;
         case 206:
            name = "TEMPLATE_GUI_MENU";
            break;
         case 207:
            name = "TEMPLATE_GUI_MENUITEM";
            break;
      }
      return name;
   }

   /**
    * The layer must already be loaded, because the loop reads the length of its row array.
    */
   static void GUI_UpdateLayer(final int layerID, final int deltaTime) {
      for (int elementIdx = 0; elementIdx < m_gameData[layerID].length; elementIdx++) {
         GUI_UpdateLayerElement(m_gameData[layerID][elementIdx], deltaTime);
      }
   }

   static void GUI_UpdateLayerElement(final short[] elementData, final int deltaTime) {
   }

   /**
    * The layer must already be loaded, because the loop reads the length of its row array.
    */
   static void GUI_PaintLayer(final int layerID) {
      for (int elementIdx = 0; elementIdx < m_gameData[layerID].length; elementIdx++) {
         GUI_PaintLayerElement(layerID, elementIdx);
      }
   }

   /**
    * Rows that are null are skipped, so a cleared element does not break painting of the whole
    * layer.
    */
   static void GUI_PaintLayerElement(final int layerID, final int elementIdx) {
      if (m_gameData[layerID][elementIdx] != null) {
         GUI_PaintLayerElement(layerID, m_gameData[layerID][elementIdx]);
      }
   }

   /**
    * Only templates 201, 202, 203, 205 and 206 are drawn. Text (204) and menu item (207) records
    * are skipped here.
    */
   static void GUI_PaintLayerElement(final int layerID, final short[] elementData) {
      final int templateID = elementData[0];
      switch (templateID) {
         case 201:
            GUI_PaintRectItem(layerID, elementData, 0, 0);
            break;
         case 202:
            GUI_PaintFillRectItem(layerID, elementData, 0, 0);
            break;
         case 203:
            GUI_PaintGradientRectItem(layerID, elementData, 0, 0);
            break;
         case 205:
            // Only graphic items on layer 4 get the extra bottom offset, added on top of the
            // global layer offset. Rectangles ignore both offsets.
            if (layerID == 4) {
               GUI_PaintGfxItem(layerID, elementData, Layer_offsetX + bottom_offsetX, Layer_offsetY + bottom_offsetY);
            } else {
               GUI_PaintGfxItem(layerID, elementData, Layer_offsetX, Layer_offsetY);
            }
            break;
         case 206:
            // Layer 10 menus are drawn from the in-game menu state fields rather than from the
            // element's own data.
            if (layerID == 10) {
               GUI_IGMenuPaint(s_menuCurrent, s_menuCurrentLayerID, s_menuCurrentLayerElementIdx,
                     s_menuSelection, s_menuNumItems, s_menuStartIndex, s_menuMaxItemsShown);
            } else {
               GUI_MenuPaint();
            }
            break;
         default:
            break;
      }
   }

   /**
    * Draws the visible window of an in-game menu. Each item's row in m_currentMenuData is chosen
    * from its selection, dragging and sound state.
    */
   private static void GUI_IGMenuPaint(int[] menuDef, int layerID, int menuElementIdx, int menuSelectionIdx,
                                       int numMenuItems, int menuStartIdx, int menuItemsShown) {
      int menuItemHeight = m_gameData[layerID][menuElementIdx][9];
      int menuItemSpacing = m_gameData[layerID][menuElementIdx][10];
      // Draws min(numMenuItems, menuItemsShown) items. If numMenuItems is 0 the loop never runs,
      // so the modulo below never divides by zero.
      for (int item = 0; item < (numMenuItems < menuItemsShown ? numMenuItems : menuItemsShown); item++) {
         // Wraps past the last item, so a start index near the end continues from item 0.
         int index = (menuStartIdx + item) % numMenuItems;
         // The same shift applies to every item and scrolls the whole list up by whole item
         // pitches. For example, height 20, spacing 4 and start 2 give dy = -48.
         int dy = -((menuItemHeight + menuItemSpacing) * menuStartIdx);
         short[] itemData;
         int buttonItemIdx;

         // Rows are laid out in banks of numMenuItems: the first bank is normal, the second is
         // used while dragging. s_menuDragging only affects the selected item.
         if (menuSelectionIdx == index) { // SELECTED
            if (index == 3) { // Sound toggle item
               if (s_isSoundEnabled) {
                  if (s_menuDragging) {
                     buttonItemIdx = (numMenuItems * 1) + index;
                  } else {
                     buttonItemIdx = (numMenuItems * 0) + index;
                  }
               } else {
                  // With 5 items and sound off, item 3 uses row 9, or row 10 while dragging. With
                  // sound on it uses row 3, or 8 while dragging.
                  if (s_menuDragging) {
                     buttonItemIdx = (2 + index) + (numMenuItems * 1);
                  } else {
                     buttonItemIdx = (1 + index) + (numMenuItems * 1);
                  }
               }
            } else {
               if (s_menuDragging) {
                  buttonItemIdx = (numMenuItems * 1) + index;
               } else {
                  buttonItemIdx = (numMenuItems * 0) + index;
               }
            }
         } else { // NO SELECTED
            if (index == 3) { // Sound toggle item
               if (s_isSoundEnabled) {
                  buttonItemIdx = (numMenuItems * 0) + index;
               } else {
                  buttonItemIdx = (1 + index) + (numMenuItems * 1);
               }
            } else {
               buttonItemIdx = (numMenuItems * 0) + index;
            }
         }
         // m_currentMenuData must hold every row this selection can reach, up to numMenuItems +
         // index + 2 for the sound item.
         itemData = m_currentMenuData[buttonItemIdx];
         GUI_PaintGfxItem(layerID, itemData, Layer_offsetX, dy + Layer_offsetY);
      }
   }

   static void GUI_PaintRectItem(final int layerID, final int elementIdx, final int dx, final int dy) {
      GUI_PaintRectItem(layerID, m_gameData[layerID][elementIdx], dx, dy);
   }

   /**
    * The rectangle is drawn at its stored x/y plus dx/dy, with width and height taken from indices
    * 5 and 6.
    */
   static void GUI_PaintRectItem(final int layerID, final short[] elementData, final int dx, final int dy) {
      final int x = elementData[2] + dx;
      final int y = elementData[3] + dy;
      final int w = elementData[5], h = elementData[6];
      final int red = elementData[7] & 0xFF;// Red
      final int green = elementData[8] & 0xFF;// Green
      final int blue = elementData[9] & 0xFF;// Blue
      // Packs the three channels as 0xRRGGBB. For example, 255, 128, 0 gives 0xFF8000.
      final int color = (red << 16) | (green << 8) | blue;
      SetColor(color);
      DrawRect(x, y, w, h);
   }

   static void GUI_PaintFillRectItem(final int layerID, final int elementIdx, final int dx, final int dy) {
      GUI_PaintFillRectItem(layerID, m_gameData[layerID][elementIdx], dx, dy);
   }

}
