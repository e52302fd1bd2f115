/*
 * Every conversation event carries a timestamp, conversation ID and sender, with implementations
 * confined to this package and module.
 */
package com.solvidor.clientcore.core.api.models

public sealed interface ConversationEvent {
    public val timestamp: String
    public val conversationId: String
    public val from: From
}
