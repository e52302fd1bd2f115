package com.solvidor.clientcore.core.api.models

/**
 * Represents an unknown event that occurs within a conversation.
 *
 * This data class is used to capture events with unknown or unspecified types, providing
 * details such as the event type, ID, timestamp, conversation ID, and sender information.
 */
data class UnknownConversationEvent(
    val type: String,
    val id: Int?,
    override val timestamp: String,
    override val conversationId: String,
    override val from: From
) : ConversationEvent
