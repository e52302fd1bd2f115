package com.solvidor.clientcore.core.middlewares.ws

import com.solvidor.clientcore.core.actions.SocketConnectionFailedReason
import com.solvidor.clientcore.core.actions.SocketConnectionStatus
import com.solvidor.clientcore.core.actions.UnknownSocketEvent

/**
 * The platform's realtime socket, handed in by the caller. Incoming events and connection changes
 * go to its delegate.
 */
interface SocketClient {
    var delegate: SocketClientDelegate?
    fun emit(type: String, msg: Map<String, Any?>?, callback: (error: Exception?, msg: String?) -> Unit)
    /**
     * This is the client's only timer. It serves both the session create timeout and every
     * TimeoutAction.
     */
    fun startVerifyResponseTimer(milliseconds: Number, callback: () -> Unit)
    /**
     * This sets the session id and token together. setSocketSessionId and setSocketToken each
     * change only one of them.
     */
    fun setConnectParamsSocketConfig(sessionId: String, token: String)
    fun setSocketSessionId(sessionId: String)
    fun setSocketToken(token: String)
    /**
     * query arrives already joined as "key=value&..." pairs. The middleware builds it from the os
     * and sdk config.
     */
    fun connect(
        host: String, path: String, reconnectionAttempts: Number, reconnectionDelay: Number,
        randomizationFactor: Number, token: String, sessionId: String?, query: String
    )
    fun disconnect()
}

/**
 * What the socket reports back: each raw event, and each connection status change with the time
 * in epoch milliseconds.
 */
interface SocketClientDelegate {
    fun didReceiveNewSocketEvent(event: UnknownSocketEvent)
    fun didReceiveNewSocketConnectionStatusEvent(
        type: SocketConnectionStatus,
        reason: SocketConnectionFailedReason?,
        timestamp: Number,
        retryNumber: Int?,
    )
}
