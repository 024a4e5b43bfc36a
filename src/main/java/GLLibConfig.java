// Engine configuration constants.
class GLLibConfig
{
	/** Entries of a wrap-info buffer (line count plus line bounds). */
	static final int MAX_WRAP_TEXT_INFO = 100;
	/** Longest user name or password typed in the online screens. */
	static final int xplayer_MAX_USERNAME_PASSWORD_LEN = 16;
}
