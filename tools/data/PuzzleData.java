// Data tool: writes the puzzle images (args[0] = output folder): thumbnails s0-s8, pictures b0-b8 (stored on
// their side: the game draws them with drawRegion transform 6, a quarter turn back), cover tiles WxH.
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

public class PuzzleData
{
	/**
	 * One colour per picture, indexed by p from 0 to 8.
	 */
	static final int[] COL = {0xE84A3C, 0xF39C12, 0xF1C40F, 0x2ECC71, 0x1ABC9C, 0x3498DB, 0x9B59B6, 0xE91E8C, 0x95D600};
	/**
	 * Cover tile sizes as width x height; they also name the output files, and picture() picks one
	 * by the piece count.
	 */
	static final String[] COVERS = {"135x210", "135x140", "90x140"};

	public static void main(String[] a) throws Exception
	{
		System.setProperty("java.awt.headless", "true");
		String dir = a[0] + "/";
		for (int p = 0; p < 9; p++)
		{
			// a 160x120 cell: the picture on top, a light band at the bottom for the percent drawn 55 below the centre
			BufferedImage s = new BufferedImage(160, 120, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = s.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g.setColor(Color.WHITE);
			// A white frame, 3 px wide around the coloured card drawn next.
			g.fillRect(0, 6, 160, 88);
			g.setColor(new Color(COL[p]));
			g.fillRect(3, 9, 154, 82);
			// Centred at x 80, half of the 160 px cell.
			word(g, "" + (p + 1), 52, 80, 62, Color.WHITE);
			word(g, "PICTURE", 14, 80, 84, Color.WHITE);
			g.setColor(new Color(0xFFF3D6));
			// The band spans y 96 to 120, below the card that ends at 94.
			g.fillRect(20, 96, 120, 24);
			ImageIO.write(s, "png", new File(dir + "s" + p + ".png"));
			ImageIO.write(picture(p), "png", new File(dir + "b" + p + ".png"));
		}
		for (String c : COVERS)
		{
			int w = Integer.parseInt(c.split("x")[0]), h = Integer.parseInt(c.split("x")[1]);
			BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(new Color(0x2B2B33));
			g.fillRect(0, 0, w, h);
			g.setColor(new Color(0x3C3C48));
			for (int d = -h; d < w; d += 16) g.drawLine(d, h, d + h, 0);
			g.setColor(new Color(0x111116));
			g.drawRect(0, 0, w - 1, h - 1);
			word(g, "?", 40, w / 2, h / 2 + 14, new Color(0x55556A));
			ImageIO.write(img, "png", new File(dir + c + ".png"));
		}
	}

	static void word(Graphics2D g, String w, int size, int cx, int baseY, Color ink)
	{
		g.setFont(new Font("DejaVu Sans", Font.BOLD, size));
		// Centred on cx by the measured width; the black copy is drawn 2 px down and right first,
		// so the ink copy lies over it as a shadow.
		int x = cx - g.getFontMetrics().stringWidth(w) / 2;
		g.setColor(Color.BLACK);
		g.drawString(w, x + 2, baseY + 2);
		g.setColor(ink);
		g.drawString(w, x, baseY);
	}

	/**
	 * Picture p as seen on screen: a frame of 30 (sides) and 25 (top, bottom) around the pieces' area, which is
	 * IPuzzle.Design's columns x rows of cover tiles; piece borders are lines. Returned turned a quarter clockwise.
	 */
	static BufferedImage picture(int p)
	{
		int[][] d = IPuzzle.Design[p];
		int n = d[0].length, cols = 0, rows = 0;
		// Columns come from the largest d[2] + 1; rows from 1 - d[3], so d[3] values are 0 or
		// below: a 0 gives 1 row, a -1 gives 2.
		for (int i = 0; i < n; i++) { cols = Math.max(cols, d[2][i] + 1); rows = Math.max(rows, 1 - d[3][i]); }
		// 4 pieces take 135x210, 6 take 135x140, any other count 90x140.
		String c = COVERS[n == 4 ? 0 : n == 6 ? 1 : 2];
		int tw = Integer.parseInt(c.split("x")[0]), th = Integer.parseInt(c.split("x")[1]);
		// The frame adds 60 to the width and 50 to the height: 2 x 2 tiles of 135x210 give 330 x
		// 470.
		int W = cols * tw + 60, H = rows * th + 50;
		BufferedImage up = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = up.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setColor(new Color(0xC89B5A));
		g.fillRect(0, 0, W, H);
		g.setColor(new Color(COL[p]));
		g.fillRect(30, 25, W - 60, H - 50);
		g.setColor(new Color(255, 255, 255, 90));
		g.fillOval(W / 2 - 100, H / 2 - 100, 200, 200);
		g.setColor(Color.WHITE);
		// Piece borders every tile width and height inside the frame; the rectangle then closes
		// the outer edge.
		for (int x = 30; x < W - 30; x += tw) g.drawLine(x, 25, x, H - 26);
		for (int y = 25; y < H - 25; y += th) g.drawLine(30, y, W - 31, y);
		g.drawRect(30, 25, W - 61, H - 51);
		word(g, "PICTURE", 36, W / 2, 80, Color.WHITE);
		// The number is at most 200 px high with its baseline 7/20 of its size below the middle:
		// for H 470 the size is 200 and the baseline 305.
		word(g, "" + (p + 1), Math.min(200, H / 2), W / 2, H / 2 + Math.min(200, H / 2) * 7 / 20, Color.WHITE);
		// Width and height are swapped for the turned copy.
		BufferedImage side = new BufferedImage(H, W, BufferedImage.TYPE_INT_RGB);
		Graphics2D s = side.createGraphics();
		// Translate then rotate maps (x, y) of the upright picture to (H - y, x), so its top-left
		// corner lands at the top-right.
		s.translate(H, 0);
		s.rotate(Math.PI / 2);
		s.drawImage(up, 0, 0, null);
		return side;
	}
}
