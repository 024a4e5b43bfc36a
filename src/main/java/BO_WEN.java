/**
 * Counts for one animation of 7 frames and 7 modules, indexed by ANIM_0.
 */
interface BO_WEN
{
	public static final int NUM_ANIMS = 1;
	public static final int NUM_FRAMES = 7;
	public static final int NUM_MODULES = 7;
	public static final int ANIM_0 = 0;
}
