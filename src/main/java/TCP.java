// Compile-only for now: behaviour comes with the issue "Multiplayer".
class TCP
{
	TCP(String url) {}
	void connect() {}
	void sendPacket(byte[] data) {}
	byte[] recvPacket() { return null; }
	void disconnect() {}
}
