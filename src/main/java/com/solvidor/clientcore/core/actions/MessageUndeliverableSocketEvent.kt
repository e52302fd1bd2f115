/*
 * Decodes a socket payload for an undeliverable message and converts it, via toConversationEvent,
 * into the shared MessageUndeliverableEvent model, with cid renamed to conversationId.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.api.models.EventStateBody
import com.solvidor.clientcore.core.api.models.From
import com.solvidor.clientcore.core.api.models.MessageUndeliverableEvent

import kotlinx.serialization.Serializable

/**
 * Properties without defaults (body, id, cid, timestamp, type) must appear in the payload for
 * decoding to succeed.
 */
@Serializable
internal data class MessageUndeliverableSocketEvent(
    override val body: CSEventStateBody,
    override val id: Int,
    override val cid: String,
    override val from: String? = null,
    val timestamp: String,
    val _embedded: Embedded? = null,
    override val type: String
) : SocketConversationEvent {
    override fun toConversationEvent(): ConversationEvent {
        // Only eventId is copied from the socket body, and the sender is built from _embedded,
        // which may be null.
        return MessageUndeliverableEvent(
            id = id,
            timestamp = timestamp,
            conversationId = cid,
            from = From(_embedded),
            body = EventStateBody(
                eventId = body.eventId
            )
        )
    }
}
