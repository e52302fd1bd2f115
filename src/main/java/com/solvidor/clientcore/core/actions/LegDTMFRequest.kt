/*
 * Sends DTMF digits for one conversation leg as a JSON event POSTed to that conversation's events
 * endpoint. encode wraps the digits, sending member and session ID in a typed envelope; decode
 * parses the reply as LegDTMF.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.conversation.DTMFChannel
import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal data class LegDTMFRequest(
    val conversationId: String,
    val legId: String,
    val memberId: String,
    val digits: String,
) : ApiRequest {

    /**
     * Property names are serialized as written, so originating_session keeps its snake_case to
     * match the JSON key.
     */
    @Serializable
    class Body(
        val type: String,
        val from: String,
        val originating_session: String,
        val body: LegDTMFBody,
    )

    @Serializable
    data class LegDTMFBody(
        val digit: String,
        val channel: DTMFChannel,
    )

    override val path: CSEndPoints = CSEndPoints.ConversationEvents(conversationId)
    override val verb = HTTPClient.HTTPMethod.POST

    override fun encode(encoder: Json, originatingSessionId: String): String {
        // The whole digits string goes into a single digit field, and the channel pairs the leg ID
        // with the fixed value "app".
        val body = Body(
            type = "audio:dtmf",
            from = this.memberId,
            originating_session = originatingSessionId,
            body = LegDTMFBody(
                digit = this.digits,
                channel = DTMFChannel(
                    this.legId,
                    "app"
                )
            )
        )
        return encoder.encodeToString(body)
    }

    override fun decode(data: String, decoder: Json): ApiResponse {
        // Malformed data makes decodeFromString throw rather than return a partial response.
        return decoder.decodeFromString<LegDTMF>(data)
    }
}
