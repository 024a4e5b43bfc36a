// Compile-only for now: behaviour comes with the issue "Level select and fishing".
class Scene
{
	void sceneSetXY(int x, int y) {}
}
