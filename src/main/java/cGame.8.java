public final class cGame extends GLLib implements IDefines, ILoading, IStates, ISprites,ISpriteManager, IMenus, IImages, IPathfinding, IVibration, IGameLevel, ISoundManager, DATA, LobbyObserver
{	
	// VARIABLES DE CONTROL DE CHEATS
	public  static boolean cheatUnlocked = false;
	static boolean OpenCheatInSplash= false;
	public static final int CHEAT_UNLOCK_CODE[];
	public static final int CHEAT_INVINCIBLE_CODE[];
	
	
///////////////////////////////////////////////	
	public static boolean[] s_Level_unlock;
	
	///////////////////////////////////////////////
	
	
	
	
	public static boolean CheatUnlockUpdate()
	{
		// Cheat input is read only while OpenCheatInSplash is set.
		if (!OpenCheatInSplash) return false;
		{
			int keyPressed = WasAnyKeyReleased();
			// Each matching key release moves one step along the code. A release of any other key
			// starts over. -1 means no key was released, which keeps the progress.
			if ( keyPressed == CHEAT_UNLOCK_CODE[ s_cheatUnlockCount ])
			{
				s_cheatUnlockCount++;
				if ( s_cheatUnlockCount == CHEAT_UNLOCK_CODE.length )
				{
					System.out.println("devuser s_cheatUnlockCount="+s_cheatUnlockCount);
					s_cheatUnlockCount = 0;
					s_menuTransition = 2;
					if ( !cheatUnlocked ){
						// The message is chosen from the state before the toggle below.
						Overlay_Message( GetString( 56 ) );	
					}else{
						Overlay_Message( "已经关闭密码" );
					}
					s_menuState = 3; 
		
					cheatUnlocked = !cheatUnlocked;									
					return true;
				}
			}
			else
			{
				if ( keyPressed != -1 )
				{
					s_cheatUnlockCount = 0;
				}
			}
			
			if ( TouchManager.getReleasedAreaId() == TouchManager.touchIDs.m_touchID_cheat[0] ){
				s_menuTransition = 2;
				if ( !cheatUnlocked ){
					Overlay_Message( GetString( 56 ) );
					TouchManager.setActiveArea(TouchManager.touchIDs.m_touchID_cheat[1], true);	
					TouchManager.setActiveArea(TouchManager.touchIDs.m_touchID_cheat[2], true);	
				}else{
					Overlay_Message( GetString( 57 ) );
					TouchManager.setActiveArea(TouchManager.touchIDs.m_touchID_cheat[1], false);	
					TouchManager.setActiveArea(TouchManager.touchIDs.m_touchID_cheat[2], false);
				}
				s_menuState = 3; 
	
				cheatUnlocked = !cheatUnlocked;
				return true;
			}
			
			if (cheatUnlocked && TouchManager.getReleasedAreaId() == TouchManager.touchIDs.m_touchID_cheat[1]){
				// Unlocks only the first level that is still locked.
				for ( int i= 0;i <  s_Level_unlock.length ;i++ ){
					if(!s_Level_unlock[i]){
						s_Level_unlock[i]=true;
						break;
					}
				}
				return true;
			}else if (cheatUnlocked &&  TouchManager.getReleasedAreaId() == TouchManager.touchIDs.m_touchID_cheat[2]){
				for ( int i= 0;i <  s_Level_unlock.length ;i++ ){
					// Relocks the level just before the first locked one. Index 0 is never
					// relocked, and nothing changes when every level is unlocked.
					if(!s_Level_unlock[i] && i-1>0){
						s_Level_unlock[i-1]=false;
						break;
					}
				}
				return true;
			}
				
			{
				// Only reached when no cheat touch area was released this frame. Unlike the unlock
				// code, this code only turns invincibility on.
				if ( keyPressed == CHEAT_INVINCIBLE_CODE[ s_cheatInvincibleCount ] )
				{
					s_cheatInvincibleCount++;
					if ( s_cheatInvincibleCount == CHEAT_INVINCIBLE_CODE.length )
					{
						s_cheatInvincibleCount = 0;
						s_cheatIsInvincible = true;
						s_menuTransition = 2;
						Overlay_Message( GetString( 57 ) );
						
						return true;
					}
				}
				else
				{
					if ( keyPressed != -1 )
					{
						s_cheatInvincibleCount = 0;
					}
				}
				
			}
		}
		

		
		return false;
	}	
	public static  int s_cheatInvincibleCount;
	public static  boolean s_cheatIsInvincible;
	public static  int s_cheatUnlockCount;
	


	////////////////////////////////////////////////////////
	//					SCRIPT							  //
	////////////////////////////////////////////////////////
	static int s_scriptNumEvents;
	static int s_scriptActionsDataSize;
	static void Script_ResetCounters() {
		s_scriptNumEvents				=	0;
		s_scriptActionsDataSize			=	0;
	}
	/**
	 * First pass over the script bytes; it only counts sizes so Script_CreateStructures can
	 * allocate. An event (101) is a 2-byte id, a count byte and that many single bytes. Any other
	 * type is a count byte followed by that many 2-byte params, stored as 2 + 2n bytes, so two
	 * params take 6 bytes.
	 */
	static int Script_Init(byte data[], int i) {
		boolean isAnActionObject	=	true;
		while ( isAnActionObject && i < data.length ){
			int type = Mem_GetByte( data , i) & 0xFF; i++;
			if ( type < 101 ){
				isAnActionObject	=	false;
				// A type below 101 belongs to the next section, so the cursor is moved back and
				// left on it.
				i--;
			}else{
				// Las declaraciones de evento llevan un id de 2 bytes
				if ( type == 101 ){
					i += 2;
				}
				int num_params	= Mem_GetByte( data, i) & 0xFF; i++;
				switch ( type ){
				case 101:
					s_scriptNumEvents ++;
					i	+=	num_params;
					break;
				default:
					s_scriptActionsDataSize	+=	2 + ( num_params << 1 );
					i	+=	( num_params << 1 );								
					break;
				}
			}
		}	
		return i;
	}
	static byte[]	s_scriptActions;
	static int[]	s_scriptEvents;
	static byte[]	s_scriptEventsNumActions;
	static void Script_CreateStructures(){
		s_scriptActions					=	new byte[ s_scriptActionsDataSize ];
		s_scriptEvents					=	new int[ s_scriptNumEvents ];
		s_scriptEventsNumActions		=	new byte[ s_scriptNumEvents ];
		// Reseteo la pila de acciones

		s_scriptActionsStack			=	new long [ 10 ];
		s_scriptStackPointer			=	-1;
		// Reseteo contadores
		Script_ResetCounters();
	}
	static void Script_UnloadStructures(){
		s_scriptActions								=	null;
		s_scriptEvents								=	null;
		s_scriptEventsNumActions					=	null;
		s_scriptActionsStack							=	null;

	}	
	/**
	 * Second pass over the same bytes, which relies on the counters being zeroed by
	 * Script_CreateStructures. s_scriptActionsDataSize now acts as the write cursor. An action
	 * must follow at least one event, since it is counted against the last event read.
	 */
	static int Script_Load(byte data[], int i, int translationTable[]){
		if ( data != null ){
			boolean isAnActionObject	=	true;
			while ( isAnActionObject && i < data.length ){
				int type = Mem_GetByte(data , i ) & 0xFF; i++;
				if ( type < 101 ){
					isAnActionObject	=	false;
					i--;
				}else{
					int objId;
					if ( type == 101 ){
						objId	=	Mem_GetShort(data , i ) & 0xFFFF; i += 2;               
					}else{
						objId	=	0;
					}
					int num_params	=	Mem_GetByte(data , i ) & 0xFF; i++;
					switch ( type ){
					case 101:
						translationTable[ s_scriptNumEvents ]	=	objId;
						// An event stores only the offset of its first action; its actions are
						// stored one after another from there.
						s_scriptEvents[ s_scriptNumEvents ]		=	s_scriptActionsDataSize;
						s_scriptEventsNumActions[ s_scriptNumEvents ]	=	0;
						s_scriptNumEvents ++;
						i	+=	num_params;
						break;
					default:
						if ( type >= 110 ){ // ACTIONS
							s_scriptEventsNumActions[ s_scriptNumEvents -1 ] ++;
							// Copio la informacion a s_scriptActions en la posicion actual
							s_scriptActions[ s_scriptActionsDataSize ]	=	(byte)type; s_scriptActionsDataSize ++;
							s_scriptActions[ s_scriptActionsDataSize ]	=	(byte)num_params; s_scriptActionsDataSize ++;
							for ( int p = 0; p < num_params << 1; p++){
								s_scriptActions[ s_scriptActionsDataSize ]	=	data[i]; s_scriptActionsDataSize ++;
								i++;
							}
						}else{ // TRIGGERS
							isAnActionObject	=	false;
						}
						break;
					}
				}
			}
		}
		
		return i;
	}
	static void Script_TranslateIds(int[][] translateTable){
		for ( int iEvent = 0; iEvent < s_scriptNumEvents; iEvent++ ){
			int iEventData	=	s_scriptEvents[ iEvent ];
			int nActions	=	s_scriptEventsNumActions[iEvent] & 0xFF;
			for ( int iAction = 0; iAction < nActions; iAction++ ){
				int actionId	=	s_scriptActions[ iEventData + 0 ] & 0xFF;
				switch ( actionId ){
				case 110:
					Script_TranslateObjId( iEventData, 0, translateTable[ 0 ] );
					break;
				case 111:
					Script_TranslateObjId( iEventData, 0, translateTable[ 0 ] );
					break;
				case 112:
					Script_TranslateObjId( iEventData, 0, translateTable[ 1 ] );
					Script_TranslateObjId( iEventData, 1, translateTable[ 2 ] );
					break;
				case 113:
					Script_TranslateObjId( iEventData, 0, translateTable[ 1 ] );
					break;
				case 114:
					Script_TranslateObjId( iEventData, 0, translateTable[ 2 ] );
					break;
				case 115:
					Script_TranslateObjId( iEventData, 0, translateTable[ 3 ] );
					break;					
				case 116:
					Script_TranslateObjId( iEventData, 0, translateTable[ 4 ] );
					break;
				case 150:
					Script_TranslateObjId( iEventData, 0, translateTable[ 0 ] );
					break;
				}
				
				// Actualizo la posicion actual
				int nParams					=	s_scriptActions[ iEventData + 1 ] & 0xFF;
				// Walks to the next action by its size, 2 + 2 * param count.
				iEventData					+=	2 + ( nParams << 1 );
			}
		}
	}
	/**
	 * Replaces a stored object id with its index in the table, or -1 when the id is absent. Each
	 * action checks for a position of 0 or more, so actions whose target was not found do nothing.
	 */
	static void Script_TranslateObjId( int iActionStartPos, int iParam, int[] translateTable ){
		int id = Mem_GetShort(s_scriptActions,  iActionStartPos + 2 + ( iParam << 1 ) ) & 0xFFFF;
		// Busco el valor en la tabla de traduccion y lo reemplazo
		int pos;
		for ( pos = 0; pos < translateTable.length && id != translateTable[pos]; pos++ );
		if ( pos < translateTable.length )
			Mem_SetShort(s_scriptActions, iActionStartPos + 2 + ( iParam << 1 ), (short)pos );
		else
			Mem_SetShort(s_scriptActions, iActionStartPos + 2 + ( iParam << 1 ), (short)-1 );
		
	}
	
	
	static long[] s_scriptActionsStack;
	static int 		s_scriptStackPointer;
	static int 		s_scriptCurrentAction;
	static int 		s_scriptCurrentEvent;
	static int 		s_scriptActionsLeft;
	static void Script_PushActions(){
		if ( s_scriptStackPointer < 10 -1 ){
			s_scriptStackPointer++;
			// Packs the caller's resume point into one long: action offset in the high 32 bits,
			// actions left in bits 16 to 31, event id in the low 16. For example offset 300, 2
			// left, event 5 gives (300 << 32) | (2 << 16) | 5. Only 10 slots exist; a push onto a
			// full stack is silently dropped.
			s_scriptActionsStack[ s_scriptStackPointer ]	=	( (( (long)s_scriptCurrentAction ) << 32 ) |
																  ( ( s_scriptActionsLeft & 0xFFFF ) << 16 ) |
																    ( s_scriptCurrentEvent & 0xFFFF ) );
		}
	}
	static void Script_PopActions(){
		// Keeps popping while the restored frame has no actions left, so a frame pushed by a call
		// that was its event's last action is skipped rather than resumed.
		while ( s_scriptStackPointer >= 0 && s_scriptActionsLeft == 0 ){
			s_scriptCurrentAction 	=	(int)( ( s_scriptActionsStack[ s_scriptStackPointer ] >> 32 ) & 0xFFFFFFFF );
			s_scriptActionsLeft		=	(int)( ( s_scriptActionsStack[ s_scriptStackPointer ] >> 16 ) & 0xFFFF );
			s_scriptCurrentEvent	=	(int)( ( s_scriptActionsStack[ s_scriptStackPointer ]       ) & 0xFFFF );
			s_scriptStackPointer--;
		}
	}
	static boolean Script_StartEvent( int eventId ){ // devuelve true cuando se terminaron de ejecutar todas las acciones instantaneas del evento.
		s_scriptCurrentEvent		=	eventId;
		s_scriptCurrentAction		=	s_scriptEvents[ eventId ];
		s_scriptActionsLeft			=	s_scriptEventsNumActions[ eventId ] & 0xFF;
		
		boolean allActionsFinished	=	Script_ExecuteSingleFrameActions();
		return allActionsFinished;
	}
	static boolean Script_ExecuteSingleFrameActions(){
		int currentActionId			=	s_scriptActions[ s_scriptCurrentAction + 0 ] & 0xFF;
		int i						=	s_scriptCurrentAction + 2;
		
		boolean areAllActionsFinished	=	false;
		// Ids below 150 run within this frame; the loop stops at the first id of 150 or more,
		// which needs several frames and is handled after the loop.
		while ( s_scriptActionsLeft > 0 && currentActionId < 150 ){
			switch ( currentActionId ){
			case 110:
				Script_ActionSF_SetAnim( Mem_GetShort(s_scriptActions,  s_scriptCurrentAction + 2 + 0 ), Mem_GetShort( s_scriptActions, s_scriptCurrentAction + 2 + 2 ) );
				break;
			case 111:
				Script_ActionSF_ChangeObjEnabled( Mem_GetShort(s_scriptActions,  s_scriptCurrentAction + 2 + 0 ), Mem_GetShort( s_scriptActions, s_scriptCurrentAction + 2 + 2 ) );
				break;
			case 112:
				Script_ActionSF_ChangeTriggerEvent( Mem_GetShort(s_scriptActions,  s_scriptCurrentAction + 2 + 0 ), Mem_GetShort( s_scriptActions, s_scriptCurrentAction + 2 + 2 ) );
				break;
			case 113:
				Script_ActionSF_ChangeTriggerEnabled( Mem_GetShort(s_scriptActions,  s_scriptCurrentAction + 2 + 0 ), Mem_GetShort( s_scriptActions, s_scriptCurrentAction + 2 + 2 ) );
				break;
			case 115:
				Script_ActionSF_ChangeSchoolState( Mem_GetShort(s_scriptActions,  s_scriptCurrentAction + 2 + 0 ), Mem_GetShort( s_scriptActions, s_scriptCurrentAction + 2 + 2 ) );
				break;
			case 116:
				Script_ActionSF_ChangeFishState( Mem_GetShort(s_scriptActions,  s_scriptCurrentAction + 2 + 0 ), Mem_GetShort( s_scriptActions, s_scriptCurrentAction + 2 + 2 ) );
				break;
			}
			
			s_scriptActionsLeft--;
			boolean isNextActionExecuteEvent;
			if ( currentActionId == 114 ){
				isNextActionExecuteEvent	=	true;
			}else{
				isNextActionExecuteEvent	=	false;
			}
			
			if ( s_scriptActionsLeft > 0 || isNextActionExecuteEvent ){
				// The offset is saved before advancing, because a 114 call reads its target event
				// id from the action just run, not from the next one.
				int scriptCurrentAction	=	s_scriptCurrentAction;
				// Avanzo a la siguiente accion si quedan mas
				if ( s_scriptActionsLeft > 0 ){
					s_scriptCurrentAction	+=	2 + ( ( s_scriptActions[ s_scriptCurrentAction + 1 ] & 0xFF ) << 1 );
				}
				// Guardo en la pila la siguiente accion del evento y remplazo el evento por el llamado
				if ( isNextActionExecuteEvent ){
					// Action 114 calls another event: the rest of the current event goes on the
					// stack, and the called event's actions run in this same loop.
					Script_PushActions();
					int eventId 			=	Mem_GetShort(s_scriptActions,  scriptCurrentAction + 2 + 0 );
					s_scriptCurrentEvent	=	eventId;
					s_scriptCurrentAction	=	s_scriptEvents[ eventId ];
					s_scriptActionsLeft		=	s_scriptEventsNumActions[ eventId ] & 0xFF;
				}
			}else if ( s_scriptStackPointer >= 0 ){
				// Saco al siguiente evento de la pila
				Script_PopActions();
			}
			
			if ( s_scriptActionsLeft > 0 ){
				currentActionId	=	s_scriptActions[ s_scriptCurrentAction + 0 ] & 0xFF;
				i				=	s_scriptCurrentAction + 2;
			}
		}
		
		if ( s_scriptActionsLeft > 0 ){ // llegue a una accion por frames
			switch ( currentActionId ){
			case 150:
				Script_ActionMF_PlayAnim_Init( Mem_GetShort(s_scriptActions,  s_scriptCurrentAction + 2 + 0 ), Mem_GetShort( s_scriptActions, s_scriptCurrentAction + 2 + 2 ) );
				break;
			case 151:
				Script_ActionMF_ShowDialog_Init( Mem_GetShort(s_scriptActions,  s_scriptCurrentAction + 2 + 0 ) );
				break;
			}
			// State 1 means the level waits on a multi-frame action, which is then driven by
			// Script_UpdateMultipleFrameActions; state 0 means the script is idle.
			GameLevel_SetState( 1 );
		}else{
			GameLevel_SetState( 0 );
			areAllActionsFinished	=	true;
		}
		
		return areAllActionsFinished;
	}
	static boolean Script_UpdateMultipleFrameActions(){
		boolean areAllActionsFinished	=	false;
		boolean actionFinished;
		int currentActionId				=	s_scriptActions[ s_scriptCurrentAction + 0 ] & 0xFF;
		int i							=	s_scriptCurrentAction + 2;
		
		switch ( currentActionId ){
		case 150:
			actionFinished	=	Script_ActionMF_PlayAnim_Update( Mem_GetShort(s_scriptActions,  s_scriptCurrentAction + 2 + 0 ), Mem_GetShort( s_scriptActions, s_scriptCurrentAction + 2 + 2 ) );
			break;
		case 151:
			actionFinished	=	Script_ActionMF_ShowDialog_Update( Mem_GetShort(s_scriptActions,  s_scriptCurrentAction + 2 + 0 ) );
			break;
		// Unknown ids count as finished at once, so the script cannot stall on them.
		default:
			actionFinished	=	true;
			break;
		}
		
		if ( actionFinished ){
			// Paso a la siguiente accion
			s_scriptActionsLeft--;
			if ( s_scriptActionsLeft > 0 ){
				// Avanzo a la siguiente accion si quedan mas
				if ( s_scriptActionsLeft > 0 ){
					s_scriptCurrentAction	+=	2 + ( s_scriptActions[ s_scriptCurrentAction + 1 ] << 1 );
				}
				// Ejecuto las siguientes acciones
				areAllActionsFinished	=	Script_ExecuteSingleFrameActions();
			}else{
				// Saco al siguiente evento de la pila
				if ( s_scriptStackPointer >= 0 ){
					// After the last action of a called event, control returns to the caller's
					// pending actions on the stack.
					Script_PopActions();
					// Ejecuto las siguientes acciones
					areAllActionsFinished	=	Script_ExecuteSingleFrameActions();
				}else{
					GameLevel_SetState( 0 );
					areAllActionsFinished	=	true;
				}
			}
		}
		
		return areAllActionsFinished;
	}
	static void Script_PaintMultipleFrameActions(){
		int currentActionId				=	s_scriptActions[ s_scriptCurrentAction + 0 ] & 0xFF;
		switch ( currentActionId ){
		case 151:
			Script_ActionMF_ShowDialog_Paint( Mem_GetShort(s_scriptActions,  s_scriptCurrentAction + 2 + 0 ) );
			break;
		}
	}
	
	////////////////////////////////////////////////////////////////////
	// ACTIONS						:	ACCIONES NORMALES
	////////////////////////////////////////////////////////////////////
	static void Script_ActionSF_SetAnim( int objPos, int animId ){
		if ( objPos >= 0 )
			s_gameLevel_objects[ objPos ].m_animationPlayer.SetAnim( animId, -1 );
	}
	static void Script_ActionSF_ChangeObjEnabled( int objPos, int isEnabled ){
		if ( objPos >= 0 )
			s_gameLevel_objects[ objPos ].m_data[3]	=	isEnabled;
	}
	static void Script_ActionSF_ChangeSchoolState( int objPos, int state ){
		if ( objPos >= 0 )
			s_fishLevel_spawnrects[ objPos ].mState	=	state;
	}
	static void Script_ActionSF_ChangeFishState( int objPos, int state ){
		// m_data[13] indexes World.mFishesOfStage; -1 means the fish has no entry there.
		if ( objPos >= 0 && s_fishLevel_fishalone[ objPos ].m_data[13] != -1 )
			World.mFishesOfStage[ s_fishLevel_fishalone[ objPos ].m_data[13] ].changeState( state );
	}
	static void Script_ActionSF_ChangeTriggerEvent( int triggerPos, int eventId ){
		if ( triggerPos >= 0 ){
			if ( eventId >= 0 ){
				// Where the event id goes depends on the trigger type: m_data[6] for types 52 and
				// 59, m_data[5] for 53.
				switch ( s_gameLevel_triggers[ triggerPos ].m_type ){
				case 52:
					s_gameLevel_triggers[ triggerPos ].m_data[6]	=	eventId;
					break;
				case 53:
					s_gameLevel_triggers[ triggerPos ].m_data[5]	=	eventId;
					break;
				case 59:
					s_gameLevel_triggers[ triggerPos ].m_data[6]	=	eventId;
					break;
				}
			}
		}
	}
	static void Script_ActionSF_ChangeTriggerEnabled( int triggerPos, int isEnabled ){
		if ( triggerPos >= 0 ){
			switch ( s_gameLevel_triggers[ triggerPos ].m_type ){
			case 52:
				s_gameLevel_triggers[ triggerPos ].m_data[3]	=	isEnabled;
				break;
			case 53:
				// Enabling a type 53 trigger starts it through TriggerTemporal_Start instead of
				// only setting its flag.
				if ( isEnabled == 1 )
					cActor.TriggerTemporal_Start( s_gameLevel_triggers[ triggerPos ] );
				else
					s_gameLevel_triggers[ triggerPos ].m_data[3]	=	isEnabled;
				break;
			case 59:
				s_gameLevel_triggers[ triggerPos ].m_data[3]	=	isEnabled;
				break;
			}
		}
	}
	////////////////////////////////////////////////////////////////////
	// ACTIONS						:	ACCIONES CON LOOP
	////////////////////////////////////////////////////////////////////
	static void Script_ActionMF_PlayAnim_Init( int objPos, int animId ){
		if ( objPos >= 0 )
			s_gameLevel_objects[ objPos ].m_animationPlayer.SetAnim( animId, 1 );
	}
	static boolean Script_ActionMF_PlayAnim_Update( int objPos, int animId ){
		if ( objPos >= 0 )
			return s_gameLevel_objects[ objPos ].m_animationPlayer.IsAnimOver();
		return true;
		
	}
	static void Script_ActionMF_ShowDialog_Init( int textId ){
	}
	static boolean Script_ActionMF_ShowDialog_Update( int textId ){
		// The dialog ends when key 5 or key 11 is held down.
		if ( GLLib.IsKeyDown( 5 ) || GLLib.IsKeyDown( 11 ) )
			return true;
		return false;
	}
	static void Script_ActionMF_ShowDialog_Paint( int textId ){
		// Draws a black band 100 pixels high along the bottom of the screen, with the text centred
		// horizontally and vertically in it.
		int posY	=	GLLib.GetScreenHeight() - 100;
		GLLib.SetColor( 0x000000 );
		GLLib.FillRect( 0, posY, GLLib.GetScreenWidth(), 100 );
		short[] sizes			=	s_gameSprites[ 26 ].WraptextB( GetString( textId ), GLLib.GetScreenWidth(), 100 );
		s_gameSprites[ 26 ].SetCurrentPalette( 1 );
		s_gameSprites[ 26 ].DrawPageB( g, GetString( textId ), sizes, GLLib.GetScreenWidth() >> 1, posY + 50, 0, 999, 3 );		
	}

	
	static int s_menuState;
	public static int s_menuTransition;

	
	static cActor[]				s_gameLevel_triggers;
	static cActor[]				s_gameLevel_objects;
	static SpawnRect[]			s_fishLevel_spawnrects;
	static cActor[]				s_fishLevel_fishalone;

	public static ASprite[]		s_gameSprites;
}
