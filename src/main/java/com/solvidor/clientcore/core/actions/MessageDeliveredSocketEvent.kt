/*
 * Decodes a message-delivered event from the socket and turns it into the shared conversation
 * event model for the rest of the client.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.api.models.EventStateBody
import com.solvidor.clientcore.core.api.models.From
import com.solvidor.clientcore.core.api.models.MessageDeliveredEvent
import kotlinx.serialization.Serializable

/**
 * Missing `from` or `_embedded` keys decode to null; a payload without any other field fails to
 * deserialize.
 */
@Serializable
internal data class MessageDeliveredSocketEvent(override val body: CSEventStateBody,
                                                override val id: Int,
                                                override val cid: String,
                                                override val from: String? = null,
                                                val timestamp: String,
                                                val _embedded: Embedded? = null,
                                                override val type: String
) : SocketConversationEvent {
    /**
     * `cid` becomes `conversationId`, and only `eventId` is kept from the body. The sender is
     * built from `_embedded`, not from the `from` string.
     */
    override fun toConversationEvent(): ConversationEvent = MessageDeliveredEvent(
        id = id,
        timestamp = timestamp,
        conversationId = cid,
        from = From(_embedded),
        body = EventStateBody(body.eventId)
    )
}
