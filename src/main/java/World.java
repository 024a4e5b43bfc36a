// Compile-only for now: behaviour comes with the issue "Level select and fishing".
import javax.microedition.lcdui.Graphics;

class World
{
	static Fish[] mFishesOfStage;
	static Physics smPhysics;
	static Monkey[] mMonkeys;
	static Scene mScene;
	static int mSpawnRectsCount, mFishsAloneCount, showWinCondition, smCurrentLevel, remainTime;
	static int smWorldAnchorPointX, smProportionalSceneOffsetX, smProportionalSceneOffsetY;
	static boolean sceneMoveFree, gameWin, gamefail;

	void load(int level) {}
	void touch_init() {}
	void touch_update() {}
	int logicUpdate(int deltaTime, boolean paused) { return 0; }
	void doDraw(Graphics g) {}
	void freeResources() {}
}
