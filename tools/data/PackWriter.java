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
		le(o, n, 2);
		le(o, 0, 4);
		for (byte[] e : entries) le(o, off += e.length, 4);
		for (byte[] e : entries) o.write(e);
		File f = new File(file);
		if (f.getParentFile() != null) f.getParentFile().mkdirs();
		try (FileOutputStream fo = new FileOutputStream(f)) { o.writeTo(fo); }
	}

	public static void write(String file, byte[]... entries) throws IOException
	{
		write(file, Arrays.asList(entries));
	}

	public static byte[] array(int[] a)   { return arr(0, a.length, 4, a); }
	public static byte[] array(short[] a) { return arr(1, a.length, 2, a); }
	public static byte[] array(byte[] a)  { return arr(2, a.length, 1, a); }

	private static byte[] arr(int type, int len, int size, Object a)
	{
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		le(o, type, 1);
		le(o, len, 4);
		for (int i = 0; i < len; i++)
			le(o, size == 4 ? ((int[]) a)[i] : size == 2 ? ((short[]) a)[i] : ((byte[]) a)[i], size);
		return o.toByteArray();
	}

	/** Appends the low n bytes of v to o, low byte first (the order of GLLib.Mem_GetShort). */
	public static void le(ByteArrayOutputStream o, int v, int n)
	{
		for (int i = 0; i < n; i++) o.write(v >> (8 * i));
	}
}
