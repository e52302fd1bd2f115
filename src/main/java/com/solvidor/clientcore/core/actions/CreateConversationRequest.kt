/*
 * Describes a POST to the conversations endpoint that creates a conversation. Its optional fields
 * go into a snake_case Body, the reply is decoded as ConversationCreate, and isSanitized checks
 * the text fields against regexes from ApiRequest.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

data class CreateConversationRequest(
    val name: String? = null,
    val displayName: String? = null,
    val imageUrl: String? = null,
    val properties: Properties? = null
) : ApiRequest {

    /**
     * Wire shape with snake_case field names; its constructor order differs from the outer class,
     * so encode must pass arguments in exactly this order.
     */
    @Serializable
    class Body(
        val name: String?,
        val display_name: String?,
        val properties: Properties?,
        val image_url: String?
    )

    override val path: CSEndPoints = CSEndPoints.Conversations()

    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.POST

    /**
     * originatingSessionId is ignored; the body depends only on the four fields.
     */
    override fun encode(encoder: Json,originatingSessionId: String): String {
        return encoder.encodeToString(Body(name, displayName, properties, imageUrl))
    }

    override fun decode(data: String, decoder: Json): ApiResponse {
        return decoder.decodeFromString<ConversationCreate>(data)
    }

    // Rejects quotes, angle brackets and similar markup characters; the image URL also rejects "javascript:".
    override fun isSanitized(): Boolean {
        // A null field passes; a field fails if the regex matches anywhere within it, not only
        // across the whole string.
        val nameSanitized = name == null || !Regex(ApiRequest.SANITIZE_STRING_REGEX).containsMatchIn(name)
        val displayNameSanitized = displayName == null || !Regex(ApiRequest.SANITIZE_STRING_REGEX).containsMatchIn(displayName)
        val imageUrlSanitized = imageUrl == null || !Regex(ApiRequest.SANITIZE_URL_REGEX).containsMatchIn(imageUrl)
        return nameSanitized && displayNameSanitized && imageUrlSanitized

    }
}
