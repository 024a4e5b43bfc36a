// Compile-only for now: behaviour comes with the issue "Level select and fishing".
class Fish
{
	void changeState(int state) {}
}
