package com.solvidor.clientcore.core.api.models

/**
 * Data class describing optional parameters an end-user can supply
 * when resetting a conversation.
 */
data class ResetConversationParameters @JvmOverloads constructor(
    override val name: String? = null,
    override val displayName: String? = null,
    override val imageUrl: String? = null,
    override val ttl: Int? = null,
    override val customSortKey: String? = null,
    override val customData: String? = null
) : ConversationParameters
