/**
 * Holds puzzle layout data: nine designs, each a four-row table selected by the PICUTRE_TYPE_*
 * indices, plus edge sizes, spacings and a fish percentage list.
 */
public interface  IPuzzle
{
	public static final int PICUTRE_TYPE_NUM = 0;
	public static final int PICUTRE_TYPE_PERCENT = 1;
	public static final int PICUTRE_TYPE_PosX = 2;
	public static final int PICUTRE_TYPE_PosY = 3;
	public static final int EDGE_SIZE_LR = 50;
	public static final int EDGE_SIZE_TB = 60;
	public static final int DistanceX = 180;
	public static final int DistanceY = 120;
	public static final int MAX_PUZZLE_PIC = 9;
	/**
	 * Indexed as Design[design][row][piece]. Designs hold 4, 6, then 9 pieces; each picture-number
	 * row is a permutation of 1 to the piece count, and each PosX, PosY pair appears once, with
	 * PosX 0 to 2 and PosY 0 to -2.
	 */
	public static final int[][][] Design=
	{
		{
		//PicNum,PicPercent,PosX,PosY
		{4,3,1,2,},
		{100,98,96,94,},
		{0,0,1,1},
		{0,-1,0,-1},
		},
		
		{	
		{1,2,5,6,3,4,},
		{95,93,91,89,87,85},
		{0,0,1,1,2,2},
		{0,-1,0,-1,0,-1},
		}, 
		
		{	
		{1,7,9,4,6,3,2,8,5,},
		{90,88,86,84,82,80,78,76,74},
		{0,0,0,1,1,1,2,2,2},
		{0,-1,-2,0,-1,-2,0,-1,-2},
		},
		
		{	
		{7,4,9,1,6,3,5,2,8,},
		{85,83,81,79,77,75,73,71,69},
		{0,0,0,1,1,1,2,2,2},	
		{0,-1,-2,0,-1,-2,0,-1,-2},
		},
		
		{	
		{6,3,4,7,5,9,2,8,1},
		{80,78,76,74,72,70,68,66,64},
		{0,0,0,1,1,1,2,2,2},
		{0,-1,-2,0,-1,-2,0,-1,-2},
		},
		
		{	
		{4,6,1,7,5,2,8,3,9},
		{75,73,81,69,67,65,63,61,59},
		{0,0,0,1,1,1,2,2,2},
		{0,-1,-2,0,-1,-2,0,-1,-2},
		},
		
		{	
		{5,7,9,1,4,6,3,8,2},
		{70,68,66,64,62,60,58,56,54},
		{0,0,0,1,1,1,2,2,2},	
		{0,-1,-2,0,-1,-2,0,-1,-2},
		},
		
		{	
		{1,6,7,4,9,5,8,3,2,},
		{65,63,61,59,57,55,53,51,49},
		{0,0,0,1,1,1,2,2,2},
		{0,-1,-2,0,-1,-2,0,-1,-2},
		},
		
		{	
		{1,9,4,3,7,2,8,6,5},
		{60,58,56,54,52,40,48,46,44},
		{0,0,0,1,1,1,2,2,2},	
		{0,-1,-2,0,-1,-2,0,-1,-2},
		},
	};
	public static final int[] FishPercent=
	{
		50,54,0,0,58,62,0,66,0,0,70,75,80,100,85,90,95,0,
	};
}
