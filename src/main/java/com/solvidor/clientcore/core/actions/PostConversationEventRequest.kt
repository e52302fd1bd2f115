/*
 * Builds an ApiRequest that posts one event to a conversation's events endpoint. cid selects the
 * path and the verb is POST. encode wraps the constructor fields in PostedEvent for JSON, and
 * decode reads the reply as PostConversationEvent. The sanitization check is delegated to the
 * body.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal data class PostConversationEventRequest(
    val cid: String,
    val from: String,
    val type: String,
    val body: PostConversationEventRequestBody
) : ApiRequest {

    /**
     * This is computed when the instance is built, so copy with a new cid also gets a matching
     * path.
     */
    override val path: CSEndPoints = CSEndPoints.ConversationEvents(cid)
    override val verb = HTTPClient.HTTPMethod.POST

    /**
     * The type string is sent as given, such as a CSConversationEventType's jsonType;
     * originatingSessionId is not sent.
     */
    override fun encode(encoder: Json, originatingSessionId: String) = encoder.encodeToString(
        PostedEvent(cid, from, type, body)
    )

    override fun decode(data: String, decoder: Json): ApiResponse = decoder.decodeFromString<PostConversationEvent>(data)

    override fun isSanitized() = body.isSanitized()

    /**
     * This mirrors the four constructor fields so that only they go into the JSON, and path and
     * verb are left out.
     */
    @Serializable
    data class PostedEvent(
        val cid: String,
        val from: String,
        val type: String,
        val body: PostConversationEventRequestBody
    )
}
