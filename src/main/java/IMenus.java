/** Text menu window and overlay box for the 800x480 screen: a 400-wide window centred, its 20-high title bar just above it. */
interface IMenus
{
	public static final int MENU_BOX_WIDTH = 400;
	public static final int MENU_BOX_HEIGHT = 260;
	/**
	 * (800 - 400) / 2, which centres the 400-wide window across the screen.
	 */
	public static final int MENU_WINDOW_X = 200;
	public static final int MENU_WINDOW_Y = 130;
	public static final int MENU_TITLE_WINDOW_Y = 108;

	public static final int OVERLAY_BOX_WIDTH = 500;
	/**
	 * (800 - 500) / 2, centring the overlay box the same way.
	 */
	public static final int OVERLAY_BOX_WINDOW_X = 150;
	/**
	 * Half of the 480-pixel screen height.
	 */
	public static final int OVERLAY_BOX_CENTER_Y = 240;
}
