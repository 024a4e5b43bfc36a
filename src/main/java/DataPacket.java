/**
 * Builds and parses big-endian messages in one fixed 2048-byte buffer that a single cursor walks.
 * Writing starts after a two-byte length header. InitMessage writes marker bytes 1 and 2 and then
 * a type int. packMessage fills in the header once the payload is written. To read, setMessageBody
 * loads the received bytes and moves the cursor to 0; GetMessageType and the other getters then
 * consume fields in the order they were added.
 */
public class DataPacket
{
	public static final int MAX_PACKET_LEN = 2048;
	private int messagelen = 0;
	/**
	 * Starting at 2 leaves room for the header that packMessage writes into bytes 0 and 1.
	 */
	private int currentpos = 2;
	private byte[] messagebody;

	public DataPacket()
	{
		messagebody = new byte[MAX_PACKET_LEN];
	}

	public void InitMessage(int type)
	{
		addByte((byte)1);
		addByte((byte)2);
		addInt(type);
	}

	public void addByte(byte data)
	{
		messagebody[currentpos++] = data;
	}

	public byte getByte()
	{
		if (currentpos >= messagelen)
			return 0;
		else
			return messagebody[currentpos++];
	}

	public void addShort(short data)
	{
		messagebody[currentpos++] = (byte)((data & 0xff00) >> 8);
		messagebody[currentpos++] = (byte)(data & 0xff);
	}

	public short getShort()
	{
		short data;
		// Returns 0 without moving the cursor when fewer than two bytes remain, for example at
		// currentpos 9 with messagelen 10.
		if (currentpos > messagelen - 2)
			return 0;
		data = 0;
		data |= (messagebody[currentpos++] & 0xff) << 8;
		data |= messagebody[currentpos++] & 0xff;
		return data;
	}

	public void addInt(int data)
	{
		messagebody[currentpos++] = (byte)((data & 0xff000000) >> 24);
		messagebody[currentpos++] = (byte)((data & 0x00ff0000) >> 16);
		messagebody[currentpos++] = (byte)((data & 0x0000ff00) >> 8);
		messagebody[currentpos++] = (byte)(data & 0x000000ff);
	}

	public int getInt()
	{
		int data;
		if (currentpos > messagelen - 4)
			return 0;
		data = 0;
		data |= (messagebody[currentpos++] & 0xff) << 24;
		data |= (messagebody[currentpos++] & 0xff) << 16;
		data |= (messagebody[currentpos++] & 0xff) << 8;
		data |= messagebody[currentpos++] & 0xff;
		return data;
	}

	public void addString(String data)
	{
		short len;
		if (data == null || data.length() <= 0)
		{
			addShort((short)0);
			return;
		}
		byte tmp[] = data.getBytes();
		// length prefix counts encoded bytes, not characters
		len = (short)tmp.length;
		addShort(len);
		System.arraycopy(tmp, 0, messagebody, currentpos, len);
		currentpos += len;
	}

	public String getString()
	{
		byte[] data;
		short len = getShort();
		// A length of zero or less, or one running past messagelen, yields null even though the
		// length prefix has already been consumed.
		if (len <= 0 || currentpos > messagelen - len)
			return null;
		data = new byte[len];
		System.arraycopy(messagebody, currentpos, data, 0, len);
		currentpos += len;
		return new String(data);
	}

	public byte[] getBytes()
	{
		byte[] data;
		short len = getShort();
		if (len <= 0 || currentpos > messagelen - len)
			return null;
		data = new byte[len];
		System.arraycopy(messagebody, currentpos, data, 0, len);
		currentpos += len;
		return data;
	}

	public void setMessageBody(byte[] body)
	{
		// Input longer than MAX_PACKET_LEN is cut to 2048 bytes.
		messagelen = Math.min(body.length, MAX_PACKET_LEN);
		currentpos = 0;
		System.arraycopy(body, 0, messagebody, 0, messagelen);
	}

	public void packMessage()
	{
		messagelen = currentpos;
		// The header excludes its own two bytes: after InitMessage alone currentpos is 8, so the
		// header holds 6.
		messagebody[0] = (byte)((messagelen - 2 & 0xff00) >> 8);
		messagebody[1] = (byte)(messagelen - 2 & 0xff);
	}

	public int getMessageLen()
	{
		return messagelen;
	}

	public byte[] getMessageBody()
	{
		byte[] retval = new byte[messagelen];
		System.arraycopy(messagebody, 0, retval, 0, messagelen);
		// Taking the body also empties the packet by zeroing both the cursor and the length.
		currentpos = 0;
		messagelen = 0;
		return retval;
	}

	public int GetMessageType()
	{
		return getInt();
	}
}
