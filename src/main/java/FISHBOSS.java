interface FISHBOSS {
	public static final int ANIM_SWIM_LEFT = 0; //@generated
	public static final int ANIM_SWIM_RIGHT = 1; //@generated
	public static final int ANIM_TRUN_LEFT = 2; //@generated
	public static final int ANIM_TRUN_RIGHT = 3; //@generated
	public static final int ANIM_EAT_FISH_LEFT = 4; //@generated
	public static final int ANIM_EAT_FISH_RIGHT = 5; //@generated
	public static final int ANIM_EAT_LEFT = 6; //@generated
	public static final int ANIM_EAT_RIGHT = 7; //@generated
	public static final int ANIM_FAXIAN_LEFT = 8; //@generated
	public static final int ANIM_FAXIAN_RIGHT = 9; //@generated
	public static final int NUM_ANIMS = 10; //@generated

	public static final int NUM_FRAMES = 23; //@generated
	public static final int NUM_MODULES = 23; //@generated

}
