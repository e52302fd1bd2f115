package com.solvidor.clientcore.core.api.models

/**
 * States of a conversation.
 */
public enum class ConversationState {
    /**
     * A Conversation built from a response with no state has a null state rather than one of these
     * values.
     */
    ACTIVE, INACTIVE, DELETED
}
