/*
 * Checks the packet codec. Values written with the add methods and packed come back in order from
 * a second packet fed the same body. Reads past the end return zero or null rather than failing.
 * An overlong body is cut to MAX_PACKET_LEN.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class DataPacketTest {

	/**
	 * Simulates receipt by handing the packed body to a fresh packet, whose reads start at the
	 * beginning.
	 */
	private static DataPacket received(DataPacket sent) {
		DataPacket in = new DataPacket();
		in.setMessageBody(sent.getMessageBody());
		return in;
	}

	@Test
	public void roundTripKeepsHeaderTypeAndValuesInOrder() {
		DataPacket out = new DataPacket();
		out.InitMessage(21);
		out.addByte((byte) -7);
		out.addShort((short) -300);
		out.addInt(0x12345678);
		out.addString("room 1");
		out.packMessage();
		// 23 bytes: the 2-byte length, two header bytes and the 4-byte type, then the byte, the
		// short, the int, and the string's 2-byte length plus its 6 characters.
		assertEquals(2 + 2 + 4 + 1 + 2 + 4 + 2 + 6, out.getMessageLen());

		DataPacket in = received(out);
		// The leading short counts the bytes after itself.
		assertEquals(in.getMessageLen() - 2, in.getShort());
		assertEquals(1, in.getByte());
		assertEquals(2, in.getByte());
		assertEquals(21, in.GetMessageType());
		assertEquals(-7, in.getByte());
		assertEquals(-300, in.getShort());
		assertEquals(0x12345678, in.getInt());
		assertEquals("room 1", in.getString());
	}

	@Test
	public void shortReadsGiveZeroOrNull() {
		DataPacket in = new DataPacket();
		// With a one-byte body, getInt and getShort return 0 without consuming anything, so
		// getByte still finds the 5.
		in.setMessageBody(new byte[] { 5 });
		assertEquals(0, in.getInt());
		assertEquals(0, in.getShort());
		assertEquals(5, in.getByte());
		assertEquals(0, in.getByte());
		// A body too short for a length field gives null for both strings and byte arrays.
		in.setMessageBody(new byte[] { 0 });
		assertNull(in.getString());
		assertNull(in.getBytes());
		in.setMessageBody(new byte[] { 0, 5, 'a', 'b' }); // lengths past the body's end
		assertNull(in.getString());
		in.setMessageBody(new byte[] { 0, 5, 'c' });
		assertNull(in.getBytes());
	}

	@Test
	public void nullAndEmptyStringsAreSentAsLengthZeroAndReadAsNull() {
		DataPacket out = new DataPacket();
		out.addString(null);
		out.addString("");
		out.packMessage();
		DataPacket in = received(out);
		// Without InitMessage the body is just the length prefix and two zero lengths, so the
		// getByte after them finds nothing and returns 0.
		in.getShort();
		assertNull(in.getString());
		assertNull(in.getString());
		assertEquals(0, in.getByte());
	}

	@Test
	public void bodyLongerThanMaxIsCutAndBodyIsHandedOutOnce() {
		// Marks the last byte that should survive the cut, so the copy can be checked.
		byte[] body = new byte[DataPacket.MAX_PACKET_LEN + 100];
		body[DataPacket.MAX_PACKET_LEN - 1] = 9;
		DataPacket in = new DataPacket();
		in.setMessageBody(body);
		assertEquals(DataPacket.MAX_PACKET_LEN, in.getMessageLen());
		byte[] got = in.getMessageBody();
		assertEquals(DataPacket.MAX_PACKET_LEN, got.length);
		assertEquals(9, got[DataPacket.MAX_PACKET_LEN - 1]);
		// A second call returns an empty array, because the body is handed out only once.
		assertEquals(0, in.getMessageBody().length);
	}
}
