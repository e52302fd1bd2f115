package com.solvidor.clientcore.core.api.models

import com.solvidor.clientcore.core.actions.Properties
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

/**
 * Interface describing optional parameters an end-user can supply
 * to change the default behavior of a conversation.
 */
interface ConversationParameters {

    /**
     * Name for the conversation.
     */
    val name: String?

    /**
     * A human-readable name that could be used in UIs.
     */
    val displayName: String?

    /**
     * URL of an image that can be used to identify the conversation in a UI.
     */
    val imageUrl: String?

    /**
     * How long the conversation should live before it's deleted.
     */
    val ttl: Int?

    /**
     * Custom sort key for the conversation.
     */
    val customSortKey: String?

    /**
     * Extra custom data to associate with this conversation, as a JSON object string.
     */
    val customData: String?

    val properties: Properties?
        get() = if (ttl == null && customData == null && customSortKey == null) null else Properties(
            custom_sort_key = customSortKey,
            custom_data = customData?.let(Json::parseToJsonElement)?.jsonObject,
            ttl = ttl
        )

    // Building the properties parses customData, which fails on invalid JSON.
    @Suppress("UNUSED_EXPRESSION")
    fun validateParameters(): Unit {
        // Reading the getter is enough: it returns null without parsing when ttl, customData and
        // customSortKey are all null, otherwise parsing customData throws if it is not valid JSON
        // or not a JSON object. name, displayName and imageUrl are never checked here.
        properties
    }
}
