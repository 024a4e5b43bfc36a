// Data tool: writes a pack file in the container format GLLib.Pack_Open reads.
// Pack layout (all little-endian): u16 count, then (count+1) u32 offsets of each entry from the
// start of the data area (entry i = [off[i], off[i+1])), then the data area.
// Array entry (Pack_ReadArray): u8 type (0 int, 1 short, 2 byte), u32 length, then the elements LE.
import java.io.*;
import java.util.*;

public class PackWriter
{
	public static void write(String file, List<byte[]> entries) throws IOException
	{
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		int n = entries.size(), off = 0;
		// The entry count keeps only its low 16 bits.
		le(o, n, 2);
		le(o, 0, 4);
		// Starts at 0 and writes the running end of each entry, so entries of 3 and 5 bytes give
		// offsets 0, 3, 8.
		for (byte[] e : entries) le(o, off += e.length, 4);
		// Entry data is concatenated in list order with no padding.
		for (byte[] e : entries) o.write(e);
		File f = new File(file);
		// Creates missing folders first; a bare file name has no parent and skips this.
		if (f.getParentFile() != null) f.getParentFile().mkdirs();
		try (FileOutputStream fo = new FileOutputStream(f)) { o.writeTo(fo); }
	}

	public static void write(String file, byte[]... entries) throws IOException
	{
		write(file, Arrays.asList(entries));
	}

	/** Array entry of shorts (type 1). */
	public static byte[] array(short[] a)
	{
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		le(o, 1, 1);
		le(o, a.length, 4);
		// Each element is two bytes, low byte first.
		for (short v : a) le(o, v, 2);
		return o.toByteArray();
	}

	/** Appends the low n bytes of v to o, low byte first (the order of GLLib.Mem_GetShort). */
	public static void le(ByteArrayOutputStream o, int v, int n)
	{
		// ByteArrayOutputStream.write keeps the low 8 bits of each shift, so -2 in two bytes is FE
		// FF.
		for (int i = 0; i < n; i++) o.write(v >> (8 * i));
	}
}
