// A socket link at "socket://host:port" carrying DataPacket frames: [u16 length][01 02][i32 type][fields].
import java.io.*;
import java.net.*;

class TCP
{
	String host;
	int port;
	Socket socket;
	DataInputStream in;
	OutputStream out;

	TCP(String url)
	{
		int c = url.lastIndexOf(':');
		host = url.substring("socket://".length(), c);
		port = Integer.parseInt(url.substring(c + 1));
	}

	/** Connects; false when the server cannot be reached. */
	boolean connect()
	{
		try {
			socket = new Socket();
			// Gives up after 5000 ms.
			socket.connect(new InetSocketAddress(host, port), 5000);
			// Turns off Nagle's batching, so small frames leave at once.
			socket.setTcpNoDelay(true);
			in = new DataInputStream(socket.getInputStream());
			out = socket.getOutputStream();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Sends a packed frame (DataPacket.getMessageBody after packMessage). */
	void sendPacket(byte[] data)
	{
		try {
			// Errors while writing are ignored.
			if (out != null) out.write(data);
		} catch (IOException e) {}
	}

	/** The next frame that has come, without its length and 01 02 marker (so getInt at offset 0 reads its type); null when none has. */
	byte[] recvPacket()
	{
		try {
			// Only the two length bytes must have come; readFully then blocks until the whole
			// frame arrives.
			if (in == null || in.available() < 2) return null;
			byte[] b = new byte[in.readUnsignedShort()];
			in.readFully(b);
			// The length counts the two marker bytes, which are dropped: length 10 gives 8 bytes.
			return java.util.Arrays.copyOfRange(b, 2, b.length);
		} catch (IOException e) {
			return null;
		}
	}

	void disconnect()
	{
		try {
			socket.close();
		} catch (IOException e) {}
	}
}
