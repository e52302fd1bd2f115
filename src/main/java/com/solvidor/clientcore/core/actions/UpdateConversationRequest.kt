/*
 * Builds a PATCH request that updates one conversation, chosen by cid, and sends only the fields
 * the caller set. The request keeps each field wrapped in Option. encode copies these fields into
 * Body, which leaves any unset field out of the JSON. decode reads the reply as GetConversation,
 * and isSanitized checks the text fields against patterns from ApiRequest.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import com.solvidor.clientcore.utils.Option
import com.solvidor.clientcore.utils.none
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.EncodeDefault.Mode
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Each field left as none() is left out of the update body. The String? fields allow a null value
 * inside the Option.
 */
data class UpdateConversationRequest(
    val cid: String,
    val name: Option<String>,
    val displayName: Option<String?>,
    val imageUrl: Option<String?>,
    val properties: Option<Properties?>
): ApiRequest {
    /**
     * @property custom_sort_key Custom string for sorting conversations.
     * @property custom_data Custom JSON data attached to the conversation.
     * @property ttl Time-to-live of the conversation.
     */
    @Serializable
    data class Properties(
        @EncodeDefault(Mode.NEVER) val custom_sort_key: Option<String?> = none(),
        @EncodeDefault(Mode.NEVER) val custom_data: Option<JsonObject?> = none(),
        @EncodeDefault(Mode.NEVER) val ttl: Option<Int> = none()
    )

    /**
     * Each default is none(), and EncodeDefault NEVER skips any property equal to its default. For
     * example, if only displayName is set, the JSON has only a display_name key.
     */
    @Serializable
    internal data class Body(
        @EncodeDefault(Mode.NEVER) val name: Option<String> = none(),
        @EncodeDefault(Mode.NEVER) val display_name: Option<String?> = none(),
        @EncodeDefault(Mode.NEVER) val image_url: Option<String?> = none(),
        @EncodeDefault(Mode.NEVER) val properties: Option<Properties?> = none()
    )

    /**
     * The path is computed once, from cid, when the request is built.
     */
    override val path: CSEndPoints = CSEndPoints.Conversation(cid)
    override val verb = HTTPClient.HTTPMethod.PATCH

    /**
     * The nested Properties value is encoded with the same rule, so its unset keys are left out
     * too.
     */
    override fun encode(encoder: Json, originatingSessionId: String): String =
        encoder.encodeToString(Body(name, displayName, imageUrl, properties))

    override fun decode(data: String, decoder: Json): ApiResponse =
        decoder.decodeFromString<GetConversation>(data)

    override fun isSanitized(): Boolean {
        // true when the text contains none of the characters rejected in names
        fun String.isFreeOfScriptlet() = !Regex(ApiRequest.SANITIZE_STRING_REGEX).containsMatchIn(this)
        // A field that is unset or holds null passes because of ?: true. For example, name none
        // and displayName "Team" give true when "Team" matches nothing.
        return (name.orNull()?.isFreeOfScriptlet() ?: true)
            && (displayName.orNull()?.isFreeOfScriptlet() ?: true)
            && (imageUrl.orNull()?.let {
                // imageUrl is tested against the URL pattern, not the pattern used for names.
                !Regex(ApiRequest.SANITIZE_URL_REGEX).containsMatchIn(it)
            } ?: true)
    }
}
