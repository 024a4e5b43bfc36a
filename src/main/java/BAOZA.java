/**
 * Constants giving an animation set's counts (11 animations, 35 frames, 39 modules) and each
 * animation's index. The indices run from 0 to NUM_ANIMS - 1 in left/right pairs, with
 * ANIM_EXPLODE as the last, unpaired index 10.
 */
interface BAOZA
{
	public static final int NUM_ANIMS = 11;
	public static final int NUM_FRAMES = 35;
	public static final int NUM_MODULES = 39;
	public static final int ANIM_SWIM_LEFT = 0;
	public static final int ANIM_SWIM_RIGHT = 1;
	public static final int ANIM_TRUN_LEFT = 2;
	public static final int ANIM_TRUN_RIGHT = 3;
	public static final int ANIM_FISHED_LEFT = 4;
	public static final int ANIM_FISHED_RIGHT = 5;
	public static final int ANIM_SHANGGOU_LEFT = 6;
	public static final int ANIM_SHANGGOU_RIGHT = 7;
	public static final int ANIM_EXPLODE_LEFT = 8;
	public static final int ANIM_EXPLODE_RIGHT = 9;
	public static final int ANIM_EXPLODE = 10;
}
