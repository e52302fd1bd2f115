package com.solvidor.clientcore.core.api.models

/**
 * An ephemeral message published in a conversation.
 */
data class EphemeralConversationEvent (

    override val timestamp: String,

    override val conversationId: String,

    override val from: From,

    val body: String
): ConversationEvent
