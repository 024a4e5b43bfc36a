public final class cGame
extends GLLib
    implements IDefines, ILoading, IStates, ISprites, ISpriteManager, IMenus, IImages, IPathfinding, IVibration, IGameLevel, ISoundManager, DATA, LobbyObserver
{
    private static void check_loadSpriteInLevel(byte[] data, int[] num, boolean[] fishSpriteInLevel, int[] spritePalRequested, boolean[] tileSpriteInLevel) {
        int[] params;
        int i = 0;
        while (i < data.length) {
            final int obj_type = Mem_GetByte(data, i) & 255;
            i++;
            // end of level data
            if (obj_type == 101) {
                break;
            }
            // Only the layer is masked to unsigned; tx and ty are kept as returned.
            final int layer = Mem_GetShort(data, i) & 65535;
            i += 2;
            final int tx = Mem_GetShort(data, i);
            i += 2;
            final int ty = Mem_GetShort(data, i);
            i += 2;
            final int nbParams = Mem_GetByte(data, i) & 255;
            i++;
            // Each record is a type byte, an unsigned 16-bit layer, tx and ty shorts, a parameter
            // count byte and that many shorts. Slots 0 to 2 hold layer, tx and ty, then come the
            // read parameters, then GameLevel_GetExtraParams slots that stay zero.
            params = new int[GameLevel_GetExtraParams(obj_type) + (nbParams + 3)];
            params[0] = layer;
            params[1] = tx;
            params[2] = ty;
            for (int p = 0; p < nbParams; p++) {
                params[3 + p] = Mem_GetShort(data, i);
                i += 2;
            }
            switch (obj_type) {
                case 57: {
                    tileSpriteInLevel[0] = true;
                    continue;
                }
                case 58:
                case 62: {
                    final int boss = params[3];
                    tileSpriteInLevel[boss] = true;
                    // Only a positive palette index makes a request, as a one-bit mask; 3 gives
                    // 0b1000. Otherwise any earlier mask for this boss is kept.
                    if (params[6] > 0) {
                        spritePalRequested[boss] = 1 << params[6];
                    }
                    continue;
                }
                case 60: {
                    final int fishType = params[4];
                    switch (fishType) {
                        case 2:
                        case 4:
                        case 8:
                        case 9:
                        case 17: {
                            // Values follow the sprite request bitmask. 24 sets bits 3 and 4
                            // (cache and free raw data) and 1 sets bit 0. The OR with 128 below
                            // marks a fish sprite, giving 152 or 129.
                            num[fishType] = 24;
                            break;
                        }
                        default: {
                            num[fishType] = 1;
                            break;
                        }
                    }
                    num[fishType] |= 128;
                    fishSpriteInLevel[fishType] = true;
                    continue;
				}
                case 61: {
                    tileSpriteInLevel[4] = true;
                    continue;
				}
                default: {
                    continue;
                }
            }
        }
    }
	
    public static void Loading_Update() {
        try {
            // An exception from a step is only printed, so loading still advances past a failing
            // step.
            Loading_LoadStep(s_loadingType[s_loadingCurrentStep]);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        if (!s_loadingIsFinished) {
            // In multi-step mode only the sub-counter advances. The step index moves once the
            // multi-step flag is cleared.
            if (s_loadingIsMultiStep) {
                ++s_loadingCurrentMultiStep;
            }
            else {
                ++s_loadingCurrentStep;
                s_loadingCurrentMultiStep = 0;
                if (s_loadingCurrentStep >= s_loadingTotalSteps) {
                    s_loadingIsFinished = true;
                }
            }
        }
    }

    public static void Loading_SetDebugMessage( String p_message ) {
    }

    public static ASprite LoadSprite( int p_spriteID, int p_spritePalMask, boolean p_doCache, boolean p_freeRawData, boolean p_toRGB )
    {
        return LoadSprite( p_spriteID, p_spritePalMask, 0, 0, p_doCache, p_freeRawData, p_toRGB );
    }
    
    public static ASprite LoadSprite( int p_spriteID, int p_spritePalMask, boolean p_doCache, boolean p_freeRawData )
    {
        return LoadSprite( p_spriteID, p_spritePalMask, 0, 0, p_doCache, p_freeRawData, false );
    }
    
    public static ASprite LoadSprite( int p_spriteID, int p_spritePalMask, int p_paletteModification, int p_paletteParam, boolean p_doCache, boolean p_freeRawData, boolean p_toRGB )
    {
        ASprite mySprite = new ASprite();
        mySprite.Load( Pack_ReadData( p_spriteID ), 0 );
        
        if ( p_toRGB ) {
            mySprite.SetUseCacheRGB( true );
        }
        
        // The loop ends after the highest set bit of the mask; mask 0b101 handles palettes 0 and
        // 2.
        for ( int k = 0; ( p_spritePalMask >> k ) != 0; k++ ) {
            // if we specified that we want this pal for the sprite
            if ( ( ( p_spritePalMask >> k ) & 0x01 ) != 0 ) {
                // Palette changes are applied before caching so the cached images use the modified
                // colours.
                if ( p_paletteModification != 0 )
                {
                    switch ( p_paletteModification ) {
                        case 1:
                        {
                            mySprite.ModifyPaletteAlpha( k, p_paletteParam );
                            break;
                        }
                        case 2:
                        {
                            mySprite.ModifyPaletteAlphaUsingLastPalette( k );
                            break;
                        }
                    }
                }
                if ( p_doCache ) {
                    mySprite.BuildCacheImages( k, 0, -1, -1 );
                }
            }
        }
    
        // Raw data is freed only together with caching.
        if ( p_doCache && p_freeRawData ) {
            mySprite.FreeCacheData();
        }

        return mySprite;
    }

    static void SpriteManager_Init() {
        // One status and one palette mask per sprite id, 30 slots.
        s_sprRequestStatus        = new short[30];
        
        s_sprPaletteRequests    = new short[30];
        
        //SPRITES REQUEST STATUS BITMASK SETTINGS:
        //LSB to MSB
        //0 : Request to Load Sprite Data - Flag
        //1 : Request to UnLoad Sprite Data - Flag
        //2 : Alternative request - Flag
        //3 : Do Sprite Data Caching - Flag
        //4 : Free Sprite Data (in cache process) - Flag
        //5 : toRGB conversion flag
        //7 : fish type sprite
        //8 : tile type sprite
    }

    static boolean SpriteManager_ExecuteRequest() {
        int currentSpriteIdx = 0;
        boolean stop = false;
        
        currentSpriteIdx = SpriteManager_GetNextRequestIndex(0);
        if (currentSpriteIdx == -1) {
            stop = true;
        }

        while (!stop) {
            // stop at the first request that is not done
            if (stop || !SpriteManager_Exec(currentSpriteIdx)) {
                stop = true;
            }

            currentSpriteIdx = SpriteManager_GetNextRequestIndex(currentSpriteIdx + 1);

            if ((!stop) && (currentSpriteIdx != -1)) {
                continue;
            }

            stop = true;
        }

        // True when a request exists after the last one examined, so callers keep calling until
        // this returns false.
        return currentSpriteIdx >= 0;
    }

    static void SpriteManager_ExecuteAllRequests() {
        int currentSpriteIdx = SpriteManager_GetNextRequestIndex(0);
        while (currentSpriteIdx != -1) {
            SpriteManager_Exec(currentSpriteIdx);
            currentSpriteIdx = SpriteManager_GetNextRequestIndex(currentSpriteIdx + 1);
        }
    }

    static boolean SpriteManager_Exec(int idx) {
        boolean isDone = false;

        // load request
        if ((s_sprRequestStatus[idx] & 0x01) != 0) {
            // The load branch never sets isDone, so ExecuteRequest performs at most one load per
            // call and then stops. After a load only bits 0 to 2 are cleared. Flags 3 to 8 stay so
            // Request can compare against them later.
            boolean doCache = ((s_sprRequestStatus[idx] & 0x08) != 0);
            boolean freeRawData = ((s_sprRequestStatus[idx] & 0x10) != 0);
            boolean toRGB = ((s_sprRequestStatus[idx] & 0x20) != 0);
            if ((s_sprRequestStatus[idx] & 0x80) != 0 ) // fish type
            {
                if (s_gameFishSprites[idx] == null) {
                    s_gameFishSprites[idx] = LoadSprite(idx, s_sprPaletteRequests[idx], doCache, freeRawData, toRGB);
                    s_sprRequestStatus[idx] &= ~0x07;
                }
            }
            else if ( ( s_sprRequestStatus[idx] & 0x100 ) != 0 ) // tile type
            {
                if ( s_gameTileSprites[ idx ] == null ) {
                    s_gameTileSprites[idx] = LoadSprite( idx, s_sprPaletteRequests[idx], doCache, freeRawData, toRGB );
                    s_sprRequestStatus[idx] &= ~0x07;
                }
            } // normal type
            else if ( s_gameSprites[ idx ] == null ) {
                s_gameSprites[idx] = LoadSprite(idx, s_sprPaletteRequests[idx], doCache, freeRawData, toRGB);
                s_sprRequestStatus[idx] &= ~0x07;
            }


            // unload request
        } else if ((s_sprRequestStatus[idx] & 0x02) != 0) {
            // unload the entire sprite
            if ((s_sprPaletteRequests[idx] & 0xFFFF) == 0xFFFF) {
                if ((s_sprRequestStatus[idx] & 0x80) != 0 ) // fish type
                {
                    s_gameFishSprites[idx].unload();
                    s_gameFishSprites[idx] = null;
                    s_sprRequestStatus[idx] = 0;
                } else if ( ( s_sprRequestStatus[idx] & 0x100 ) != 0 ) // tile type
                {
                    s_gameTileSprites[idx].unload();
                    s_gameTileSprites[idx] = null;
                    s_sprRequestStatus[idx] = 0;
                }
                else // normal type
                {
                    s_gameSprites[idx].unload();
                    s_gameSprites[idx] = null;
                    s_sprRequestStatus[idx] = 0;
                }
                // only free some palettes of the sprite
            } else {
                int loadedPalettes = SpriteManager_GetLoadedPalettes(idx);

                if ((s_sprRequestStatus[idx] & 0x80) != 0 ) // fish type
                {
                    for (int i = 0; i < 18; i++) {
                        // Frees only palettes that were both requested and currently loaded.
                        if (((s_sprPaletteRequests[idx] & loadedPalettes) & (1 << i)) != 0) {
                            s_gameFishSprites[idx].FreeModuleImage(i, -1);
                        }
                    }
                }
                else if ( ( s_sprRequestStatus[idx] & 0x100 ) != 0 ) // tile type
                {
                    for ( int i = 0; i < 13; i++ ) {
                        if ( ( ( s_sprPaletteRequests[ idx ] & loadedPalettes ) & ( 1 << i ) ) != 0 ) {
                            s_gameTileSprites[ idx ].FreeModuleImage( i, -1 );
                        }
                    }
                }
                else // normal type
                {
                    for (int i = 0; i < 16; i++) {
                        if (((s_sprPaletteRequests[idx] & loadedPalettes) & (1 << i)) != 0) {
                            s_gameSprites[idx].FreeModuleImage(i, -1);
                        }

                    }
                }
                // Only the unload bit is cleared here, and the type flag is kept. A full unload
                // above resets the whole status instead.
                s_sprRequestStatus[idx] &= ~0x02;
            }

            // The palette request is cleared after every unload, full or partial.
            s_sprPaletteRequests[idx] = 0;

            isDone = true;
            // alternative request
        } else if ((s_sprRequestStatus[idx] & 0x04) != 0) {
            // An alternative request reports done without loading or unloading anything.
            isDone = true;
        }

        return isDone;
    }

    static void SpriteManager_RequestUnloadAll() {
        for (int i = 0; i < 25; i++) {
			// dont touch to requests in progress
            if ((s_sprRequestStatus[i] & 0x44) == 0) {
                SpriteManager_Request(i, 65535, 1, 0);
            }
        }
    }

    static void SpriteManager_RequestUnloadFishSprite() {
        for (int i = 0; i < 18; i++) {
			// dont touch to requests in progress
            if ((s_sprRequestStatus[i] & 0x44) == 0) {
                SpriteManager_Request(i, 65535, 1, 128);
            }
        }
    }

    static void SpriteManager_RequestUnloadTileprite() {
        for ( int i = 0; i < 13; i++ ) {
            // dont touch to requests in progress
            if ( ( s_sprRequestStatus[ i ] & 0x44 ) == 0 ) {
                SpriteManager_Request( i, 65535, 1, 256 );
            }
        }
    }

    static final void SpriteManager_RequestAndExec(int spriteID, int palettes, int flags) {
        SpriteManager_RequestAndExec(spriteID, palettes, 0, flags);
    }

    static void SpriteManager_RequestAndExec(int spriteID, int palettes, int requestType, int flags) {
        SpriteManager_Request(spriteID, palettes, requestType, flags);
        // LoadSprite reads through Pack_ReadData, so the pack is opened around the single Exec
        // call.
        Pack_Open("/8");
        SpriteManager_Exec(spriteID);
        Pack_Close();
    }

    static final void SpriteManager_Request(int spriteID, int palettes, int flags) {
        SpriteManager_Request(spriteID, palettes, 0, flags);
    }

    static void SpriteManager_Request(int spriteID, int palettes, int requestType, int flags) {
        if (requestType == 0) {
            // a normal sprite already loaded with these palettes and flags needs no new request
            if ((flags & 0x80) == 0 && (flags & 0x100) == 0) {
                boolean needNewPalettes = (~SpriteManager_GetLoadedPalettes(spriteID) & palettes) != 0;
                // Compares the wanted flags with the stored ones, ignoring request bits 0 to 2.
                boolean needNewFlags = (~(s_sprRequestStatus[spriteID]&~0x07)&flags) != 0;
                if ((s_gameSprites[spriteID] != null) && (!needNewPalettes) && (!needNewFlags)) {
                    return;
                }
            }
        } 
        else if (requestType == 1) {
            // Cancel pending request
            if ((s_sprRequestStatus[spriteID] & 0x01) != 0) {
                s_sprRequestStatus[spriteID] = 0;
            }
            // if the sprite is not loaded : already unloaded, so nothing to do
            if (flags == 0x80) { // fish sprite
                if (s_gameFishSprites[spriteID] == null) {
                    return;
                }
            } 
            else if (flags == 0x100) { // tile type sprite
                if (s_gameTileSprites[spriteID] == null) {
                    return;
                }
            } 
            else if (s_gameSprites[spriteID] == null) { // normal type sprite
                return;
            }

        }
        // The status is replaced, not merged. requestType picks the request bit (0 load, 1 unload,
        // 2 alternative) and flags adds the caching and type bits, so earlier flags are dropped.
        // For example, type 1 with flags 128 stores 0x82.
        s_sprRequestStatus[spriteID] = (short) ((1 << requestType) | flags);
        // Stored as a short, so a palette mask of 65535 becomes -1. Exec masks it with 0xFFFF to
        // recognise an unload of the whole sprite.
        s_sprPaletteRequests[spriteID] = ((short) palettes);
    }

    static int SpriteManager_GetNextRequestIndex(int startIdx) {
        for (int i = startIdx; i < 30; i++) {
            if ((s_sprRequestStatus[i] & 0x03) != 0) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Counts only load requests (bit 0); unloads are not included.
     */
    static int SpriteManager_GetNumRequests() {
        int totalRequests = 0;

        for (int i = 0; i < 30; i++) {
            if ((s_sprRequestStatus[i] & 0x01) != 0) {
                totalRequests++;
            }
        }

        return totalRequests;
    }

    static int SpriteManager_GetLoadedPalettes(int sprID) {
        // Only normal sprites are looked at; an empty slot reports no palettes.
        if (s_gameSprites[sprID] == null) {
            return 0;
        }

        int loadedPalettes = 0;
        for (int i = 0; i < 16; i++) {
            // Palettes with an ARGB cache count as loaded only for sprites requested with the
            // toRGB flag (bit 5).
            if (s_gameSprites[sprID].DoesPaletteHaveImageCache(i) || (((s_sprRequestStatus[sprID] & 0x20) != 0) && s_gameSprites[sprID].DoesPaletteHaveARGBCache(i))) {
                loadedPalettes |= (1 << i);
            }
        }
        return loadedPalettes;
    }

    static void SoundManager_Init() {
        // One status per sound id, 14 slots.
        s_sndRequestStatus        = new byte[14];
        
        //SOUNDS REQUEST STATUS BITMASK SETTINGS:
        // one bit per request type, LSB to MSB
        // 0, 2 : Request to Load Sounds Data - Flag
        // 1, 3 : Request to UnLoad Sounds Data - Flag
    }

    static boolean SoundManager_ExecuteRequest() {
        int currentSoundIdx = 0;
        boolean stop = false;
        
        currentSoundIdx = SoundManager_GetNextRequestIndex(0);
        if (currentSoundIdx == -1) {
            stop = true;
        }

        while (!stop) {
            // stop at the first request that is not done
            if (stop || !SoundManager_Exec(currentSoundIdx)) {
                stop = true;
            }

            currentSoundIdx = SoundManager_GetNextRequestIndex(currentSoundIdx + 1);

            if ((!stop) && (currentSoundIdx != -1)) {
                continue;
            }

            stop = true;
        }

        return currentSoundIdx >= 0;
    }

    static void SoundManager_ExecuteAllRequests() {
        int currentSoundIdx = SoundManager_GetNextRequestIndex(0);
        while (currentSoundIdx != -1) {
            SoundManager_Exec(currentSoundIdx);
            currentSoundIdx = SoundManager_GetNextRequestIndex(currentSoundIdx + 1);
        }
    }

    static boolean SoundManager_Exec(int sndID) {
        boolean isDone = false;
        if (s_sndRequestStatus[sndID] == 0) {
            isDone = true;
        } // load request
        else if ((s_sndRequestStatus[sndID] & 0x05) != 0) {
            if (GLLibPlayer.Snd_IsLoaded(sndID)) {
                isDone = true;
            } else {
                try {
                    GLLibPlayer.Snd_LoadSound("/4", sndID);
                    // Bit 2 is kept so a later type 1 unload leaves the sound loaded.
                    s_sndRequestStatus[sndID] &= ~0x01;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                isDone = false;
            }
        } // unload request
        else if ((s_sndRequestStatus[sndID] & 0x0A) != 0) {
            // if already unloaded
            if (GLLibPlayer.Snd_IsLoaded(sndID) == false) {
                isDone = true;
            } else {
                try {
                    GLLibPlayer.Snd_UnLoadSound(sndID);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                isDone = true;
            }
        }

        return isDone;
    }

    static final void SoundManager_Request(int snd) {
        SoundManager_Request(snd, 0);
    }

    static void SoundManager_Request(int snd, int requestType) {
        switch (requestType) {
            case 0: // load
            {
                if (GLLibPlayer.Snd_IsLoaded(snd)) {
                    return;
                }
                break;
            }
            case 1: // unload, unless the sound was requested with type 2
            {
                // A sound requested with type 2 stays loaded on a type 1 unload. Type 3 below
                // unloads it regardless.
                if ((GLLibPlayer.Snd_IsLoaded(snd)) && ((s_sndRequestStatus[snd] & 0x04) == 0x04)) {
                    return;
                } else if (!GLLibPlayer.Snd_IsLoaded(snd)) {
                    // When the sound is not loaded, a pending load is cancelled instead of queuing
                    // an unload.
                    if ((s_sndRequestStatus[snd] & 0x05) != 0) {
                        s_sndRequestStatus[snd] = 0;
                    }

                    return;
                }
                break;
            }
            case 3: // unload sound
            {
                if (GLLibPlayer.Snd_IsLoaded(snd)) {
                    break;
                } else {
                    if ((s_sndRequestStatus[snd] & 0x05) != 0) {
                        s_sndRequestStatus[snd] = 0;
                    }

                    return;
                }
            }
        }
        // Request type n sets bit n, replacing any earlier request for this sound.
        s_sndRequestStatus[snd] = (byte) (1 << requestType);
    }

    static void SoundManager_RequestAndExec( int p_soundID, int requestType )
    {
        SoundManager_Request( p_soundID, requestType );
        SoundManager_Exec(p_soundID);
    }
    
    static void SoundManager_RequestUnloadAll() {
        for (int i = 0; i < s_sndRequestStatus.length; i++) {
            SoundManager_Request(i, 2);
        }
    }

    static int SoundManager_GetNextRequestIndex(int startIdx) {
        for (int i = startIdx; i < 14; i++) {
            if (s_sndRequestStatus[i] != 0) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Counts only type 0 load requests; type 2 loads are not included.
     */
    static int SoundManager_GetNumRequests() {
        int totalRequests = 0;
        for (int i = 0; i < 14; i++) {
            if ((s_sndRequestStatus[i] & 0x01) != 0) {
                totalRequests++;
            }
        }

        return totalRequests;
    }

    public static void Menu_Init( int p_menuID, int[] p_items, int p_maxShown ) {
        s_menuRef = p_items;
        s_menuNumItems = p_items.length;

        for ( int i = 0; i < s_menuNumItems; i++ ) {
            // s_menuCurrent must hold at least p_items.length entries. The caller's array itself
            // is kept in s_menuRef.
            s_menuCurrent[i] = p_items[i];
        }

        Menu_Reset( p_menuID, p_maxShown );
    }

    public static void Menu_Init( int p_menuID, int p_stringID, int p_numItems, int p_maxShown )
    {
        s_menuRef = null;
        s_menuNumItems = p_numItems;
        s_menuGeneric = p_stringID;

        for (int i = 0; i < s_menuNumItems; i++) {
            s_menuCurrent[i] = 0;
        }

        Menu_Reset( p_menuID, p_maxShown );
    }

    public static void Menu_Reset( int p_menuID, int p_maxShown ) {
        s_menuStartIndex = 0;
        s_menuMaxItemsShown = p_maxShown;
        // Restores the last selection for this menu; a negative id starts at the top.
        s_menuSelection = (p_menuID < 0) ? 0 : s_menuLastIndex[p_menuID];

        // last selection no longer exists
        if ( s_menuSelection > s_menuNumItems ) {
            s_menuSelection = 0;
        }

        // Scrolls so the selection is the last visible row. With 4 rows shown and selection 6, the
        // start index is 3.
        if ( s_menuSelection > ( s_menuMaxItemsShown - 1 ) ) {
            s_menuStartIndex = s_menuSelection - ( s_menuMaxItemsShown - 1 );
        }
    }

    public static void Menu_DisableItem( int p_stringID, boolean p_remove ) {
        boolean bFound = false;

        for ( int i = 0; i < s_menuNumItems; i++ ) {
            if ( s_menuCurrent[ i ] == p_stringID ) {
                // Bit 31 marks the item disabled, and Menu_Update skips marked items.
                s_menuCurrent[ i ] |= 0x80000000;

                if ( p_remove ) {
                    bFound = true;
                }
            }

            // From the removed item on, each entry moves down one place. This reads index
            // s_menuNumItems, so s_menuCurrent needs one slot beyond the items.
            if ( bFound ) {
                s_menuCurrent[ i ] = s_menuCurrent[ i + 1 ];
            }
        }

        if ( bFound ) {
            s_menuNumItems--;
            if ( s_menuSelection > s_menuNumItems ) {
                s_menuSelection = 0;
            }

            if ( s_menuSelection > ( s_menuMaxItemsShown - 1 ) ) {
                s_menuStartIndex = s_menuSelection - ( s_menuMaxItemsShown - 1 );
            }
        }
    }

    public static void Menu_ChangeItem( int p_stringToRemoveID, int p_stringToInsertID ) {
        for ( int i = 0; i < s_menuNumItems; i++ ) {
            // Disabled items never match because bit 31 is set. Only the first match is replaced.
            if ( s_menuCurrent[ i ] == p_stringToRemoveID ) {
                s_menuCurrent[ i ] = p_stringToInsertID;
                break;
            }
        }
    }

    public void Menu_Update() {
        int eventType = WasAnyKeyReleased();

        // previous item
        if (eventType == 1 || eventType == 8) {
            PlaySound(12);

            // Repeats until it reaches an item without the disabled bit.
            do {
                s_menuSelection--;

                if ( s_menuSelection < s_menuStartIndex ) {
                    s_menuStartIndex--;
                }

                // Wrapping to the last item shows the final page. With 10 items and 4 shown the
                // start index is 6, or 0 when all items fit.
                if ( s_menuSelection < 0 ) {
                    s_menuSelection = s_menuNumItems - 1;
                    s_menuStartIndex = ( ( s_menuNumItems - s_menuMaxItemsShown ) < 0 ) ? 0 : ( s_menuNumItems - s_menuMaxItemsShown );
                }
            } while ( ( s_menuCurrent[ s_menuSelection ] & 0x80000000 ) == 0x80000000 );

            // Requests a full redraw after the selection moved.
            s_refreshAll = true;
        }

        // next item
        if (eventType == 2 || eventType == 14) {
            PlaySound(12);

            do {
                s_menuSelection++;

                if ( s_menuSelection > s_menuStartIndex + ( s_menuMaxItemsShown - 1 ) ) {
                    s_menuStartIndex++;
                }

                // Moving past the last item wraps to the first item and the first page.
                if ( s_menuSelection == s_menuNumItems ) {
                    s_menuSelection = 0;
                    s_menuStartIndex = 0;
                }
            } while ( ( s_menuCurrent[ s_menuSelection ] & 0x80000000 ) == 0x80000000 );

            s_refreshAll = true;
        }
    }
    public static int s_loadingCurrentMultiStep;
    public static int s_loadingCurrentStep;
    public static boolean s_loadingIsFinished;
    public static boolean s_loadingIsMultiStep;
    public static int s_loadingTotalSteps;
    public static int[] s_loadingType;
    public static int s_menuGeneric;
    public static int s_menuMaxItemsShown;
    public static int s_menuNumItems;
    public static int[] s_menuRef;
    public static int s_menuSelection;
    public static int s_menuStartIndex;
    public static boolean s_refreshAll;
    static byte[] s_sndRequestStatus;
    static short[] s_sprPaletteRequests;
    static short[] s_sprRequestStatus;
    public static int[] s_menuLastIndex;
    public static int[] s_menuCurrent;
    public static ASprite[] s_gameSprites;
    public static ASprite[] s_gameTileSprites;
    public static ASprite[] s_gameFishSprites;
}
