/*
 * Models an undeliverable-message event as a PersistentConversationEvent whose body is an
 * EventStateBody.
 */
package com.solvidor.clientcore.core.api.models

data class MessageUndeliverableEvent(
    override val id: Int,
    override val timestamp: String,
    override val conversationId: String,
    override val from: From,
    val body: EventStateBody
) : PersistentConversationEvent
