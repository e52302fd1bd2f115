/*
 * Connect error for a closed websocket transport; its defaulted code and message also go to
 * SessionConnectError.
 */
package com.solvidor.clientcore.core.actions

data class SessionTransportCloseDisconnect(
    override val code: String = "session:disconnect:websocket-transport-closed",
    override val message: String = "Session failed because websocket transport has been closed."
) : SessionConnectError(code, message)
