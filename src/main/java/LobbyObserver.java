/** Callbacks of the lobby connection, dispatched by XPlayer.mpHandleUpdates(). */
interface LobbyObserver
{
	/**
	 * The only failure callback, so every request's error arrives here and errorCode alone tells
	 * them apart.
	 */
	void OnMPError(int errorCode);
	void OnMPEstablishConnectionSuccess();
	void OnMPDisconnectSuccess();
	/**
	 * Success callbacks that take a DataPacket hand over the packet that came with the reply; the
	 * others report success alone.
	 */
	void OnMPLoginSuccess(DataPacket currentPacket);
	void OnMPCreateLobbySuccess(DataPacket currentPacket);
	void OnMPListLobbySuccess(DataPacket currentPacket);
	void OnMPJoinLobbySuccess(DataPacket currentPacket);
	void OnMPLeaveLobbySuccess();
	void OnMPKickOutPlayerSuccess();
	void OnMPStartGameSuccess(DataPacket currentPacket);
	/**
	 * Gets an int result instead of a packet.
	 */
	void OnMPSetParamSuccess(int result);
	void OnMPRejoinLobbySuccess(DataPacket currentPacket, boolean bNeedChangeStatus);
	void OnMPGetLobbyInfo(DataPacket currentPacket);
	void OnMPAutoMatchRequeset(int errType);
	void OnMPAutoMatchRequesetCancel();
	/**
	 * messageID comes with the packet, so this one method serves every kind of push message.
	 */
	void OnMPProcessPushMessages(DataPacket currentPacket, int messageID);
}
