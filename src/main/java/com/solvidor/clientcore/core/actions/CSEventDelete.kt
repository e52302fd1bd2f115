/*
 * Converts a stored event:delete record into the public EventDeleteConversationEvent, copying its
 * id and timestamp and keeping only eventId from the body.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.EventDeleteConversationEvent
import com.solvidor.clientcore.core.api.models.EventStateBody
import com.solvidor.clientcore.core.api.models.From
import kotlinx.serialization.Serializable

/**
 * The history form of an event:delete event; body.eventId names the removed event.
 */
@Serializable
internal data class CSEventDelete(
    override val id: Int,
    override val type: String,
    override val timestamp: String,
    override val from: String? = null,
    override var conversation_id: String? = null,
    override val _embedded: Embedded? = null,
    val body: CSEventStateBody
) : CSConversationEvent {
    /**
     * The conversation id comes from the argument, not from conversation_id, which may be null;
     * _embedded is passed to From as it stands, null included.
     */
    override fun toConversationEvent(conversationId: String) = EventDeleteConversationEvent(
        id, timestamp, conversationId, From(_embedded), EventStateBody(body.eventId)
    )
}
