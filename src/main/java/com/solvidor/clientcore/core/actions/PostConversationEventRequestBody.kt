/*
 * Marks event bodies and serializes them through EmptySerializer. Implementations pass
 * sanitization unless they override isSanitized.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * Conversation event request body (.../events).
 */
@Serializable(with = EmptySerializer::class)
sealed interface PostConversationEventRequestBody {
    fun isSanitized(): Boolean = true
}
