/**
 * Reads and writes 1-, 2- or 4-byte integers at a movable cursor over a caller-supplied array,
 * big-endian by default. Reads and writes share the cursor, and free drops the array so
 * readComplete then reports true.
 */
class DataReader
{
	byte[] m_data;
	int m_pointer;
	boolean m_isBigEndian;

	public interface DataType
	{
		public static final int BYTE = 1;
		public static final int SHORT = 2;
		public static final int INT = 4;
	}

	public DataReader(byte[] data)
	{
		this(data, true);
	}

	public DataReader(byte[] data, boolean bigEndian)
	{
		m_data = data;
		m_pointer = 0;
		m_isBigEndian = bigEndian;
	}

	public void seek(int pos)
	{
		m_pointer = pos;
	}

	public int read()
	{
		// Masking gives 0 to 255, so byte 0xFF reads as 255 rather than -1.
		return m_data[m_pointer++] & 0xFF;
	}

	public int readInt()
	{
		return read(DataType.INT);
	}

	public short readShort()
	{
		// The cast keeps the low 16 bits, so bytes FF FF become -1.
		return (short)read(DataType.SHORT);
	}

	public int read(int length)
	{
		int result = 0;
		for(int i=length;i-->0;)
		{
			// With m_isBigEndian true the first byte read becomes the most significant: bytes 01
			// 02 give 0x0102, and false gives 0x0201.
			result |= read()<<((m_isBigEndian?i:length-1-i)<<3);
		}
		return result;
	}

	public void write(byte value)
	{
		m_data[m_pointer++] = value;
	}

	public void writeShort(short value)
	{
		write(value, DataType.SHORT);
	}

	public void writeInt(int value)
	{
		write(value, DataType.INT);
	}

	public void write(int value, int length)
	{
		for(int i=length;i-->0;)
		{
			write((byte)(value>>((m_isBigEndian?i:length-1-i)<<3)&0xFF));
		}
	}

	public int read(byte[] buf)
	{
		// Copies only the bytes that remain and returns how many, which is 0 at the end.
		int len = Math.min(buf.length, m_data.length - m_pointer);
		System.arraycopy(m_data, m_pointer, buf, 0, len);
		m_pointer += len;
		return len;
	}

	public void free()
	{
		m_data = null;
	}

	public boolean readComplete()
	{
		return m_data == null || m_pointer >= m_data.length;
	}
}
