// Compile-only for now: behaviour comes with the issue "Level select and fishing".
class Physics
{
	int[] pX, pY;

	void integrateParticleSystem(int gravity) {}
	void updateDistanceConstraintsSystem(int passes) {}
}
