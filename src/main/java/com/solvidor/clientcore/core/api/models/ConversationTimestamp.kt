package com.solvidor.clientcore.core.api.models

import kotlinx.serialization.Serializable

/**
 * Timestamps of a [Conversation] describing its lifecycle stages.
 * @param created Timestamp when conversation was created
 * @param updated Timestamp when conversation was last updated
 * @param destroyed Timestamp when conversation was destroyed
 */
@Serializable
public data class ConversationTimestamp internal constructor(
    public val created: String? = null,
    public val updated: String? = null,
    public val destroyed: String? = null
)
