/**
 * Names sound channels 0 to 2 and splash, volume, touch and total constants.
 */
interface ISound
{
	public static final int CHANNEL_MUSIC  		= 0;
	public static final int CHANNEL_SFX  		= 1;
	public static final int CHANNEL_OTHER  		= 2;

	public static final int MUSIC_SPLASH	= 0;
	public static final int MASTER_VOLUME_LEVEL = 100;
	public static final int MENU_Touch = 12;
	public static final int TOTAL = 14;
}
