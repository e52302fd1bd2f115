/*
 * Builds the POST that turns earmuff on for one call leg: encode wraps the leg id in an
 * "audio:earmuff:on" event sent from and to the same member, and decode reads the reply as
 * LegEarmuffEnable.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal data class LegEarmuffEnableRequest(
    val conversationId: String,
    val legId: String,
    val memberId: String
) : ApiRequest{

    /**
     * The event goes to the events endpoint of the conversation given at construction.
     */
    override val path: CSEndPoints = CSEndPoints.ConversationEvents(conversationId)
    override val verb = HTTPClient.HTTPMethod.POST

    /**
     * The caller supplies originatingSessionId, which is written as originating_session.
     */
    override fun encode(encoder: Json, originatingSessionId: String) = Body(
        type = "audio:earmuff:on",
        from = memberId,
        to = memberId,
        originating_session = originatingSessionId,
        body = LegEarmuffEnableBody(legId)
    ).let(encoder::encodeToString)

    override fun decode(data: String, decoder: Json): ApiResponse =
        decoder.decodeFromString<LegEarmuffEnable>(data)

    @Serializable
    data class LegEarmuffEnableBody(
        val rtc_id: String
    )

    @Serializable
    class Body(
        val type: String,
        val from: String,
        val to: String,
        val originating_session: String,
        val body: LegEarmuffEnableBody
    )
}
