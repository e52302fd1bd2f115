/*
 * Sends an "audio:earmuff:off" event as a POST to the conversation's events endpoint, naming the
 * member as both sender and recipient and carrying the leg id as rtc_id, then parses the reply as
 * LegEarmuffDisable.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal data class LegEarmuffDisableRequest (
    val conversationId: String,
    val legId: String,
    val memberId: String
): ApiRequest {
    @Serializable
    data class LegEarmuffDisableBody(
        val rtc_id: String
    )

    /**
     * Property names become the JSON keys unchanged, so the snake_case fields must stay as written
     * to match the wire format.
     */
    @Serializable
    class Body(
        val type: String,
        val from: String,
        val to: String,
        val originating_session: String,
        val body: LegEarmuffDisableBody
    )

    override val path: CSEndPoints = CSEndPoints.ConversationEvents(conversationId)
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.POST

    /**
     * The session id comes from the caller at encode time and is placed in originating_session as
     * given.
     */
    override fun encode(encoder: Json, originatingSessionId: String): String {
        return encoder.encodeToString(
            Body(
                type = "audio:earmuff:off",
                from = memberId,
                to = memberId,
                originating_session = originatingSessionId,
                body = LegEarmuffDisableBody(legId)
            )
        )
    }

    override fun decode(data: String, decoder: Json): ApiResponse {
        // A reply that does not fit LegEarmuffDisable makes decodeFromString throw instead of
        // returning a partial response.
        return decoder.decodeFromString<LegEarmuffDisable>(data)
    }
}
