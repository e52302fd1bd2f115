/*
 * Builds the POST request that invites a user, by name, into the conversation `cid`, aimed at that
 * conversation's members endpoint. `encode` nests the username in a JSON body marked with the
 * calling session and the state "invited". `decode` reads the reply as a `ConversationInvite`. The
 * nested serializable classes only give the body its shape.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal data class ConversationInviteRequest(val cid: String, val username: String): ApiRequest {
    override val path: CSEndPoints = CSEndPoints.ConversationMembers(cid)
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.POST

    /**
     * The `type` fields left at their "app" defaults are written only if the given `Json` is set
     * to encode defaults.
     */
    override fun encode(encoder: Json, originatingSessionId: String): String = encoder.encodeToString(
        Body(
            originating_session = originatingSessionId,
            state = "invited",
            user = ConversationInviteUser(name = username),
            channel = ConversationInviteChannel(
                from = ConversationInviteFrom(),
                to = ConversationInviteTo()
            )
        )
    )

    /**
     * If `data` doesn't match `ConversationInvite`, `decodeFromString` throws instead of returning
     * a response.
     */
    override fun decode(data: String, decoder: Json): ApiResponse =
        decoder.decodeFromString<ConversationInvite>(data)

    /**
     * Property names are in snake case because they are written out as the JSON keys.
     */
    @Serializable
    class Body(
        val originating_session: String,
        val state: String,
        val user: ConversationInviteUser,
        val channel: ConversationInviteChannel,
    )

    @Serializable
    data class ConversationInviteUser(val name: String)

    @Serializable
    data class ConversationInviteChannel(
        val type: String = "app",
        val from: ConversationInviteFrom,
        val to: ConversationInviteTo
    )

    @Serializable
    data class ConversationInviteFrom(val type: String = "app")

    @Serializable
    data class ConversationInviteTo(val type: String = "app")

}
