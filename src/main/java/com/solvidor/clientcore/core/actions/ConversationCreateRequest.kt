/*
 * Builds the POST request that creates a conversation: encode turns the optional name and display
 * name into the JSON body, and decode parses the reply text as a ConversationCreate.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

internal data class ConversationCreateRequest(
    val name: String?,
    val displayName: String?
) : ApiRequest {
    override val path: CSEndPoints = CSEndPoints.Conversations()
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.POST

    override fun encode(encoder: Json, originatingSessionId: String): String =
        encoder.encodeToString(Body(name, displayName))

    override fun decode(data: String, decoder: Json): ApiResponse =
        decoder.decodeFromString<ConversationCreate>(data)

    /**
     * The property names here become the JSON keys, so displayName is sent under the key
     * display_name.
     */
    @Serializable
    class Body(val name: String?, val display_name: String?)
}
