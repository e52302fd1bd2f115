/*
 * Builds the HTTP request that turns audio mute off for one conversation leg: encode serializes a
 * Body event for a POST to the conversation's events endpoint, and decode parses the reply as
 * LegUnmute.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

data class LegUnmuteRequest(
    val conversationId: String,
    val legId: String,
    val memberId: String
) : ApiRequest {

    @Serializable
    class Body (
        val type: String,
        val from: String,
        val to: String,
        val originating_session: String,
        val body: LegUnmuteBody
    )

    @Serializable
    data class LegUnmuteBody(
        val rtc_id: String
    )

    override val path: CSEndPoints = CSEndPoints.ConversationEvents(conversationId)
    override val verb = HTTPClient.HTTPMethod.POST

    /**
     * The member is both sender and recipient of the event, and the leg id travels as rtc_id
     * inside the nested body.
     */
    override fun encode(encoder: Json, originatingSessionId: String): String =
        "audio:mute:off".let { type ->
            encoder.encodeToString(
                Body(
                    type = type,
                    from = memberId,
                    to = memberId,
                    originating_session = originatingSessionId,
                    body = LegUnmuteBody(rtc_id = legId)
                )
            )
        }

    /**
     * decodeFromString throws if the reply does not match LegUnmute.
     */
    override fun decode(data: String, decoder: Json): ApiResponse =
        decoder.decodeFromString<LegUnmute>(data)
}
