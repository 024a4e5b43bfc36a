// Compile-only for now: behaviour comes with the issue "Level select and fishing".
class Monkey
{
	int[] mRopeParticle;

	static void showFlashWeight(int weight) {}
}
