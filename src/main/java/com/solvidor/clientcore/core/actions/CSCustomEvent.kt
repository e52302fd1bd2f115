package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.CustomConversationEvent
import com.solvidor.clientcore.core.api.models.From
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * The history form of a "custom:" event; the body is passed on as its JSON text and the full
 * type as the event type.
 */
@Serializable
internal data class CSCustomEvent(
    override val id: Int,
    override val type: String,
    override val timestamp: String,
    override val from: String? = null,
    override var conversation_id: String? = null,
    override val _embedded: Embedded? = null,
    val body: JsonObject
) : CSConversationEvent {
    /**
     * The conversation id is the argument, not conversation_id. The body becomes its JSON text,
     * for example {"a":1}, and the type string is passed whole.
     */
    override fun toConversationEvent(conversationId: String) = CustomConversationEvent(
        id, timestamp, conversationId, From(_embedded), body.toString(), eventType = type
    )
}
