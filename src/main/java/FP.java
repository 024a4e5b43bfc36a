// Fixed-point numbers in 16.16.
class FP
{
	/**
	 * The arithmetic shift floors; for example, -0.5 (0xFFFF8000) gives -1.
	 */
	static int toInt(int fp) { return fp >> 16; }
	static int fromInt(int i) { return i << 16; }
}
