package com.solvidor.clientcore.core.api.models

import com.solvidor.clientcore.core.actions.Properties
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

/**
 * Parameters used when creating a new conversation.
 * @property name The name of the conversation.
 * @property displayName The display name of the conversation.
 * @property imageUrl The URL image of the conversation.
 * @property ttl time to live for the conversation.
 * @property customSortKey A sort key for the conversation.
 * @property customData Contains data on the conversation in JSON.
 */
data class CreateConversationParameters @JvmOverloads constructor(
    val name: String? = null,
    val displayName: String? = null,
    val imageUrl: String? = null,
    val ttl: Int? = null,
    val customSortKey: String? = null,
    val customData: String? = null,
) {
    /**
     * Null when none of ttl, customData or customSortKey is set; name, displayName and imageUrl
     * never count here, so a conversation created with only those fields sends no properties.
     */
    internal val properties: Properties?
        get() = if (ttl == null && customData == null && customSortKey == null) {
            null
        } else {
            // customData must be a JSON object string: parseToJsonElement throws on malformed JSON
            // and jsonObject throws on valid non-object JSON, such as an array.
            Properties(customSortKey, customData?.let { Json.parseToJsonElement(it).jsonObject }, ttl)
        }
}
