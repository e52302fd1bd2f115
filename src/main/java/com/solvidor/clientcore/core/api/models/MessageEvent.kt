package com.solvidor.clientcore.core.api.models

/**
 * Class representation of a MessageEvent.
 */
interface MessageEvent : PersistentConversationEvent {
    /**
     * Status of the members of the MessageEvent; null when the event carries none.
     */
    val memberStatuses: Map<String, EventState>? get() = null
    /**
     * Interface representation of a MessageEvent Body.
     */
    interface Body {
        // Null when the message has not been deleted; bodies default it to null.
        val deleted: String?
    }
}
