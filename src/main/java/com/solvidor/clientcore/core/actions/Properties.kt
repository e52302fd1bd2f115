/*
 * Holds optional action properties and maps them into conversation properties, turning the custom
 * data JSON into text.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.Conversation
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class Properties(
    val custom_sort_key: String? = null,
    val custom_data: JsonObject? = null,
    val ttl: Int? = null,
) {
    /**
     * Arguments are positional, so their order must match the constructor; null custom data stays
     * null rather than becoming text.
     */
    fun toConversationProperties() = Conversation.Properties(
        ttl,
        custom_sort_key,
        custom_data?.toString(),
    )
}
