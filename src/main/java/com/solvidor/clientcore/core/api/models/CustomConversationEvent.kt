package com.solvidor.clientcore.core.api.models

/**
 * Represents a [PersistentConversationEvent] with a custom type, defined by [eventType].
 * @property body The body of the event
 * @property eventType Optional custom type identifier.
 */
data class CustomConversationEvent(

    override val id: Int,

    override val timestamp: String,

    override val conversationId: String,

    override val from: From,

    val body: String,

    val eventType: String?
): PersistentConversationEvent
