/*
 * Checks in-call controls on a call between two Phone clients on one backend; alice.connect(bob)
 * gives alice's call id and bob's leg id. Mute and earmuff change alice's media track and the
 * backend leg, and both sides hear the changes. DTMF and say are posted to the call's
 * conversation. Noise suppression follows both config and the explicit switches, and with
 * telemetry on, stats are collected and a quality arrives with the hangup. The last test checks
 * that controls answer with an error on an unjoined or unknown call.
 */
package com.solvidor.clientcore

import com.solvidor.clientcore.core.api.VoiceCallError
import com.solvidor.clientcore.core.api.errors.SolvidorError
import com.solvidor.clientcore.stubs.BackendStub
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VoiceControlsTest {
    private val backend = BackendStub()
    private val alice = Phone(backend, "alice")
    private val bob = Phone(backend, "bob")

    @Test
    fun muteAndEarmuffChangeTheTrackAndTheLegAndReachBothSides() {
        val (callId, bobLeg) = alice.connect(bob)
        assertNull(outcome { cb -> alice.voice.mute(callId, cb) })
        assertNull(outcome { cb -> alice.voice.enableEarmuff(callId, cb) })
        val leg = backend.legs.getValue(callId)
        // Muting sets both the local track and the leg's muted flag, while earmuffing sets only
        // the leg's earmuffed flag.
        assertEquals(listOf(true, true, true), listOf(alice.media.sessions.getValue(callId).muted, leg.muted, leg.earmuffed))
        assertNull(outcome { cb -> alice.voice.unmute(callId, cb) })
        assertNull(outcome { cb -> alice.voice.disableEarmuff(callId, cb) })

        assertEquals(listOf(false, false, false), listOf(alice.media.sessions.getValue(callId).muted, leg.muted, leg.earmuffed))
        // Bob hears each change in order, with bob's leg id, alice's call id and the new flag
        // value.
        assertEquals(listOf("mute $bobLeg $callId true", "earmuff $bobLeg $callId true", "mute $bobLeg $callId false",
            "earmuff $bobLeg $callId false"), bob.heard.lines.filter { it.startsWith("mute") || it.startsWith("earmuff") })
        // Alice hears her own mute changes with her call id in both id positions.
        assertEquals(listOf("mute $callId $callId true", "mute $callId $callId false"), alice.heard.of("mute"))
    }

    @Test
    fun dtmfAndSayArePostedToTheCallsConversation() {
        val (callId, bobLeg) = alice.connect(bob)
        assertNull(outcome { cb -> alice.voice.sendDTMF(callId, "12#", cb) })
        assertNull(outcome { cb -> alice.voice.say(callId, "hello", 1, 2, false, "Amy", false, cb) })

        assertEquals(listOf("dtmf $bobLeg $callId 12#"), bob.heard.of("dtmf"))
        val said = backend.legs.getValue(callId).conversation!!.events.last()
        // The last event on the leg's conversation is audio:say and holds the spoken text.
        assertEquals(listOf("audio:say", "hello"), listOf(said["type"], said["body"]!!.jsonObject["text"]).map { it!!.jsonPrimitive.content })
    }

    @Test
    fun noiseSuppressionIsSwitchedOnTheMediaAndByConfigWhenACallConnects() {
        // The config is dispatched before the call connects, so the media session starts with
        // noise suppression already on.
        alice.test.client.dispatch(config(backend).copy(enableNoiseSuppression = true))
        val (callId, _) = alice.connect(bob)
        assertTrue(alice.media.sessions.getValue(callId).noiseSuppression)

        assertNull(outcome { cb -> alice.voice.disableNoiseSuppression(callId, cb) })
        assertEquals(false, alice.media.sessions.getValue(callId).noiseSuppression)
        assertNull(outcome { cb -> alice.voice.enableNoiseSuppression(callId, cb) })
        assertTrue(alice.media.sessions.getValue(callId).noiseSuppression)
    }

    @Test
    fun statsAreCollectedAndTheirQualityComesBackWithTheHangup() {
        // Stats telemetry is switched on by config before the call connects.
        alice.test.client.dispatch(config(backend).copy(rtcStatsTelemetry = true))
        val (callId, _) = alice.connect(bob)
        // Stats come in turn on one timer, so by the second update the first one's report is sent.
        alice.heard.await("stats $callId", seconds = 5, count = 2)
        assertNull(outcome { cb -> alice.voice.hangupCall(callId, cb) })

        alice.heard.await("hangup $callId localHangup")
        // The hangup brings back a quality for the call, and its networkMos must be above 4.
        assertTrue(alice.heard.qualities.getValue(callId).networkMos > 4)
    }

    @Test
    fun controlsOnACallNotJoinedOrUnknownAnswerWithAnError() {
        // A call to a user who never joins stays unjoined, which is the state the
        // InvalidActionError case needs.
        val knocking = alice.call("nobody")
        // Brings each control to the same shape, call id plus error callback, so one loop can
        // check them all.
        val controls = listOf<(String, (Exception?) -> Unit) -> Unit>(
            alice.voice::mute, alice.voice::unmute, alice.voice::enableEarmuff, alice.voice::disableEarmuff,
            { id, cb -> alice.voice.sendDTMF(id, "1", cb) }, { id, cb -> alice.voice.say(id, "hi", 1, 1, false, "Amy", false, cb) },
        )
        controls.forEach { control ->
            assertTrue((outcome { cb -> control(knocking, cb) } as SolvidorError).cause is VoiceCallError.InvalidActionError)
            assertEquals("internal:error:no_call_found", errorCode { cb -> control("LEG-none", cb) })
        }
        // Noise suppression is only checked with an unknown id.
        assertEquals("internal:error:no_call_found", errorCode { cb -> alice.voice.enableNoiseSuppression("LEG-none", cb) })
    }
}
