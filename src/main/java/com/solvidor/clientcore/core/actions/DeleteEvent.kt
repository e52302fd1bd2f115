/*
 * Holds a deleted-event message decoded from JSON and turns it into the shared ConversationEvent
 * model.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.api.models.EventDeleteConversationEvent
import com.solvidor.clientcore.core.api.models.EventStateBody
import com.solvidor.clientcore.core.api.models.From
import kotlinx.serialization.Serializable

/**
 * from and _embedded default to null, so messages lacking either key still decode.
 */
@Serializable
internal data class DeleteEvent(
    override val body: CSEventStateBody,
    override val id: Int,
    override val cid: String,
    override val from: String? = null,
    val timestamp: String,
    val _embedded: Embedded? = null,
    override val type: String
) : SocketConversationEvent {

    /**
     * cid becomes conversationId, _embedded is wrapped in From, and only body.eventId is kept.
     */
    override fun toConversationEvent(): ConversationEvent =
        EventDeleteConversationEvent(
            id = id,
            timestamp = timestamp,
            conversationId = cid,
            from = From(_embedded),
            body = EventStateBody(body.eventId)
        )
}
