/*
 * Deserializes a message-submitted event from the socket and turns it into a
 * MessageSubmittedEvent, renaming cid to conversationId and keeping only the eventId from its
 * body.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.api.models.EventStateBody
import com.solvidor.clientcore.core.api.models.From
import com.solvidor.clientcore.core.api.models.MessageSubmittedEvent
import kotlinx.serialization.Serializable

@Serializable
internal data class MessageSubmittedSocketEvent(
    override val body: CSEventStateBody,
    override val id: Int,
    override val cid: String,
    override val from: String? = null,
    val timestamp: String,
    val _embedded: Embedded? = null,
    override val type: String,
): SocketConversationEvent {
    /**
     * The sender comes from _embedded rather than the from string, which is not carried into the
     * converted event.
     */
    override fun toConversationEvent(): ConversationEvent = MessageSubmittedEvent(
        id = id,
        timestamp = timestamp,
        from = From(_embedded),
        body = EventStateBody(body.eventId),
        conversationId = cid
    )
}
