/*
 * Covers the session lifecycle on the client. This includes createSession's issued id and each
 * refusal, and replacing an open session on the same client. It also covers deleteSession and
 * refreshSession's token swap. The session listener's reconnecting, reconnection and error reports
 * are checked along with the reconnection metric. The last test resumes a session and receives the
 * events missed while offline. All clients in a test share one backend, so sessions and tokens
 * accumulate across clients.
 */
package com.solvidor.clientcore

import com.solvidor.clientcore.core.actions.SocketConnectionFailedReason
import com.solvidor.clientcore.core.api.ChatClientListener
import com.solvidor.clientcore.core.api.EventListener
import com.solvidor.clientcore.core.api.SessionErrorReason
import com.solvidor.clientcore.core.api.SessionListener
import com.solvidor.clientcore.core.api.errors.SessionErrorCodes
import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.api.models.CustomConversationEvent
import com.solvidor.clientcore.core.api.models.MessageDeliveredEvent
import com.solvidor.clientcore.core.api.models.MessageTextEvent
import com.solvidor.clientcore.stubs.BackendStub
import com.solvidor.clientcore.stubs.StubSocket
import com.solvidor.clientcore.stubs.addMember
import com.solvidor.clientcore.stubs.newConversation
import com.solvidor.clientcore.stubs.record
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    private val backend = BackendStub()

    /**
     * Turns each listener callback into a string in call order, so a test can compare the whole
     * sequence, duplicates included.
     */
    private class Recorder : SessionListener {
        val events = mutableListOf<String>()
        override fun onReconnecting() { events += "reconnecting" }
        override fun onReconnection() { events += "reconnection" }
        override fun onSessionError(reason: SessionErrorReason) { events += "error $reason" }
    }

    /**
     * Makes a new client for each call, so every session opened this way stays open on the
     * backend. Passing a sessionId asks to resume that session instead of opening a new one.
     */
    private fun create(token: String, sessionId: String? = null) =
        result<String> { cb -> TestClient(backend).client.createSession(token, sessionId, cb) }

    @Test
    fun createSessionGivesTheIssuedSessionIdOrTheSessionError() {
        val alice = TestClient(backend)
        val id = await<String> { cb -> alice.client.createSession(backend.addUser("alice"), null, cb) }
        // The id given to the callback matches the session id the socket holds.
        assertEquals(alice.socket.sessionId, id)

        val stranger = TestClient(backend)
        val outcome = result<String> { cb -> stranger.client.createSession("unknown", null, cb) }
        // An unknown token reaches the callback as an INVALID_TOKEN error, not as an exception.
        assertEquals(SessionErrorCodes.INVALID_TOKEN, errorCode(outcome))
    }

    @Test
    fun createSessionOverAnOpenSessionLogsItOutFirst() {
        val alice = TestClient(backend)
        val token = backend.addUser("alice")
        val first = await<String> { cb -> alice.client.createSession(token, null, cb) }
        // A second createSession on a client with an open session returns a new id. The first
        // session is closed, so resuming it below gives INVALID_SESSION.
        val second = await<String> { cb -> alice.client.createSession(token, null, cb) }
        assertNotEquals(first, second)
        assertEquals(second, alice.socket.sessionId)
        assertEquals(SessionErrorCodes.INVALID_SESSION, errorCode(create(token, first)))
    }

    @Test
    fun createSessionReportsEachRefusalOfTheServer() {
        val token = backend.addUser("carol")
        // Opens MAX_OPEN_SESSIONS sessions for one user, each on its own client; the next one over
        // that count is refused.
        repeat(StubSocket.MAX_OPEN_SESSIONS) { create(token).getOrThrow() }
        assertEquals(SessionErrorCodes.MAX_OPEN_SESSIONS, errorCode(create(token)))

        val aliceSession = TestClient(backend).signIn("alice")
        // Resuming alice's session with mallory's token gives AUTHORIZATION_ERROR, and resuming an
        // id the backend never issued gives INVALID_SESSION.
        assertEquals(SessionErrorCodes.AUTHORIZATION_ERROR, errorCode(create(backend.addUser("mallory"), aliceSession)))
        assertEquals(SessionErrorCodes.INVALID_SESSION, errorCode(create(backend.addUser("dave"), "SES-none")))
    }

    @Test
    fun createSessionTimesOutWhenNoSessionSuccessComes() {
        val alice = TestClient(backend)
        // With the socket silent no session success arrives, so createSession ends through its
        // timeout with the TIMEOUT code.
        alice.socket.silent = true
        val outcome = result<String> { cb -> alice.client.createSession(backend.addUser("alice"), null, cb) }
        assertEquals(SessionErrorCodes.TIMEOUT, errorCode(outcome))
    }

    @Test
    fun deleteSessionLogsOutAndDisconnects() {
        val alice = TestClient(backend)
        alice.signIn("alice")
        done { cb -> alice.client.deleteSession(cb) }
        // Logging out clears both the socket's session id and its user.
        assertNull(alice.socket.sessionId)
        assertNull(alice.socket.user)

        // A second delete with no session left fails with NO_ACTIVE_SESSION.
        assertEquals(SessionErrorCodes.NO_ACTIVE_SESSION, errorCode { cb -> alice.client.deleteSession(cb) })
    }

    @Test
    fun refreshSessionSendsTheNewTokenWhichReplacesTheStoredOne() {
        val alice = TestClient(backend)
        val oldToken = backend.addUser("alice")
        await<String> { cb -> alice.client.createSession(oldToken, null, cb) }
        done { cb -> alice.client.refreshSession("renewed-1", cb) }
        // The backend now links the new token to alice.
        assertEquals("alice", backend.userByToken("renewed-1")?.name)
        // The next request is signed with the new token, or the backend would refuse it.
        done { cb -> alice.client.refreshSession("renewed-2", cb) }
        // After a refresh the original token is refused as expired, not as unknown.
        assertEquals(SessionErrorCodes.EXPIRED_TOKEN, errorCode(create(oldToken)))
    }

    @Test
    fun refreshSessionErrorsReachTheCallbackAndKeepTheStoredToken() {
        // A client that never created a session cannot refresh.
        assertEquals(SessionErrorCodes.NO_ACTIVE_SESSION, errorCode { cb -> TestClient(backend).client.refreshSession("t", cb) })

        val alice = TestClient(backend)
        alice.signIn("alice")
        backend.networkDown = true
        // The network failure reaches the refresh callback as an error.
        assertTrue(result<Unit> { cb -> alice.client.refreshSession("lost") { e -> cb(e, null) } }.isFailure)
        backend.networkDown = false
        // Signed with the token the failed refresh left in place, or the backend would refuse it.
        done { cb -> alice.client.refreshSession("renewed", cb) }
    }

    @Test
    fun sessionListenerReportsReconnectingAndReconnectionOnceAndTheReconnectionMetric() {
        val alice = TestClient(backend)
        val sessionId = alice.signIn("alice")
        val listener = Recorder()
        alice.client.setSessionListener(listener)
        // Two reconnect attempts still yield one "reconnecting" event, and reconnected yields one
        // "reconnection".
        alice.socket.reconnecting(1)
        alice.socket.reconnecting(2)
        alice.socket.reconnected()
        assertEquals(listOf("reconnecting", "reconnection"), listener.events)

        // One metrics report is sent for the resumed session. Its attempt count of 2 matches the
        // two reconnecting calls, and its time is never negative.
        val report = backend.metrics.single()["body"]!!.jsonObject
        assertEquals(sessionId, report["sessionId"]!!.jsonPrimitive.content)
        val metric = report["metrics"]!!.jsonArray.single().jsonObject
        assertEquals("TIME_TO_RECONNECT_SUCCESS", metric["name"]!!.jsonPrimitive.content)
        assertEquals(2, metric["attempt"]!!.jsonPrimitive.int)
        assertTrue(metric["time"]!!.jsonPrimitive.long >= 0)
    }

    @Test
    fun sessionListenerGetsTheErrorThatTheLostConnectionMapsTo() {
        // Maps each socket failure cause to the session error the listener must get: a server
        // disconnect to TokenExpired, a ping timeout to PingTimeout, and a client network error to
        // TransportClosed.
        val cases = listOf(
            SocketConnectionFailedReason.ServerDisconnected to SessionErrorReason.TokenExpired,
            SocketConnectionFailedReason.PingTimeout to SessionErrorReason.PingTimeout,
            SocketConnectionFailedReason.ClientNetworkError to SessionErrorReason.TransportClosed,
        )
        for ((cause, reason) in cases) {
            val alice = TestClient(backend)
            alice.signIn("alice")
            val listener = Recorder()
            alice.client.setSessionListener(listener)
            alice.socket.drop(cause)
            assertEquals(listOf("error $reason"), listener.events)
            // After any of these drops the client holds no session, so deleteSession reports
            // NO_ACTIVE_SESSION.
            assertEquals(SessionErrorCodes.NO_ACTIVE_SESSION, errorCode { cb -> alice.client.deleteSession(cb) })
        }

        val bob = TestClient(backend)
        bob.signIn("bob")
        val listener = Recorder()
        bob.client.setSessionListener(listener)
        bob.socket.reconnecting(1)
        // A ping timeout that comes while already reconnecting is reported as TransportClosed, not
        // PingTimeout.
        bob.socket.drop(SocketConnectionFailedReason.PingTimeout)
        assertEquals(listOf("reconnecting", "error ${SessionErrorReason.TransportClosed}"), listener.events)
    }

    @Test
    fun eventListenerGetsTheSessionAndThePendingEventsOfAResumedSession() {
        val alice = TestClient(backend)
        val sessions = mutableListOf<String>()
        val events = mutableListOf<ConversationEvent>()
        alice.client.onEvent(object : EventListener {
            // Called both when the session is created and when it is resumed, giving the two equal
            // entries checked below.
            override fun onSessionSuccess(sessionId: String, userId: String, userName: String) {
                sessions += "$sessionId $userName"
            }
            override fun onConversationEvent(event: ConversationEvent) { events += event }
        })
        val chat = mutableListOf<ConversationEvent>()
        alice.client.chatListener = object : ChatClientListener {
            override fun onConversationEvent(event: ConversationEvent) { chat += event }
        }
        val token = backend.addUser("alice")
        val sessionId = await<String> { cb -> alice.client.createSession(token, null, cb) }!!
        val conversation = backend.newConversation()
        val member = backend.addMember(conversation, backend.userByToken(token)!!, "JOINED")
        val bob = backend.addMember(conversation, backend.userByToken(backend.addUser("bob"))!!, "JOINED")

        // Drops the socket and clears what has arrived so far, so the lists below hold only what
        // the resumed session delivers.
        alice.socket.drop(SocketConnectionFailedReason.ClientNetworkError)
        events.clear()
        chat.clear()
        val text = backend.record(conversation, "message", bob, buildJsonObject {
            put("message_type", "text")
            put("text", "first away")
        })
        backend.record(conversation, "custom:note", member, buildJsonObject { put("n", 1) })
        backend.record(conversation, "custom:note", member, buildJsonObject { put("n", 2) })
        // Resuming with the old id returns that same id.
        assertEquals(sessionId, await<String> { cb -> alice.client.createSession(token, sessionId, cb) })

        assertEquals(listOf("$sessionId alice", "$sessionId alice"), sessions)
        // Delivered receipts are left out, so only the three events recorded while offline are
        // compared, in the order they were recorded.
        assertEquals(listOf("first away", "{\"n\":1}", "{\"n\":2}"), events.filter { it !is MessageDeliveredEvent }
            .map { (it as? MessageTextEvent)?.body?.text ?: (it as CustomConversationEvent).body })
        // The chat listener receives the same events as the event listener, in the same order.
        assertEquals(events, chat)
        // The text missed while offline is acknowledged once by Alice's client.
        val id = text["id"]!!.jsonPrimitive.int
        assertEquals(1, conversation.events.count {
            it["type"]!!.jsonPrimitive.content == "message:delivered" && it["from"]!!.jsonPrimitive.content == member.id &&
                it["body"]!!.jsonObject["event_id"]!!.jsonPrimitive.int == id
        })
    }
}
