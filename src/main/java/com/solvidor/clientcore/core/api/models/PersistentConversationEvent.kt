package com.solvidor.clientcore.core.api.models

/**
 * A [ConversationEvent] the server stores, so it carries the event id the server gave it.
 */
public sealed interface PersistentConversationEvent : ConversationEvent {
    /**
     * This is the event's own id. For a deletion, body.eventId names the removed event.
     */
    public val id: Int
}
