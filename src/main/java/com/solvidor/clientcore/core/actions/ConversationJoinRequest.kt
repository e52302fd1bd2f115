/*
 * Builds the POST request that joins a user to a conversation: the path targets that
 * conversation's members endpoint, encode serializes a Body carrying the originating session, an
 * app channel and the user with state joined, and decode parses the reply as ConversationJoin.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

data class ConversationJoinRequest (
    val cid: String,
    val userId: String,
    val username: String)
    : ApiRequest {
    /**
     * Evaluated once at construction from cid, so a copy with another cid gets its own path.
     */
    override val path: CSEndPoints = CSEndPoints.ConversationMembers(cid)

    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.POST

    @Serializable
    class Body (
        val originating_session: String,
        val channel: MemberJoinChannel,
        val user: JoinUser,
        val state: String="joined"
    )
    @Serializable
    data class JoinUser (
        val id: String,
        val name: String
    )
    @Serializable
    data class MemberJoinChannel (
        val type: String = "app"
    )

    override fun encode(encoder: Json, originatingSessionId: String): String {
        return encoder.encodeToString(Body.serializer(), Body(originatingSessionId,
            MemberJoinChannel(),
            JoinUser(userId, username)
        ))
    }

    override fun decode(data: String, decoder: Json): ApiResponse {
        // Throws a serialization exception when data doesn't match ConversationJoin.
        return decoder.decodeFromString(ConversationJoin.serializer(),data)
    }
}
