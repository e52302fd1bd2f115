/*
 * Runs two clients against one shared backend object through a whole chat-and-call exchange.
 * client() builds and configures each client, and step() turns each callback API into a blocking
 * call with a 15-second limit that prints its outcome. Each listener is attached before the action
 * that triggers it, and latches hold the test until that listener fires, so the order of the steps
 * is also the order of the traffic.
 */
package com.solvidor.clientcore.example

import com.solvidor.clientcore.core.CoreClient
import com.solvidor.clientcore.core.CoreClientWithMedia
import com.solvidor.clientcore.core.api.ChatClientListener
import com.solvidor.clientcore.core.api.HangupReason
import com.solvidor.clientcore.core.api.LoggingLevel
import com.solvidor.clientcore.core.api.VoiceClientListener
import com.solvidor.clientcore.core.api.VoiceInviteCancelReason
import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.api.models.MessageTextEvent
import com.solvidor.clientcore.core.conversation.RTCQuality
import com.solvidor.clientcore.core.conversation.VoiceChannelType
import com.solvidor.clientcore.core.logging.LoggerAdapter
import com.solvidor.clientcore.core.reducers.SetConfig
import com.solvidor.clientcore.stubs.BackendStub
import com.solvidor.clientcore.stubs.MediaStub
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Two clients on the stand-ins (stubs/): a session each, a conversation, a text message that the
 * other receives, and a call that the other answers and that is then hung up. Run it with
 * `mvn -q -Pexample test`.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
    /**
     * One backend for both clients, so the users, conversations and calls made through one client
     * are seen by the other.
     */
    private val backend = BackendStub()

    private fun client(): CoreClientWithMedia = CoreClient.Builder()
        .logger(LoggerAdapter(LoggingLevel.Error, emptyList()))
        .http(backend)
        .socket(backend.socket())
        .build(MediaStub())
        .apply {
            // The configuration is dispatched right after build and before createSession, handing
            // over the backend's wsHost and host; the other arguments are passed as they stand.
            dispatch(SetConfig(backend.wsHost, "/v2/rtc", backend.host, true, "example", "1", "core", false, false, false))
        }

    /** Waits for the callback of one call and prints what it got. */
    private fun <T> step(name: String, call: (cb: (Exception?, T?) -> Unit) -> Unit): T? {
        val done = CountDownLatch(1)
        var value: T? = null
        // The result is stored before countDown, and await makes that write visible to the waiting
        // thread; a callback that never comes leaves null after 15 seconds, and the run goes on.
        call { error, result ->
            println("$name: ${error ?: result ?: "ok"}")
            value = result
            done.countDown()
        }
        done.await(15, TimeUnit.SECONDS)
        return value
    }

    @Test
    fun run() {
        val alice = client()
        val bob = client()
        step<String>("alice createSession") { cb -> alice.createSession(backend.addUser("alice"), null, cb) }
        step<String>("bob createSession") { cb -> bob.createSession(backend.addUser("bob"), null, cb) }

        val received = CountDownLatch(1)
        // Set before the message is sent, so the event cannot arrive with no one listening; only
        // text message events count.
        bob.chatListener = object : ChatClientListener {
            override fun onConversationEvent(event: ConversationEvent) {
                if (event is MessageTextEvent) {
                    println("bob received: ${event.body.text}")
                    received.countDown()
                }
            }
        }
        // The !! ends the test with an exception if the conversation step fails or times out.
        val cid = step<String>("alice createConversation") { cb -> alice.createConversation(null, cb) }!!
        step<String>("alice joinConversation") { cb -> alice.joinConversation(cid, cb) }
        step<String>("alice inviteToConversation bob") { cb -> alice.inviteToConversation(cid, "bob", cb) }
        step<String>("bob joinConversation") { cb -> bob.joinConversation(cid, cb) }
        step<String>("alice sendMessageEvent") { cb -> alice.sendMessageEvent(cid, text = "Hello Bob", callback = cb) }
        received.await(15, TimeUnit.SECONDS)

        val invited = CountDownLatch(1)
        val hungUp = CountDownLatch(1)
        var inviteId = ""
        bob.setVoiceListener(object : VoiceClientListener {
            override fun onCallInvite(callId: String, from: String, channelType: VoiceChannelType) {
                println("bob onCallInvite from $from ($channelType)")
                inviteId = callId
                invited.countDown()
            }

            override fun onCallInviteCancel(callId: String, reason: VoiceInviteCancelReason) {}

            override fun onCallHangup(callId: String, callQuality: RTCQuality, reason: HangupReason) {
                println("bob onCallHangup: $reason")
                hungUp.countDown()
            }
        })
        // Bob's voice listener is in place before the call starts; callId is alice's id for the
        // call, while bob answers with the id his invite carried.
        val callId = step<String>("alice serverCall to bob") { cb -> alice.serverCall(mapOf("to" to "bob"), cb) }!!
        invited.await(15, TimeUnit.SECONDS)
        // answerCall reports only an error, so it is adapted to step's two-argument callback with
        // a null result.
        step<Unit>("bob answerCall") { cb -> bob.answerCall(inviteId) { e -> cb(e, null) } }
        step<Unit>("alice hangupCall") { cb -> alice.hangupCall(callId) { e -> cb(e, null) } }
        hungUp.await(15, TimeUnit.SECONDS)
    }
}
