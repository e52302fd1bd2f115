/*
 * Exercises push handling against the backend. It covers registering and unregistering device push
 * tokens and the JSON registration the backend stores for them. It also parses call invites and
 * conversation events out of pushed payload strings, and processes a parsed invite with and
 * without a session. Every test starts with alice signed in. bobSignedOut leaves bob's device
 * registered with no session, so calls and events for bob show up in DEV-B's list of pushes, which
 * the tests read back as payloads.
 */
package com.solvidor.clientcore

import com.solvidor.clientcore.core.api.VoiceClientListener
import com.solvidor.clientcore.core.api.VoiceInviteCancelReason
import com.solvidor.clientcore.core.api.models.MessageTextEvent
import com.solvidor.clientcore.core.conversation.VoiceChannelType
import com.solvidor.clientcore.stubs.BackendStub
import com.solvidor.clientcore.stubs.MediaStub
import com.solvidor.clientcore.stubs.addMember
import com.solvidor.clientcore.stubs.callFrom
import com.solvidor.clientcore.stubs.newConversation
import com.solvidor.clientcore.stubs.record
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val backend = BackendStub()
    private val alice = TestClient(backend).also { it.signIn("alice") }

    /**
     * Returns a Result holding the registered device id or the error. The arguments follow the
     * client's order: device id, device type, push token, bundle id, sandbox flag, VoIP token.
     */
    private fun register(deviceId: String, type: String, push: String?, bundle: String?, sandbox: Boolean?, voip: String?) =
        result<String> { cb -> alice.client.registerDevicePushToken(deviceId, type, push, bundle, sandbox, voip, cb) }

    /**
     * Reads back the registration JSON the backend stored for the device; getValue throws if the
     * device was never stored.
     */
    private fun registration(deviceId: String) = backend.devices.getValue(deviceId).registration.toString()

    /** A client of a new user bob whose device DEV-B is registered and whose session is deleted; returns it and bob's token. */
    private fun bobSignedOut(media: MediaStub? = null): Pair<TestClient, String> {
        val bob = TestClient(backend, media)
        val token = backend.addUser("bob")
        await<String> { cb -> bob.client.createSession(token, null, cb) }
        await<String> { cb -> bob.client.registerDevicePushToken("DEV-B", "android", "fcm-b", null, null, null, cb) }
        // The session is deleted after the device is registered, so DEV-B stays in backend.devices
        // and keeps collecting pushes for bob.
        done { cb -> bob.client.deleteSession(cb) }
        return bob to token
    }

    @Test
    fun registerDevicePushTokenRegistersAnAndroidDevice() {
        assertEquals("DEV-1", register("DEV-1", "android", "fcm-1", null, null, null).getOrThrow())
        // An Android registration carries only the push token, with a push TTL of 0 and no bundle
        // or environment.
        assertEquals("""{"device_type":"android","device_push_ttl":0,"tokens":{"push":{"token":"fcm-1"}}}""", registration("DEV-1"))
    }

    @Test
    fun registerDevicePushTokenSendsTheTokensOfAnIosDeviceAndReplacesItsRegistration() {
        val prefix = """{"device_type":"ios","device_push_ttl":0,"tokens":"""
        register("DEV-1", "ios", "apns-1", "app", true, null).getOrThrow()
        // A sandbox flag of true adds device_push_environment "sandbox", and the bundle id is sent
        // with the push token.
        assertEquals("""$prefix{"push":{"token":"apns-1","bundle_id":"app"}},"device_push_environment":"sandbox"}""", registration("DEV-1"))
        register("DEV-1", "ios", null, null, false, "voip-1").getOrThrow()
        // Registering again replaces the whole record. With sandbox false no environment key is
        // written, and with no push token and no bundle only the bare VoIP token remains.
        assertEquals("""$prefix{"voip":{"token":"voip-1"}}}""", registration("DEV-1"))
        register("DEV-1", "ios", "apns-2", "app", null, "voip-2").getOrThrow()
        // The VoIP entry's bundle id is the push bundle plus ".voip", so "app" becomes "app.voip";
        // a null sandbox flag leaves the environment out.
        assertEquals("""$prefix{"push":{"token":"apns-2","bundle_id":"app"},"voip":{"token":"voip-2","bundle_id":"app.voip"}}}""", registration("DEV-1"))
    }

    @Test
    fun registerDevicePushTokenRefusesARegistrationWithoutTokenOrOfAnotherDeviceType() {
        // Three refusals: Android with no push token, iOS with a bundle but neither token, and the
        // unknown type "web". None of them stores the device.
        assertTrue(register("DEV-1", "android", null, null, null, null).isFailure)
        assertTrue(register("DEV-1", "ios", null, "app", null, null).isFailure)
        assertTrue(register("DEV-1", "web", "token", null, null, null).isFailure)
        assertFalse("DEV-1" in backend.devices)
    }

    @Test
    fun unregisterDevicePushTokenDeletesTheDevice() {
        register("DEV-1", "android", "fcm-1", null, null, null).getOrThrow()
        // Adapts the one-argument error callback to the two-argument form that result expects.
        val unregister = { result<Unit> { cb -> alice.client.unregisterDevicePushToken("DEV-1") { e -> cb(e, null) } } }
        assertTrue(unregister().isSuccess)
        assertFalse("DEV-1" in backend.devices)
        // The second unregister fails because the device was already deleted.
        assertTrue(unregister().isFailure)
    }

    @Test
    fun parsePushCallInviteReadsTheCallOrGivesNull() {
        // The channel carries an id here, so the invite gets callID LEG-1, the phone type and the
        // number of the channel's from party.
        val invite = alice.client.parsePushCallInvite(invitePayload("\"id\":\"LEG-1\","))!!
        assertEquals("LEG-1", invite.callID)
        assertEquals(VoiceChannelType.phone, invite.type)
        assertEquals("447700900000", invite.from)

        // Null is returned both for a channel without an id and for a push whose type is not an
        // invite.
        assertNull(alice.client.parsePushCallInvite(invitePayload("")))
        assertNull(alice.client.parsePushCallInvite("""{"type":"message"}"""))
    }

    @Test
    fun parsePushConversationEventReadsThePushedEventOrGivesNull() {
        val (bob, bobToken) = bobSignedOut()
        val conversation = backend.newConversation()
        backend.addMember(conversation, backend.userByToken(bobToken)!!, "JOINED")
        // Recording a message in a conversation where bob is a joined member puts a push on DEV-B,
        // whose last payload is parsed below.
        backend.record(conversation, "message", null, buildJsonObject { put("message_type", "text"); put("text", "hi") })

        val event = bob.client.parsePushConversationEvent(backend.devices.getValue("DEV-B").pushes.last().toString())
        assertEquals("hi", (event as MessageTextEvent).body.text)
        assertEquals(conversation.id, event.conversationId)
        // A session:success payload is not a conversation event, so parsing gives null.
        assertNull(bob.client.parsePushConversationEvent("""{"type":"session:success"}"""))
    }

    @Test
    fun processPushCallInviteRegistersTheInviteWhichIsAnsweredOrRejectedLikeAnyInvite() {
        val (bob, token) = bobSignedOut(MediaStub())
        val answered = backend.callFrom(buildJsonObject { put("type", "phone"); put("number", "447700900001") }, "bob")
        val rejected = backend.callFrom(buildJsonObject { put("type", "phone"); put("number", "447700900002") }, "bob")
        // Keeps each push that parses as a call invite; the destructuring takes the first two and
        // throws if fewer exist.
        val (first, second) = backend.devices.getValue("DEV-B").pushes.mapNotNull { bob.client.parsePushCallInvite(it.toString()) }
        val invites = mutableListOf<String>()
        bob.voice.setVoiceListener(object : VoiceClientListener {
            override fun onCallInvite(callId: String, from: String, channelType: VoiceChannelType) { invites += "$callId $from" }
            override fun onCallInviteCancel(callId: String, reason: VoiceInviteCancelReason) {}
        })

        val sessionChecks = mutableListOf<Boolean>()
        // The Boolean the callback gets is false here, with no session, and true for the second
        // invite after createSession. Both invites still reach onCallInvite.
        bob.client.processPushCallInvite(first) { sessionChecks += it }
        await<String> { cb -> bob.client.createSession(token, null, cb) }
        bob.client.processPushCallInvite(second) { sessionChecks += it }
        assertEquals(listOf(false, true), sessionChecks)
        assertEquals(listOf("$answered 447700900001", "$rejected 447700900002"), invites)

        done { cb -> bob.voice.answerCall(answered, cb) }
        done { cb -> bob.voice.rejectCall(rejected, cb) }
        // The backend shows each leg's status, which proves answer and reject worked on invites
        // that came in by push.
        assertEquals(listOf("answered", "rejected"), listOf(answered, rejected).map { backend.legs.getValue(it).status })
    }

    /**
     * The channelId text goes just before "type" inside the channel object. Callers therefore pass
     * either "\"id\":\"LEG-1\"," with its trailing comma, or an empty string to leave the id out.
     */
    private fun invitePayload(channelId: String) = """{"type":"member:invited","cid":"CON-1","body":{
        "conversation":{"conversation_id":"CON-1","name":"call"},"member_id":"MEM-1","user":{"id":"USR-2","name":"bob"},
        "media":{"audio_settings":{"enabled":true,"earmuffed":false,"muted":false}},
        "channel":{$channelId"type":"app","from":{"type":"phone","number":"447700900000"},"to":{"type":"app","user":"bob"}},
        "sdp":"v=0"}}"""
}
