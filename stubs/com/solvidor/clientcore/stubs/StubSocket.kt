// Stand-in for the backend's realtime socket: the SocketClient that BackendStub hands to one client.
// Connecting signs the token's user in and answers session:success with a new session id, or refuses
// an unknown token with the error event the client handles; the backend pushes events through it.
// A test's own call may drop or restore the connection as a server or a network would.
package com.solvidor.clientcore.stubs

import com.solvidor.clientcore.core.actions.SocketConnectionFailedReason
import com.solvidor.clientcore.core.actions.SocketConnectionStatus
import com.solvidor.clientcore.core.actions.UnknownSocketEvent
import com.solvidor.clientcore.core.middlewares.ws.SocketClient
import com.solvidor.clientcore.core.middlewares.ws.SocketClientDelegate
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.Timer
import kotlin.concurrent.schedule

class StubSocket(private val backend: BackendStub) : SocketClient {
    override var delegate: SocketClientDelegate? = null
    /** The signed-in user while the socket is connected. */
    var user: BackendStub.User? = null
        private set
    var sessionId: String? = null
        private set
    private var token: String? = null
    /** Each emit handler answers one event type, as (user, message) -> acknowledgement. */
    val emitHandlers = mutableMapOf<String, (BackendStub.User?, Map<String, Any?>?) -> String?>(
        "session:logout" to { _, _ -> sessionId = null; "logged out" }
    )

    fun deliver(event: JsonObject) {
        delegate?.didReceiveNewSocketEvent(UnknownSocketEvent(event.toString()))
    }

    private fun status(status: SocketConnectionStatus, reason: SocketConnectionFailedReason? = null, retry: Int? = null) {
        delegate?.didReceiveNewSocketConnectionStatusEvent(status, reason, System.currentTimeMillis(), retry)
    }

    override fun connect(
        host: String, path: String, reconnectionAttempts: Number, reconnectionDelay: Number,
        randomizationFactor: Number, token: String, sessionId: String?, query: String
    ) {
        if (host != backend.wsHost) {
            status(SocketConnectionStatus.Disconnected, SocketConnectionFailedReason.ClientNetworkError)
            return
        }
        this.token = token
        status(SocketConnectionStatus.Connected)
        val user = backend.userByToken(token)
        if (user == null) {
            deliver(buildJsonObject { put("type", "system:error:invalid-token"); put("body", buildJsonObject { }) })
            return
        }
        this.user = user
        this.sessionId = sessionId ?: backend.newId("SES")
        deliver(buildJsonObject {
            put("type", "session:success")
            put("body", buildJsonObject {
                put("id", this@StubSocket.sessionId)
                put("user_id", user.id)
                put("name", user.name)
                put("api_key", "KEY-stub")
            })
        })
    }

    override fun emit(type: String, msg: Map<String, Any?>?, callback: (error: Exception?, msg: String?) -> Unit) {
        val handler = emitHandlers[type]
        if (handler == null) callback(IllegalStateException("unknown event $type"), null) else callback(null, handler(user, msg))
    }

    override fun startVerifyResponseTimer(milliseconds: Number, callback: () -> Unit) {
        Timer(true).schedule(milliseconds.toLong()) { callback() }
    }

    override fun setConnectParamsSocketConfig(sessionId: String, token: String) {
        this.sessionId = sessionId
        this.token = token
    }

    override fun setSocketSessionId(sessionId: String) {
        this.sessionId = sessionId
    }

    override fun setSocketToken(token: String) {
        this.token = token
    }

    override fun disconnect() {
        user = null
        status(SocketConnectionStatus.Disconnected, SocketConnectionFailedReason.ClientDisconnected)
    }

    /** A test's own call: the server or the network ends the connection for this reason. */
    fun drop(reason: SocketConnectionFailedReason) {
        user = null
        status(SocketConnectionStatus.Disconnected, reason)
    }

    /** A test's own call: the network goes away, and the socket retries. */
    fun reconnecting(retry: Int) = status(SocketConnectionStatus.Reconnecting, null, retry)

    /** A test's own call: a retry gets through, signed in again with the socket's token. */
    fun reconnected() {
        user = backend.userByToken(token)
        status(SocketConnectionStatus.Connected)
    }
}
