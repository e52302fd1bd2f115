/*
 * Drives two signed-in clients, alice and bob, against one shared BackendStub to check how chat
 * events are sent, refused, delivered, paged and acknowledged. The property initialisers give each
 * test a fresh backend and a conversation. Most tests then call joinBoth, which joins both users
 * and attaches recording listeners. The test acts through alice's client and checks what bob's
 * listener heard, what alice's heard back, or what the backend stored. The await, result, done and
 * errorCode helpers wait on each callback and turn it into a value or an error, so every assertion
 * runs after the call it checks has answered.
 */
package com.solvidor.clientcore

import com.solvidor.clientcore.core.api.ChatClientListener
import com.solvidor.clientcore.core.api.EventListener
import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.api.models.CreateConversationParameters
import com.solvidor.clientcore.core.api.models.CustomConversationEvent
import com.solvidor.clientcore.core.api.models.EmbeddedInfo
import com.solvidor.clientcore.core.api.models.EphemeralConversationEvent
import com.solvidor.clientcore.core.api.models.EventDeleteConversationEvent
import com.solvidor.clientcore.core.api.models.EventsPage
import com.solvidor.clientcore.core.api.models.GetConversationEventsParameters
import com.solvidor.clientcore.core.api.models.MemberInvitedConversationEvent
import com.solvidor.clientcore.core.api.models.MemberJoinedConversationEvent
import com.solvidor.clientcore.core.api.models.MessageAudioEvent
import com.solvidor.clientcore.core.api.models.MessageCustomEvent
import com.solvidor.clientcore.core.api.models.MessageDeliveredEvent
import com.solvidor.clientcore.core.api.models.MessageFileEvent
import com.solvidor.clientcore.core.api.models.MessageImageEvent
import com.solvidor.clientcore.core.api.models.MessageLocationEvent
import com.solvidor.clientcore.core.api.models.MessageRejectedEvent
import com.solvidor.clientcore.core.api.models.MessageSeenEvent
import com.solvidor.clientcore.core.api.models.MessageSubmittedEvent
import com.solvidor.clientcore.core.api.models.MessageTemplateEvent
import com.solvidor.clientcore.core.api.models.MessageTextEvent
import com.solvidor.clientcore.core.api.models.MessageUndeliverableEvent
import com.solvidor.clientcore.core.api.models.MessageVCardEvent
import com.solvidor.clientcore.core.api.models.MessageVideoEvent
import com.solvidor.clientcore.core.api.models.PersistentConversationEvent
import com.solvidor.clientcore.core.api.models.PresentingOrder
import com.solvidor.clientcore.core.api.models.System
import com.solvidor.clientcore.core.api.models.UnknownConversationEvent
import com.solvidor.clientcore.stubs.BackendStub
import com.solvidor.clientcore.stubs.conversation
import com.solvidor.clientcore.stubs.record
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatEventsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own backend, users and
     * conversation. The initialisers run top to bottom, so both users exist before alice creates
     * the conversation.
     */
    private val backend = BackendStub()
    private val alice = TestClient(backend).apply { signIn("alice") }
    private val bob = TestClient(backend).apply { signIn("bob") }
    /**
     * Alice creates the conversation named room but joins nothing here; joining is left to each
     * test, which lets the gap test keep bob out until he is invited.
     */
    private val cid = await<String> { cb -> alice.client.createConversation(CreateConversationParameters("room"), cb) }!!
    /**
     * Events reaching alice's chat listener, including her own messages coming back and the
     * receipts and status events about them; heard holds what reaches bob's.
     */
    private val sent = mutableListOf<ConversationEvent>()
    private val heard = mutableListOf<ConversationEvent>()

    /** Alice and Bob join; from then on their chat listeners record what reaches them. */
    private fun joinBoth(): String {
        // Alice joins before bob, and both listeners are attached only after both joins have
        // answered. The returned value is bob's member id, which the paging test uses to read his
        // delivery status.
        await<String> { cb -> alice.client.joinConversation(cid, cb) }
        val bobMember = await<String> { cb -> bob.client.joinConversation(cid, cb) }!!
        alice.client.chatListener = listener(sent)
        bob.client.chatListener = listener(heard)
        return bobMember
    }

    /**
     * Appends every event to the given list in the order it arrives; tests compare whole lists, so
     * both order and repeats matter.
     */
    private fun listener(into: MutableList<ConversationEvent>) = object : ChatClientListener {
        override fun onConversationEvent(event: ConversationEvent) {
            into += event
        }
    }

    /**
     * Sends a text message from alice and returns the string its callback gives, throwing if the
     * send fails.
     */
    private fun send(text: String) = await<String> { cb -> alice.client.sendMessageEvent(cid, text = text, callback = cb) }

    /**
     * The sending user's name, or null when from is not EmbeddedInfo, as for the System sender in
     * the custom-event test.
     */
    private val ConversationEvent.sender get() = (from as? EmbeddedInfo)?.user?.name

    /**
     * Reduces a message event to the payload its kind carries, so results compare directly with
     * what was sent; a template becomes its template and WhatsApp pair. Any other event comes back
     * as itself, which is how the tests tell message events apart from joins, receipts and the
     * rest.
     */
    private fun content(event: ConversationEvent): Any? = when (event) {
        is MessageTextEvent -> event.body.text
        is MessageImageEvent -> event.body.imageUrl
        is MessageVideoEvent -> event.body.videoUrl
        is MessageAudioEvent -> event.body.audioUrl
        is MessageFileEvent -> event.body.fileUrl
        is MessageVCardEvent -> event.body.vcardUrl
        is MessageCustomEvent -> event.body.customData
        is MessageLocationEvent -> event.body.location
        is MessageTemplateEvent -> event.body.template to event.body.whatsapp
        else -> event
    }

    @Test
    fun sendMessageEventSendsEachKindAndTheOtherMemberHearsIt() {
        joinBoth()
        val location = MessageLocationEvent.Location("1.5", "2.5", "Home", "Main Street 1")
        val template = MessageTemplateEvent.TemplateObject("t", listOf("p")) to MessageTemplateEvent.WhatsappObject("deterministic", "en_GB")
        // Payloads in send order: the custom body is its JSON text, and the location and template
        // are the very objects passed to the sends, compared by equality.
        val expected = listOf("hi", "https://x.test/i.png", "https://x.test/v.mp4", "https://x.test/a.mp3",
            "https://x.test/f.pdf", "https://x.test/c.vcf", """{"k":1}""", location, template)
        // One call per message kind, each setting exactly one content parameter.
        val sends: List<((Exception?, String?) -> Unit) -> Unit> = listOf(
            { cb -> alice.client.sendMessageEvent(cid, text = "hi", callback = cb) },
            { cb -> alice.client.sendMessageEvent(cid, imageUrl = "https://x.test/i.png", callback = cb) },
            { cb -> alice.client.sendMessageEvent(cid, videoUrl = "https://x.test/v.mp4", callback = cb) },
            { cb -> alice.client.sendMessageEvent(cid, audioUrl = "https://x.test/a.mp3", callback = cb) },
            { cb -> alice.client.sendMessageEvent(cid, fileUrl = "https://x.test/f.pdf", callback = cb) },
            { cb -> alice.client.sendMessageEvent(cid, vCardUrl = "https://x.test/c.vcf", callback = cb) },
            { cb -> alice.client.sendMessageEvent(cid, customBody = """{"k":1}""", callback = cb) },
            { cb -> alice.client.sendMessageEvent(cid, location = location, callback = cb) },
            { cb -> alice.client.sendMessageEvent(cid, template = template, callback = cb) },
        )
        // Sends run one after another, each waiting for its answer, so the expected list follows
        // send order.
        sends.forEach { assertNotNull(await(it)) }
        // Keeps only message events; anything content returns unchanged, such as receipts, is
        // dropped.
        val messages = heard.filter { content(it) != it }
        assertEquals(expected, messages.map(::content))
        assertTrue(messages.all { it.sender == "alice" && it.conversationId == cid })
    }

    @Test
    fun inputTheCodeRefusesGetsItsErrorAndNoEventIsPosted() {
        joinBoth()
        // Counted first so the last check can show that no refused call added an event to the
        // backend.
        val events = backend.conversation(cid)!!.events.size
        // Each call breaks one input rule: markup or a slash in text, a javascript: image URL, a
        // location given only two values, custom data that is an array, no content at all, an
        // ephemeral body that is not JSON, and a custom body that is an array.
        val calls: List<((Exception?, String?) -> Unit) -> Unit> = listOf(
            { cb -> alice.client.sendMessageEvent(cid, text = "<b>hi</b>", callback = cb) },
            { cb -> alice.client.sendMessageEvent(cid, text = "a/b", callback = cb) },
            { cb -> alice.client.sendMessageEvent(cid, imageUrl = "javascript:alert(1)", callback = cb) },
            { cb -> alice.client.sendMessageEvent(cid, location = MessageLocationEvent.Location("1", "2"), callback = cb) },
            { cb -> alice.client.sendMessageEvent(cid, customBody = "[1]", callback = cb) },
            { cb -> alice.client.sendMessageEvent(cid, callback = cb) },
            { cb -> alice.client.sendEphemeralEvent(cid, "typing", cb) },
            { cb -> alice.client.sendCustomEvent(cid, "custom:ping", "[]", cb) },
        )
        // result returns the failure instead of throwing, so every refusal can be checked for the
        // same client-side error code.
        calls.forEach { call ->
            assertEquals("internal:error:illegal_argument_exception", errorCode(result(call)))
        }
        assertEquals(events, backend.conversation(cid)!!.events.size)
    }

    @Test
    fun ephemeralAndCustomEventsReachTheOtherMemberAndCustomTypesStillDecode() {
        joinBoth()
        await<String> { cb -> alice.client.sendEphemeralEvent(cid, """{"typing":true}""", cb) }
        await<String> { cb -> alice.client.sendCustomEvent(cid, "custom:ping", """{"n":1}""", cb) }
        // Sending a custom type leaves the decoding of other custom types alone.
        backend.record(backend.conversation(cid)!!, "custom:note", null, buildJsonObject { put("n", 2) })

        // Bob hears the ephemeral body as the same JSON text alice sent.
        assertEquals(listOf("""{"typing":true}"""), heard.filterIsInstance<EphemeralConversationEvent>().map { it.body })
        val custom = heard.filterIsInstance<CustomConversationEvent>()
        // The recorded event's body, built as a JSON object, arrives as JSON text, just like the
        // one alice sent.
        assertEquals(listOf("custom:ping" to """{"n":1}""", "custom:note" to """{"n":2}"""), custom.map { it.eventType to it.body })
        // The recorded event has no user, so its sender is null and its from is the System object.
        assertEquals(listOf("alice", null), custom.map { it.sender })
        assertEquals(System, custom[1].from)
    }

    @Test
    fun messageSeenAndDeleteReachTheOtherMemberAndHistoryMarksTheDeletion() {
        joinBoth()
        send("hi")
        val message = heard.filterIsInstance<MessageTextEvent>().single()
        // Bob marks alice's message seen; the seen event reaches alice and names the message by
        // its id.
        assertNotNull(await<String> { cb -> bob.client.sendMessageSeenEvent(message.id, cid, cb) })
        assertEquals(listOf(message.id), sent.filterIsInstance<MessageSeenEvent>().map { it.body.eventId })

        // done adapts deleteEvent's error-only callback; bob then hears a delete event naming the
        // message.
        done { cb -> alice.client.deleteEvent(message.id, cid, cb) }
        assertEquals(listOf(message.id), heard.filterIsInstance<EventDeleteConversationEvent>().map { it.body.eventId })
        val history = await<EventsPage> { cb -> bob.client.getConversationEvents(cid, callback = cb) }!!
        // By default the history leaves the deleted message out.
        assertTrue(history.events.none { it is MessageTextEvent })
        val withDeleted = await<EventsPage> { cb ->
            bob.client.getConversationEvents(cid, GetConversationEventsParameters(includeDeletedEvents = true), callback = cb)
        }!!
        // With includeDeletedEvents the message comes back, with the deleted field of its body
        // set.
        assertNotNull(withDeleted.events.filterIsInstance<MessageTextEvent>().single().body.deleted)
    }

    @Test
    fun getConversationEventsFiltersPagesAndGivesUnknownTypesAsUnknownEvents() {
        val bobMember = joinBoth()
        listOf("one", "two").forEach(::send)
        // Newest first, one event per page, message events only, so the joins and receipts in this
        // conversation are skipped.
        val parameters = GetConversationEventsParameters(PresentingOrder.DESC, 1, eventFilter = listOf("message"))
        val first = await<EventsPage> { cb -> bob.client.getConversationEvents(cid, parameters, callback = cb) }!!
        // Page one holds the newer message; its nextCursor leads to the older one, and the second
        // page's previousCursor leads back to page one's events.
        assertEquals(listOf("two"), first.events.map(::content))
        val second = await<EventsPage> { cb ->
            bob.client.getConversationEvents(cid, parameters.copy(cursor = first.nextCursor), callback = cb)
        }!!
        assertEquals(listOf("one"), second.events.map(::content))
        assertEquals(first.events, await<EventsPage> { cb ->
            bob.client.getConversationEvents(cid, parameters.copy(cursor = second.previousCursor), callback = cb)
        }!!.events)

        // Unfiltered history holds both joins and the automatic receipts.
        val all = await<EventsPage> { cb -> bob.client.getConversationEvents(cid, callback = cb) }!!.events
        assertEquals(2, all.filterIsInstance<MemberJoinedConversationEvent>().size)
        // The automatic receipts have no history class of their own.
        assertTrue(all.any { it is UnknownConversationEvent && it.type == "message:delivered" })
        val one = all.first { content(it) == "one" } as MessageTextEvent
        // The receipt from bob's client is recorded on the message under bob's member id.
        assertNotNull(one.memberStatuses!![bobMember]!!.deliveredTo)
    }

    @Test
    fun incomingEventsReachTheListenersOnceAndAreAcknowledged() {
        joinBoth()
        val onEvent = mutableListOf<ConversationEvent>()
        // A second listener, registered through onEvent, beside bob's chat listener, so the two
        // can be compared.
        bob.client.onEvent(object : EventListener {
            override fun onConversationEvent(event: ConversationEvent) {
                onEvent += event
            }
        })
        // carol exists only on the backend and never signs in, so she reaches bob's lists only as
        // the user in an invite event.
        backend.addUser("carol")
        await<String> { cb -> alice.client.inviteToConversation(cid, "carol", cb) }
        send("hi")

        val message = heard.filterIsInstance<MessageTextEvent>().single()
        assertEquals(listOf(message), onEvent.filterIsInstance<MessageTextEvent>())
        assertEquals(listOf("carol"), heard.filterIsInstance<MemberInvitedConversationEvent>().map { it.body.user.name })
        // Equal lists show that both listeners got the same events, each once and in the same
        // order.
        assertEquals(heard, onEvent)
        // Bob's client acknowledged the message, and the receipt reached its sender.
        val receipts = sent.filterIsInstance<MessageDeliveredEvent>().filter { it.body.eventId == message.id }
        assertTrue(receipts.any { it.sender == "bob" })
    }

    @Test
    fun messageStatusEventsFromTheServiceReachTheSender() {
        joinBoth()
        send("hi")
        // Id of alice's message, which the service status events below point at by event_id.
        val id = sent.filterIsInstance<MessageTextEvent>().single().id
        listOf("message:submitted", "message:rejected", "message:undeliverable").forEach { type ->
            backend.record(backend.conversation(cid)!!, type, null, buildJsonObject { put("event_id", id) })
        }
        // Alice hears each status as its own class, in recording order; her text message and the
        // receipts are set aside.
        assertEquals(
            listOf(MessageSubmittedEvent::class, MessageRejectedEvent::class, MessageUndeliverableEvent::class),
            sent.filter { it !is MessageTextEvent && it !is MessageDeliveredEvent }.map { it::class }
        )
    }

    @Test
    fun aGapInEventIdsIsFetchedAndEachEventDeliveredOnceInOrder() {
        // Only alice joins; bob has no member and no listener while the eleven messages are sent.
        await<String> { cb -> alice.client.joinConversation(cid, cb) }
        repeat(11) { send("m$it") }
        bob.client.chatListener = listener(heard)
        // Bob's first event (his invitation) comes after more events than one page of the history
        // holds: his client fetches everything before it, page by page, as the events' own ids say.
        await<String> { cb -> alice.client.inviteToConversation(cid, "bob", cb) }

        val count = backend.conversation(cid)!!.events.size
        // With eleven messages, alice's join and bob's invitation stored, count is at least 13,
        // and heard must hold ids 1 to count exactly once each.
        assertEquals((1..count).toList(), heard.map { (it as PersistentConversationEvent).id })
        assertTrue(heard.last() is MemberInvitedConversationEvent)
        // An event that comes again is no gap, and reaches nobody twice.
        bob.socket.deliver(backend.conversation(cid)!!.events.last())
        // The size stays at count, so the repeated event never reached the listener.
        assertEquals(count, heard.size)
    }
}
