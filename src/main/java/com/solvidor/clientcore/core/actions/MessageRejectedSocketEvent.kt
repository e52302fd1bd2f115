/*
 * Decodes a socket event that reports a rejected message and turns it into the shared conversation
 * event model, with cid becoming conversationId.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.api.models.EventStateBody
import com.solvidor.clientcore.core.api.models.From
import com.solvidor.clientcore.core.api.models.MessageRejectedEvent
import kotlinx.serialization.Serializable

@Serializable
internal data class MessageRejectedSocketEvent(
    override val body: CSEventStateBody,
    override val id: Int,
    override val cid: String,
    override val from: String? = null,
    val timestamp: String,
    val _embedded: Embedded? = null,
    override val type: String
) : SocketConversationEvent {

    /**
     * The sender is built from the optional _embedded data, which may be null, and only the event
     * id is carried over from the socket body.
     */
    override fun toConversationEvent(): ConversationEvent =
        MessageRejectedEvent(
            id = id,
            timestamp = timestamp,
            conversationId = cid,
            from = From(_embedded),
            body = EventStateBody(body.eventId)
        )
}
