// Gradual (gradient) colouring of a bitmap-font glyph buffer.
class GradualEffect
{
	/** Shades the set pixels of buf (w x h ARGB) row by row from color at the top: type 1 towards white, otherwise towards black, up to 3/8 at the bottom. */
	static void gradualEffect(int[] buf, int w, int h, int color, int type)
	{
		int to = type == 1 ? 0xFFFFFF : 0;
		for (int y = 0; y < h; y++)
		{
			// t is the blend in 1/256 steps, 0 at the top row: with h 16 the bottom row gets
			// 15*768/128 = 90, about 35%.
			int t = y * 3 * 256 / (8 * h), c = 0xFF000000;
			for (int s = 0; s < 24; s += 8)
			{
				int a = (color >> s) & 0xFF;
				c |= (a + (((to >> s) & 0xFF) - a) * t / 256) << s;
			}
			for (int x = 0; x < w; x++)
				if (buf[y * w + x] != 0) buf[y * w + x] = c;
		}
	}
}
