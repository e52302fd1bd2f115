/*
 * Builds a POST to a conversation's events endpoint that turns audio mute on for one leg; encode
 * nests the leg id inside a typed event body, and decode parses the reply as LegMute.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

data class LegMuteRequest(
    val conversationId: String,
    val legId: String,
    val memberId: String
) : ApiRequest {

    override val path: CSEndPoints = CSEndPoints.ConversationEvents(conversationId)

    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.POST

    override fun encode(encoder: Json, originatingSessionId: String): String {
        val body = LegMuteBody(legId)
        // The member is both sender and target, and originatingSessionId fills originating_session
        // by position.
        val data = Body(type = "audio:mute:on", from = memberId, to = memberId, originatingSessionId, body)
        return encoder.encodeToString(data)
    }

    override fun decode(data: String, decoder: Json): ApiResponse = decoder.decodeFromString<LegMute>(data)

    /**
     * Property names serialize unchanged as JSON keys, such as originating_session and rtc_id.
     */
    @Serializable
    class Body(
        val type: String,
        val from: String,
        val to: String,
        val originating_session: String,
        val body: LegMuteBody
    )

    @Serializable
    data class LegMuteBody(
        val rtc_id: String
    )
}
