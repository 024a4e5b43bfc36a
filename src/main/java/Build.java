/**
 * Interface fields are implicitly public static final, so these are compile-time constants.
 */
interface Build
{
	// debug mode
	boolean debug = false;

	// using Nokia utils
	boolean nokiaUI = false;

	// JSR / APIs
	int cldc = 11;
	int midp = 20;
	boolean jsr075 = false;
	boolean jsr082 = false;
	boolean jsr135 = true;
	boolean jsr184 = true;
	boolean jsr234 = true;

	boolean useCGMRC = false;
	boolean useIGP = false;
	boolean useXplayer = true;

	// character encoding
	String encoding = "UTF-8";
}
