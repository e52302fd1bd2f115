// Stand-in for the backend's realtime socket: the SocketClient that BackendStub hands to one client.
// Connecting signs the token's user in and answers session:success with a new session id, or with
// the id of the session it resumes and the events recorded in the user's conversations while that
// session was offline. It refuses with the error event the client handles: an unknown token, a
// token a refresh replaced, an unknown session, another user's session, or too many open sessions.
// The backend pushes events through it one at a time: an event that comes in while the client is
// still handling an earlier one waits, in order, until that one returns. A test's own call may drop
// or restore the connection as a server or a network would, or make the server answer nothing.
package com.solvidor.clientcore.stubs

import com.solvidor.clientcore.core.actions.SocketConnectionFailedReason
import com.solvidor.clientcore.core.actions.SocketConnectionStatus
import com.solvidor.clientcore.core.actions.UnknownSocketEvent
import com.solvidor.clientcore.core.middlewares.ws.SocketClient
import com.solvidor.clientcore.core.middlewares.ws.SocketClientDelegate
import kotlinx.serialization.json.JsonArray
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
    /** The session this socket holds; it outlives a lost connection, so that it can be resumed. */
    var sessionId: String? = null
        private set
    private var sessionUserId: String? = null
    private var token: String? = null
    /** Per conversation, how many of its events had been recorded when the session went offline. */
    private var seen = mapOf<String, Int>()
    /** A test's own setting: the server accepts the connection and then answers nothing. */
    var silent = false
    /** Each emit handler answers one event type, as (user, message) -> acknowledgement. */
    val emitHandlers = mutableMapOf<String, (BackendStub.User?, Map<String, Any?>?) -> String?>(
        "session:logout" to { _, _ -> sessionId = null; "logged out" }
    )

    /** Events that came in while the delegate was still handling an earlier one, in order. */
    private val queued = ArrayDeque<JsonObject>()

    /** Hands the event over once the delegate has returned from every earlier one. */
    fun deliver(event: JsonObject) = queued.handInTurn(event) {
        delegate?.didReceiveNewSocketEvent(UnknownSocketEvent(it.toString()))
    }

    private fun status(status: SocketConnectionStatus, reason: SocketConnectionFailedReason? = null, retry: Int? = null) {
        delegate?.didReceiveNewSocketConnectionStatusEvent(status, reason, System.currentTimeMillis(), retry)
    }

    private fun refuse(type: String) = deliver(buildJsonObject { put("type", type); put("body", buildJsonObject { }) })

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
        if (silent) return
        val user = backend.userByToken(token)
            ?: return refuse(if (token in backend.expiredTokens) "system:error:expired-token" else "system:error:invalid-token")
        val resumed = sessionId?.let { id -> backend.sockets.firstOrNull { it.sessionId == id } }
        when {
            sessionId != null && resumed == null -> return refuse("session:invalid")
            resumed != null && resumed.sessionUserId != user.id -> return refuse("system:error:permission")
            backend.sockets.count { it.user?.id == user.id } >= MAX_OPEN_SESSIONS -> return refuse("session:error:max-open-sessions")
        }
        val pending = resumed?.let { old ->
            backend.conversations.values.filter { it.memberOf(user.id) != null }.flatMap { it.events.drop(old.seen[it.id] ?: 0) }
        }.orEmpty()
        resumed?.sessionId = null
        this.user = user
        this.sessionId = sessionId ?: backend.newId("SES")
        this.sessionUserId = user.id
        deliver(buildJsonObject {
            put("type", "session:success")
            put("body", buildJsonObject {
                put("id", this@StubSocket.sessionId)
                put("user_id", user.id)
                put("name", user.name)
                put("api_key", "KEY-stub")
                if (pending.isNotEmpty()) put("pending_events", JsonArray(pending))
            })
        })
    }

    /** An emit reaches the server only while the socket is signed in. */
    override fun emit(type: String, msg: Map<String, Any?>?, callback: (error: Exception?, msg: String?) -> Unit) {
        val handler = emitHandlers[type]
        when {
            user == null -> callback(IllegalStateException("not connected"), null)
            handler == null -> callback(IllegalStateException("unknown event $type"), null)
            else -> callback(null, handler(user, msg))
        }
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

    /** The connection ends: the session goes offline, and what is recorded from now on is missed. */
    private fun close(reason: SocketConnectionFailedReason) {
        if (user != null) seen = backend.conversations.mapValues { it.value.events.size }
        user = null
        status(SocketConnectionStatus.Disconnected, reason)
    }

    override fun disconnect() = close(SocketConnectionFailedReason.ClientDisconnected)

    /** A test's own call: the server or the network ends the connection for this reason. */
    fun drop(reason: SocketConnectionFailedReason) = close(reason)

    /** A test's own call: the network goes away, and the socket retries. */
    fun reconnecting(retry: Int) = status(SocketConnectionStatus.Reconnecting, null, retry)

    /** A test's own call: a retry gets through, signed in again with the socket's token. */
    fun reconnected() {
        user = backend.userByToken(token)
        status(SocketConnectionStatus.Connected)
    }

    companion object {
        /** How many sessions one user may have open at once. */
        const val MAX_OPEN_SESSIONS = 3
    }
}
