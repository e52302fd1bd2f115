/*
 * Carries a conversation event whose type has no dedicated class, keeping its raw JSON body, and
 * maps it to the API's UnknownConversationEvent.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.api.models.System
import com.solvidor.clientcore.core.api.models.UnknownConversationEvent
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Only type and timestamp are required in the JSON; the other fields default to null.
 */
@Serializable
internal data class CSUnknownConversationEvent(
    override val id: Int? = null,
    override val type: String,
    override val timestamp: String,
    override val from: String? = null,
    override var conversation_id: String? = null,
    override val _embedded: Embedded? = null,
    val body: JsonObject? = null
) : CSConversationEvent {
    /**
     * Uses the caller's conversationId, not the conversation_id field, and sets the sender to
     * System when no embedded sender info is present.
     */
    override fun toConversationEvent(conversationId: String): ConversationEvent =
        UnknownConversationEvent(
            type = type,
            id = id,
            timestamp = timestamp,
            conversationId = conversationId,
            from = _embedded?.toEmbeddedInfo() ?: System // handle system events
        )
}
