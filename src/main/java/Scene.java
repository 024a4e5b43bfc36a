// The camera over the level's world (tile layers 0 sky/water, 1 seabed, 2 foreground).
import javax.microedition.lcdui.Graphics;

class Scene
{
	int camX, camY, width, height;

	Scene(int w, int h)
	{
		width = w;
		height = h;
	}

	void sceneSetXY(int x, int y)
	{
		// The camera is kept inside the world; if the world is smaller than the screen, max gives
		// 0.
		camX = Math.max(0, Math.min(x, width - GLLib.GetScreenWidth()));
		camY = Math.max(0, Math.min(y, height - GLLib.GetScreenHeight()));
	}

	void paintLayer(Graphics g, int layer)
	{
		// The camera position is the map position of the view's top-left.
		GLLibPlayer.Tileset_Draw(g, layer, camX, camY);
	}
}
