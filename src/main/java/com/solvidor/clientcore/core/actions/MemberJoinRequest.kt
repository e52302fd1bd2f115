/*
 * Builds a PUT request that joins member mid to conversation cid, sending the originating session
 * id with an "app" channel and "joined" state, and parses the reply as MemberJoin.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal data class MemberJoinRequest(val cid: String, val mid: String) : ApiRequest {

    override val path: CSEndPoints = CSEndPoints.ConversationMember(cid, mid)
    override val verb = HTTPClient.HTTPMethod.PUT

    override fun encode(encoder: Json, originatingSessionId: String): String {
        return encoder.encodeToString(
            Body(originating_session = originatingSessionId, channel = MemberJoinChannel())
        )
    }

    override fun decode(data: String, decoder: Json): ApiResponse {
        // The reply must match MemberJoin; otherwise decodeFromString throws instead of returning
        // a response.
        return decoder.decodeFromString<MemberJoin>(data)
    }

    @Serializable
    data class MemberJoinChannel(val type: String = "app")

    /**
     * The defaulted state and channel type are written to the JSON only if the given encoder has
     * encodeDefaults enabled, because kotlinx.serialization otherwise leaves out properties that
     * hold their default values.
     */
    @Serializable
    class Body(
        val originating_session: String,
        val channel: MemberJoinChannel,
        val state: String = "joined"
    )
}
