// Compile-only for now: behaviour comes with the issue "Level select and fishing".
class FP
{
	static int toInt(int fp) { return fp >> 16; }
}
