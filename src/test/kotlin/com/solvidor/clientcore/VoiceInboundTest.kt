/*
 * Covers calls that arrive at bob from alice's client or from the backend. The tests check invites
 * for each channel type, answering after a network failure and then with success, and rejecting.
 * They also check invites cancelled for four different reasons and reconnecting a call, including
 * from a new client of the same user. The last two cover media failures and drops, and a transfer
 * to a new conversation. Each test uses two Phone clients on one backend, and its results are read
 * from the heard lines as space-separated fields.
 */
package com.solvidor.clientcore

import com.solvidor.clientcore.core.api.errors.CreateOfferError
import com.solvidor.clientcore.core.api.errors.SolvidorError
import com.solvidor.clientcore.core.api.errors.SolvidorErrorType
import com.solvidor.clientcore.core.middlewares.media.MediaConnectionState
import com.solvidor.clientcore.stubs.BackendStub
import com.solvidor.clientcore.stubs.callFrom
import com.solvidor.clientcore.stubs.ringOut
import com.solvidor.clientcore.stubs.transfer
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VoiceInboundTest {
    private val backend = BackendStub()
    private val alice = Phone(backend, "alice")
    private val bob = Phone(backend, "bob")

    /** Bob's other device, signed in as the same user. */
    private fun bobElsewhere() = Phone(backend, "bob", backend.userByIdOrName("bob")!!.token)

    @Test
    fun anInviteIsReportedWithTheCallerOfEachChannelType() {
        alice.call("bob")
        backend.callFrom(buildJsonObject { put("type", "phone"); put("number", "447700900001") }, "bob")
        backend.callFrom(buildJsonObject { put("type", "sip"); put("uri", "sip:carol@example.com"); put("username", "carol") }, "bob")
        backend.callFrom(buildJsonObject { put("type", "websocket"); put("uri", "wss://example.com/audio") }, "bob")

        // Dropping the first two fields of each invite line leaves the caller and the channel
        // type; a SIP caller is shown as uri and username joined by ":".
        assertEquals(listOf("alice app", "447700900001 phone", "sip:carol@example.com:carol sip", "wss://example.com/audio websocket"),
            bob.heard.of("invite").map { it.substringAfter(" ").substringAfter(" ") })
    }

    @Test
    fun answerCallAnswersTheRemoteOfferAndJoinsOrReportsTheError() {
        val callId = alice.call("bob")
        backend.networkDown = true
        // Answering while the network is down fails with NETWORK_ERROR, and the same invite can
        // still be answered afterwards.
        assertEquals(SolvidorErrorType.NETWORK_ERROR, (outcome { cb -> bob.voice.answerCall(bob.invited(), cb) } as SolvidorError).type)
        backend.networkDown = false

        assertNull(outcome { cb -> bob.voice.answerCall(bob.invited(), cb) })
        val leg = backend.legs.getValue(bob.invited())
        val session = bob.media.sessions.getValue(leg.id)
        // The media session's remote description is the leg's offer and its local one is the leg's
        // answer, and the leg is marked answered.
        assertEquals(listOf(leg.offer, leg.answer, "answered"), listOf(session.remote, session.local, leg.status))
        assertEquals(MediaConnectionState.Connected, session.state)
        // The invite is used up once answered, so a second answer gives no_call_found.
        assertEquals("internal:error:no_call_found", errorCode { cb -> bob.voice.answerCall(bob.invited(), cb) })
        assertTrue(alice.heard.lines.contains("status $callId ${leg.id} answered"))
    }

    @Test
    fun rejectCallKicksTheMemberWithTheRejectReason() {
        val callId = alice.call("bob")
        assertNull(outcome { cb -> bob.voice.rejectCall(bob.invited(), cb) })

        // The caller hears a remoteReject hangup, and the rejecting device gets no cancel for its
        // own reject.
        assertEquals(listOf("hangup $callId remoteReject"), alice.heard.of("hangup"))
        assertEquals("rejected", backend.legs.getValue(bob.invited()).status)
        assertEquals(listOf<String>(), bob.heard.of("cancel"))
    }

    @Test
    fun anInviteIsCancelledWhenTheCallerHangsUpItRingsOutOrAnotherDeviceTakesIt() {
        val other = bobElsewhere()
        val hungUp = alice.call("bob")
        assertNull(outcome { cb -> alice.voice.hangupCall(hungUp, cb) })
        alice.call("bob")
        backend.ringOut(bob.invited())
        alice.call("bob")
        assertNull(outcome { cb -> other.voice.answerCall(bob.invited(), cb) })
        alice.call("bob")
        assertNull(outcome { cb -> other.voice.rejectCall(bob.invited(), cb) })

        // Cancel reasons come in the order the four calls ended: the caller hung up, the call rang
        // out, another device answered, and another device rejected.
        assertEquals(listOf("RemoteCancel", "RemoteTimeout", "AnsweredElsewhere", "RejectedElsewhere"),
            bob.heard.of("cancel").map { it.substringAfterLast(" ") })
        // The call id of each cancel matches the id of each invite, in the same order.
        assertEquals(bob.heard.of("invite").map { it.split(" ")[1] }, bob.heard.of("cancel").map { it.split(" ")[1] })
    }

    @Test
    fun reconnectCallSendsANewOfferAlsoForACallThisDeviceDoesNotHold() {
        val callId = alice.call("bob")
        assertNull(outcome { cb -> alice.voice.reconnectCall(callId, cb) })
        // Reconnecting puts a new offer on the backend leg, and the media session's local
        // description is that offer.
        assertEquals(backend.legs.getValue(callId).offer, alice.media.sessions.getValue(callId).local)

        // A new client of alice that never held the call can still reconnect it and reach
        // Connected.
        val restarted = Phone(backend, "alice", backend.userByIdOrName("alice")!!.token)
        assertNull(outcome { cb -> restarted.voice.reconnectCall(callId, cb) })
        assertEquals(backend.legs.getValue(callId).offer, restarted.media.sessions.getValue(callId).local)
        assertEquals(MediaConnectionState.Connected, restarted.media.sessions.getValue(callId).state)
    }

    @Test
    fun mediaThatDropsWithoutAutoReconnectDisconnectsAndMediaErrorsAreReported() {
        val callId = alice.call("bob")
        alice.media.fail(callId, CreateOfferError())
        alice.media.drop(callId)

        // The media failure is reported with CreateOfferError's code, and the drop reports
        // reconnecting and then a networkChange disconnect; status lines are left out.
        assertEquals(listOf("error $callId ${CreateOfferError().code}", "reconnecting $callId", "disconnect $callId networkChange"),
            alice.heard.lines.filter { !it.startsWith("status") })
        // After the disconnect the client holds no media session.
        assertTrue(alice.media.sessions.isEmpty())
    }

    @Test
    fun rtcTransferMovesTheCallToItsNewConversation() {
        val callId = alice.call("bob")
        val conversationId = backend.transfer(callId)

        assertEquals(listOf("transfer $callId $conversationId"), alice.heard.of("transfer"))
        // After the transfer, mute still works with the same call id.
        assertNull(outcome { cb -> alice.voice.mute(callId, cb) })
    }
}
