// Data tool: writes the core packs /CN (text), /0 (sound MIME types), /4 (placeholder sounds).
import java.io.*;
import java.util.*;

/**
 * Builds three packs in the folder named by the first argument: the indexed UI text table, and two
 * 14-entry packs whose entry i gives the MIME type and the bytes of sound i.
 */
public class CoreData
{
	/**
	 * Copied in order into text slots 70-94; text() reads exactly 25 entries, so a shorter array
	 * would throw.
	 */
	static final String[] TIPS = {
		"Touch the water to cast your line.",
		"Wait for a fish to bite, then touch to hook it.",
		"Reel the fish into the boat before it escapes.",
		"Bigger fish weigh more and score more.",
		"Watch the clock: the level ends when time runs out.",
		"Finish early to earn a time bonus.",
		"Keep away from the exploding fish.",
		"A big boss fish can eat your catch.",
		"Better bait brings better fish.",
		"A stronger line holds heavier fish.",
		"A longer line reaches deeper water.",
		"Earn three stars by scoring high.",
		"Stars make your line stronger.",
		"A high total score improves your bait.",
		"Each win unlocks the next level.",
		"Replay a level to beat your record.",
		"Some fish swim in schools.",
		"Deep water hides rare fish.",
		"Fishing wins puzzle pieces.",
		"Finish a puzzle to uncover its picture.",
		"Check your achievements from the main menu.",
		"Pause the game with the menu button.",
		"Turn the sound on or off in the menus.",
		"Log in online to send your score.",
		"Play against a friend in multiplayer."
	};

	/**
	 * Copied in order into text slots 96-110; text() reads exactly 15 entries.
	 */
	static final String[] LEVELS = {
		"Quiet Lake", "Reed Bay", "Stone Bridge", "Willow Bend", "Misty Pond",
		"Deep Channel", "Coral Reef", "Sunken Ship", "Storm Coast", "Kelp Forest",
		"Ice Hole", "Lava Springs", "Dark Trench", "Whale Road", "King's Waters"
	};

	public static void main(String[] args) throws IOException
	{
		String dir = args[0] + "/";
		PackWriter.write(dir + "CN", text());
		List<byte[]> mime = new ArrayList<byte[]>(), snd = new ArrayList<byte[]>();
		// 0-2 music (MIDI, played by AndroidPlayer), 3-13 effects (WAV) (DATA.SOUND_*): distinct pitches.
		int[] hz = {262, 330, 392, 220, 294, 523, 587, 659, 440, 110, 349, 784, 880, 988};
		// Entries 0-2 become MIDI tunes rooted at the note nearest hz[i], the rest 150 ms WAV
		// tones at hz[i]; both lists grow together, so index i pairs a type with its sound.
		for (int i = 0; i < 14; i++)
		{
			mime.add((i < 3 ? "audio/midi" : "audio/x-wav").getBytes("UTF-8"));
			// The note number is 69 + 12·log2(hz/440), rounded: 262 Hz gives 69 - 8.97 = 60.03, so
			// note 60; 330 Hz gives 64 and 392 Hz gives 67.
			snd.add(i < 3 ? midi((int) Math.round(69 + 12 * Math.log(hz[i] / 440.0) / Math.log(2))) : wav(hz[i], 150));
		}
		PackWriter.write(dir + "0", mime);
		PackWriter.write(dir + "4", snd);
	}

	static byte[] text() throws IOException
	{
		// All 127 slots start empty, so unused indexes still produce a zero-length entry and every
		// later index keeps its position.
		String[] s = new String[127];
		Arrays.fill(s, "");
		s[0] = "OK"; s[1] = "Continue"; s[2] = "Back";
		s[3] = "Sound"; s[4] = "On"; s[5] = "Off"; s[6] = "Yes"; s[7] = "No";
		s[27] = "Enable sound?";
		s[28] = "Puzzles";
		s[38] = "Quit the game?";
		s[42] = "Play";
		s[48] = "Multiplayer";
		s[49] = "Online";
		s[50] = "Main Menu";
		s[51] = "Help";
		s[53] = "About";
		s[55] = "Achievements";
		s[56] = "Cheat on: all levels unlocked";
		s[57] = "Cheat off: levels locked again";
		s[60] = "Continue";
		s[65] = "Fishing\nVersion %s\n\nA touch fishing game.\nCast, hook and reel in the fish.\n\nPlaceholder art and sound.";
		s[67] = "Fishing help\n\nTouch the water to cast your line from the boat. When a fish bites, touch to hook it; it is reeled into the boat.\n\nEach fish adds to your score and to the weight on board. Reach the goal of the level before the time runs out; time left over gives a bonus.\n\nAvoid the exploding fish and the boss fish that eat your catch.\n\nStars and records are kept. Good results upgrade your bait, your strength and your line. Fishing also wins puzzle pieces.";
		s[68] = "Touch the water to cast. Touch again when a fish bites, then reel it into the boat before time runs out.";
		s[69] = "Tip";
		for (int i = 0; i < 25; i++) s[70 + i] = TIPS[i];
		s[95] = "Touch the screen to start";
		for (int i = 0; i < 15; i++) s[96 + i] = LEVELS[i];
		s[113] = "Leave this level?";
		s[114] = "Bait Lv"; s[115] = "up!";
		s[116] = "Power Lv"; s[117] = "up!";
		s[118] = "Line Lv"; s[119] = "up!";
		s[120] = "Level ";
		s[121] = "Touch to continue";
		s[122] = "Score %s"; s[123] = "To go: %s"; s[124] = "To go: %s kg"; s[125] = "Do not catch %s!";
		s[126] = "Touch the water to cast";
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		// Layout: the entry count in 2 bytes, then for each string its UTF-8 byte length in 2
		// bytes followed by those bytes, so every string must encode to fewer than 65536 bytes.
		PackWriter.le(o, s.length, 2);
		for (String t : s)
		{
			byte[] b = t.getBytes("UTF-8");
			PackWriter.le(o, b.length, 2);
			o.write(b);
		}
		return o.toByteArray();
	}

	/** A Standard MIDI File (format 0, one track, 96 ticks a beat): the major chord on note root, a beat a note, then its octave. */
	static byte[] midi(int root)
	{
		ByteArrayOutputStream t = new ByteArrayOutputStream();
		for (int n : new int[] {0, 4, 7, 12})
		{
			t.write(0); t.write(0x90); t.write(root + n); t.write(100); // at once: note on
			t.write(96); t.write(0x80); t.write(root + n); t.write(0); // a beat later: note off
		}
		t.write(0); t.write(0xFF); t.write(0x2F); t.write(0); // end of track
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		for (char c : "MThd".toCharArray()) o.write(c);
		for (int v : new int[] {0, 0, 0, 6, 0, 0, 0, 1, 0, 96}) o.write(v); // length 6, format 0, 1 track, 96 ticks a beat
		for (char c : "MTrk".toCharArray()) o.write(c);
		// The track length goes out big-endian, as MIDI requires; write keeps the low 8 bits of
		// each shift. Four notes of 8 bytes plus the 4-byte end marker give 36.
		for (int i = 3; i >= 0; i--) o.write(t.size() >> (8 * i));
		o.writeBytes(t.toByteArray());
		return o.toByteArray();
	}

	/** A sine tone: 8 kHz, 8-bit mono PCM WAV, with short fades. */
	static byte[] wav(int hz, int ms)
	{
		// At 8000 one-byte samples a second, 150 ms gives n = 1200 data bytes.
		int rate = 8000, n = rate * ms / 1000;
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write('R'); o.write('I'); o.write('F'); o.write('F');
		// The RIFF size counts everything after these 8 bytes: "WAVE" (4), the fmt chunk (8 + 16)
		// and the data header (8), so 36 + n, which is 1236 for n = 1200.
		PackWriter.le(o, 36 + n, 4);
		for (char c : "WAVEfmt ".toCharArray()) o.write(c);
		PackWriter.le(o, 16, 4);
		PackWriter.le(o, 1, 2);
		PackWriter.le(o, 1, 2);
		PackWriter.le(o, rate, 4);
		// Byte rate equals the sample rate, and block align is 1, because each sample is one mono
		// 8-bit byte.
		PackWriter.le(o, rate, 4);
		PackWriter.le(o, 1, 2);
		PackWriter.le(o, 8, 2);
		for (char c : "data".toCharArray()) o.write(c);
		PackWriter.le(o, n, 4);
		for (int i = 0; i < n; i++)
		{
			// The envelope rises linearly over the first 200 samples (25 ms) and falls over the
			// last 200; for n = 1200 the middle 800 samples play at full level.
			double env = Math.min(1, Math.min(i, n - i) / 200.0);
			// 8-bit WAV samples are unsigned with 128 as silence, so amplitude 60 keeps values
			// within 68..188.
			o.write(128 + (int) (60 * env * Math.sin(2 * Math.PI * hz * i / rate)));
		}
		return o.toByteArray();
	}
}
