/*
 * Describes an ApiRequest that the HTTP layer sends with POST to the ConversationMembers endpoint
 * for cid.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient

import kotlinx.serialization.json.Json

data class MemberInviteRequest(
    val cid: String,
    val mid: String
) : ApiRequest {
    override fun encode(encoder: Json, originatingSessionId: String): String {
        TODO("Not yet implemented")
    }

    override fun decode(data: String, decoder: Json): ApiResponse {
        TODO("Not yet implemented")
    }

    /**
     * The path is built from cid in the constructor, so copy() with a different cid yields an
     * instance whose path matches it.
     */
    override val path: CSEndPoints  = CSEndPoints.ConversationMembers(cid)
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.POST
}
