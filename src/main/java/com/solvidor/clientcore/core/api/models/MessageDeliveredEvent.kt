package com.solvidor.clientcore.core.api.models

/**
 * Class representation of a MessageDeliveredEvent.
 *
 * @param body Value of the body.
 */
data class MessageDeliveredEvent(
    override val id: Int,
    override val timestamp: String,
    override val conversationId: String,
    override val from: From,
    val body: EventStateBody
) : PersistentConversationEvent
