// Compile-only for now: behaviour comes with the issue "Level select and fishing".
class SpawnRect
{
	int mState;
	cActor mActor;
}
