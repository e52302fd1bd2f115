package com.solvidor.clientcore.core.api.models

import com.solvidor.clientcore.core.actions.UpdateConversationRequest
import com.solvidor.clientcore.utils.Option
import com.solvidor.clientcore.utils.none
import com.solvidor.clientcore.utils.some
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

/**
 * Parameters for updating a conversation.
 *
 * @property name Represents a human-readable name for the conversation. This name
 * can be used to easily identify conversations. This is an [Option] optional field
 * for wrapping null values.
 *
 * @property displayName Represents a human-readable name for the conversation, which
 * will be displayed in the application user interface. This is an [Option] optional
 * field for wrapping null values.
 *
 * @property imageUrl A custom image for the conversation that clients could show.
 *
 * @property ttl How long this conversation will exist before it is
 * automatically deleted.
 *
 * @property customSortKey A custom sort order for the conversation.
 *
 * @property customData Allows the addition of custom data relevant to your
 * organisation or application to a conversation. This should be in the form
 * of a Json object string, which can be used to create the [kotlinx.serialization.json.JsonObject].
 */
data class UpdateConversationParameters @JvmOverloads constructor(
    val name: Option<String> = none(),
    val displayName: Option<String> = none(),
    val imageUrl: Option<String> = none(),
    val ttl: Option<Int> = none(),
    val customSortKey: Option<String> = none(),
    val customData: Option<String> = none()
) {
    /**
     * Collapses the three property fields into one tri-state value for the request: none() leaves
     * properties untouched, some(null) clears them, and some(Properties) sends the fields that
     * were set.
     */
    internal val properties: Option<UpdateConversationRequest.Properties?>
        get() = when {
            // All three must be unset for this branch; setting any one of them skips it.
            ttl is Option.None && customData is Option.None && customSortKey is Option.None ->
                none()

            // Only when every field is an explicit null and ttl is unset does the whole properties
            // object become null; a ttl or any non-null field falls through to a full Properties.
            ttl is Option.None && customData.contains(null) && customSortKey.contains(null) ->
                some(null)

            else -> some(UpdateConversationRequest.Properties(
                ttl = ttl,
                custom_sort_key = customSortKey,
                custom_data = customData.mapNotNull { Json.parseToJsonElement(it).jsonObject }
            ))
        }
}
