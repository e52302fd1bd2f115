/*
 * Shared shape of conversation events decoded from JSON. The serializer named on the interface
 * picks the concrete class from the type field. Each event converts itself to a ConversationEvent
 * once given a conversation id.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ConversationEvent
import kotlinx.serialization.Serializable

@Serializable(with = CSConversationEventsSerializer::class)
internal sealed interface CSConversationEvent {
    val id: Int?
    val type: String
    val timestamp: String
    val from: String?
    var conversation_id: String?
    val _embedded: Embedded?

    fun toConversationEvent(conversationId: String): ConversationEvent
}
