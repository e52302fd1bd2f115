package com.solvidor.clientcore.core.api.models

/**
 * Payload wrapper for event of type message:rejected.
 *
 * @param id Unique identifier for the event.
 * @param conversationId The ID of the conversation this event belongs to.
 * @param timestamp The timestamp of when this message was sent.
 * @param from Details about the sender of the message.
 * @param body The body of the message event.
 */
data class MessageRejectedEvent(
    override val id: Int,
    override val timestamp: String,
    override val conversationId: String,
    override val from: From,
    val body: EventStateBody
) : PersistentConversationEvent
