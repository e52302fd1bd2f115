/*
 * Tests outbound voice calls end to end against the in-memory backend. Each test gets two
 * signed-in Phones, alice and bob, on one BackendStub, drives alice's voice API, and checks three
 * things: the lines each phone's Heard listener recorded, the MediaStub sessions, and the legs the
 * backend stored. Heard turns every listener callback into a text line, so tests compare lists of
 * lines. They filter them by first word with of(), or poll with await() when a callback comes
 * later. Phone.connect is the usual setup: alice calls bob by name, bob answers his last invite,
 * and both ids come back.
 */
package com.solvidor.clientcore

import com.solvidor.clientcore.core.api.CallDisconnectReason
import com.solvidor.clientcore.core.api.HangupReason
import com.solvidor.clientcore.core.api.LegStatus
import com.solvidor.clientcore.core.api.VoiceClientListener
import com.solvidor.clientcore.core.api.VoiceInviteCancelReason
import com.solvidor.clientcore.core.api.errors.CSErrorCodes
import com.solvidor.clientcore.core.api.errors.SolvidorError
import com.solvidor.clientcore.core.api.models.GetCallLegsParameters
import com.solvidor.clientcore.core.api.models.Leg
import com.solvidor.clientcore.core.api.models.LegsPage
import com.solvidor.clientcore.core.conversation.RTCQuality
import com.solvidor.clientcore.core.conversation.VoiceChannelType
import com.solvidor.clientcore.core.middlewares.media.MediaConnectionState
import com.solvidor.clientcore.stubs.BackendStub
import com.solvidor.clientcore.stubs.MediaStub
import com.solvidor.clientcore.core.reducers.call.RTCStats
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Collections

/** What a client's voice listener hears, one line a callback, e.g. "hangup LEG-3 localHangup". */
class Heard : VoiceClientListener {
    /**
     * Synchronized because callbacks may arrive on other threads while a test reads the list. of()
     * and await() also lock it while filtering, since iterating a synchronized list requires the
     * caller to hold its lock.
     */
    val lines: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /**
     * Filled only by onCallHangup and keyed by call id, so a later hangup of the same call
     * overwrites the earlier quality.
     */
    val qualities = mutableMapOf<String, RTCQuality>()

    override fun onCallInvite(callId: String, from: String, channelType: VoiceChannelType) { lines += "invite $callId $from $channelType" }
    override fun onCallInviteCancel(callId: String, reason: VoiceInviteCancelReason) { lines += "cancel $callId $reason" }
    override fun onCallTransfer(callId: String, conversationId: String) { lines += "transfer $callId $conversationId" }
    override fun onMuteUpdate(callId: String, legId: String, isMuted: Boolean) { lines += "mute $callId $legId $isMuted" }
    override fun onEarmuffUpdate(callId: String, legId: String, earmuffStatus: Boolean) { lines += "earmuff $callId $legId $earmuffStatus" }
    override fun onDTMFUpdate(callId: String, legId: String, digits: String) { lines += "dtmf $callId $legId $digits" }
    override fun onLegStatusUpdate(callId: String, legId: String, status: LegStatus) { lines += "status $callId $legId $status" }
    override fun onCallMediaReconnecting(callId: String) { lines += "reconnecting $callId" }
    override fun onCallMediaReconnection(callId: String) { lines += "reconnected $callId" }
    override fun onCallMediaDisconnect(callId: String, reason: CallDisconnectReason) { lines += "disconnect $callId $reason" }
    /**
     * Only the leg id is kept; the stats themselves are not recorded.
     */
    override fun onRtcStatsUpdate(rtcStats: RTCStats, legId: String) { lines += "stats $legId" }
    override fun onCallMediaError(callId: String, error: SolvidorError) { lines += "error $callId ${error.code}" }
    /**
     * The quality is stored before the line is added, so a test that has awaited the hangup line
     * can already read the quality for that call.
     */
    override fun onCallHangup(callId: String, callQuality: RTCQuality, reason: HangupReason) {
        qualities[callId] = callQuality
        lines += "hangup $callId $reason"
    }

    /** The lines that start with this word. */
    fun of(word: String) = synchronized(lines) { lines.filter { it.startsWith("$word ") } }

    /** Waits, at most the given seconds, for the count-th line that starts with this text. */
    fun await(start: String, seconds: Int = 15, count: Int = 1): String {
        // Each round sleeps 20 ms, so seconds * 50 rounds is roughly the given time plus filtering
        // cost; the default 15 gives 750 rounds.
        repeat(seconds * 50) {
            // count picks the nth match in recording order, and getOrNull returns null until that
            // match exists. start is a raw prefix, unlike of(), which adds a space, so
            // "reconnected CALL-1" also matches "reconnected CALL-12".
            synchronized(lines) { lines.filter { it.startsWith(start) }.getOrNull(count - 1) }?.let { return it }
            Thread.sleep(20)
        }
        // The message lists every line heard so far, showing what arrived instead.
        throw AssertionError("no \"$start\" in $lines")
    }
}

/** A signed-in client built with the media stand-in, and what its voice listener hears. */
class Phone(backend: BackendStub, val name: String, token: String? = null) {
    /**
     * Each phone owns its own MediaStub, so a test can inspect or break one side's media sessions
     * without touching the other.
     */
    val media = MediaStub()
    val test = TestClient(backend, media = media)
    val voice = test.voice
    val heard = Heard()

    init {
        // Without a token the phone signs in by its name; with one it opens a session from that
        // token. The listener is attached only afterwards, so callbacks during sign-in are not
        // heard.
        if (token == null) test.signIn(name) else await<String> { cb -> test.client.createSession(token, null, cb) }
        voice.setVoiceListener(heard)
    }

    /** Places a server call whose context names the callee. */
    fun call(to: String): String = await<String> { cb -> voice.serverCall(mapOf("to" to to), cb) }!!

    /** Places a call to the callee, who answers; returns this phone's call id and the callee's. */
    fun connect(callee: Phone): Pair<String, String> {
        val callId = call(callee.name)
        // Reads the invite straight away, so this relies on the invite already being heard when
        // call returns; an empty invite list makes last() throw NoSuchElementException.
        val calleeLeg = callee.invited()
        // A null outcome is what these tests take as an answer that reported no error.
        assertNull(outcome { cb -> callee.voice.answerCall(calleeLeg, cb) })
        // The callee's call id is its own leg id, which differs from the caller's call id, as the
        // status lines below show.
        return callId to calleeLeg
    }

    /** The call id of the last invite this phone heard. */
    fun invited() = heard.of("invite").last().split(" ")[1]
}

/**
 * Robolectric runs the Android-dependent client code on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceOutboundTest {
    /**
     * JUnit creates a new instance for each test method, so every test starts with a fresh backend
     * and freshly signed-in phones.
     */
    private val backend = BackendStub()
    private val alice = Phone(backend, "alice")
    private val bob = Phone(backend, "bob")

    @Test
    fun serverCallInvitesTheUserItsContextNamesAndReportsTheCalleeLegStatus() {
        val (callId, bobLeg) = alice.connect(bob)

        // Bob's invite carries his own leg id, the caller's name and the app channel type.
        assertEquals(listOf("invite $bobLeg alice app"), bob.heard.of("invite"))
        // Alice hears only bob's leg, under her call id, move from ringing to answered.
        assertEquals(listOf("status $callId $bobLeg ringing", "status $callId $bobLeg answered"), alice.heard.of("status"))
        assertEquals(MediaConnectionState.Connected, alice.media.sessions.getValue(callId).state)
        // The answer applied to alice's media session is the answer stored on her backend leg.
        assertEquals(backend.legs.getValue(callId).answer, alice.media.sessions.getValue(callId).answer)
    }

    @Test
    fun hangupKicksAJoinedMemberDeletesAKnockerAndRefusesAnUnknownCall() {
        val (callId, bobLeg) = alice.connect(bob)
        // After a local hangup, alice hears three lines in this order: her own leg (whose id is
        // the call id) completes, then bob's leg completes, then the hangup callback fires. The
        // filter keeps only these lines, so other callbacks cannot disturb the comparison.
        assertNull(outcome { cb -> alice.voice.hangupCall(callId, cb) })
        assertEquals(listOf("status $callId $callId completed", "status $callId $bobLeg completed", "hangup $callId localHangup"),
            alice.heard.lines.filter { it.startsWith("hangup") || it.endsWith("completed") })
        assertEquals(listOf("hangup $bobLeg remoteHangup"), bob.heard.of("hangup"))
        assertTrue(alice.media.sessions.isEmpty() && bob.media.sessions.isEmpty())
        // A second hangup of the ended call is refused.
        assertEquals("internal:error:no_call_found", errorCode { cb -> alice.voice.hangupCall(callId, cb) })

        // No phone signs in as nobody, so no one is invited and the call is still unanswered when
        // it is hung up.
        val knocking = alice.call("nobody")
        // This overload also passes a reason text and a reason code; the backend then stores the
        // leg as cancelled.
        assertNull(outcome { cb -> alice.voice.hangupCall(knocking, "changed my mind", "CANCEL", cb) })
        assertEquals("hangup $knocking localHangup", alice.heard.lines.last())
        assertEquals("cancelled", backend.legs.getValue(knocking).status)
        assertTrue(alice.media.sessions.isEmpty())
    }

    @Test
    fun getLegAndGetCallLegsPageTheCallsLegsAlsoOnceItEnded() {
        val (callId, bobLeg) = alice.connect(bob)
        val leg = await<Leg> { cb -> alice.voice.getLeg(callId, cb) }!!
        // The leg is still active, so it has no end time yet.
        assertEquals(listOf("outbound", "answered", "alice", null), listOf(leg.direction, leg.status, leg.from.user, leg.endTime))

        // A page size of 1 splits the call's two legs over two pages: alice's leg first, then
        // bob's.
        val first = await<LegsPage> { cb -> alice.voice.getCallLegs(callId, GetCallLegsParameters(pageSize = 1), cb) }!!
        // Hanging up between the pages shows that the cursor from the first page still works after
        // the call ended, and that the second page holds bob's leg with its end time.
        assertNull(outcome { cb -> alice.voice.hangupCall(callId, cb) })
        val second = await<LegsPage> { cb ->
            alice.voice.getCallLegs(callId, GetCallLegsParameters(pageSize = 1, cursor = first.nextCursor), cb)
        }!!
        assertEquals(listOf(callId, bobLeg), (first.legs + second.legs).map { it.id })
        // Both legs belong to one conversation, and the last page has no next cursor.
        assertEquals(listOf(leg.conversationId, null), listOf(second.legs.single().conversationId, second.nextCursor))
        assertNotNull(second.legs.single().endTime)
        assertEquals(CSErrorCodes.LEG_NOT_FOUND, errorCode(result<Leg> { cb -> alice.voice.getLeg("LEG-none", cb) }))
    }

    @Test
    fun mediaThatNeverConnectsTimesTheCallOut() {
        // With connects false, alice's media never connects. The call must then end on its own
        // with mediaTimeout, and bob's pending invite is cancelled.
        alice.media.connects = false
        val callId = alice.call("bob")
        // The invite still goes out even though alice's media never connects.
        assertEquals(1, bob.heard.of("invite").size)
        val bobLeg = bob.invited()

        // await is needed because the timeout hangup arrives later, within the default 15 seconds.
        assertEquals("hangup $callId mediaTimeout", alice.heard.await("hangup"))
        assertEquals("cancel $bobLeg RemoteCancel", bob.heard.await("cancel"))
        assertTrue(alice.media.sessions.isEmpty())
    }

    @Test
    fun aDroppedNetworkIsReconnectedByTheRetryTimer() {
        // Turns on autoReconnectMedia by dispatching a copy of the backend config before the call
        // is placed, so the retry applies to this call.
        alice.test.client.dispatch(config(backend).copy(autoReconnectMedia = true))
        val (callId, _) = alice.connect(bob)
        // Dropping the session must report reconnecting at once, before the retry has run.
        alice.media.drop(callId)
        assertEquals(listOf("reconnecting $callId"), alice.heard.of("reconnecting"))

        alice.heard.await("reconnected $callId", seconds = 10)
        // After reconnecting, the local description is again the offer stored on alice's backend
        // leg.
        assertEquals(backend.legs.getValue(callId).offer, alice.media.sessions.getValue(callId).local)
        assertEquals(MediaConnectionState.Connected, alice.media.sessions.getValue(callId).state)
    }
}
