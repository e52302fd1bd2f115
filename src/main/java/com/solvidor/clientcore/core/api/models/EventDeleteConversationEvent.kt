package com.solvidor.clientcore.core.api.models

/**
 * Tells that an event was deleted; body.eventId names the removed event, while id is this
 * event's own number.
 */
data class EventDeleteConversationEvent(
    override val id: Int,
    override val timestamp: String,
    override val conversationId: String,
    override val from: From,
    val body: EventStateBody
) : PersistentConversationEvent
