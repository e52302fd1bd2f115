package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 *  Retrieve information for a single member, if that member is a part of the requested conversation
 * or, if that member’s invitation is pending, has been invited to the requested conversation.
 *
 * @property cid The associated conversation id
 */
public data class GetMemberRequest internal constructor(
    val cid: String
) : ApiRequest {
    /**
     * The path always targets the caller's own member in this conversation, so no member id is
     * needed.
     */
    override val path: CSEndPoints = CSEndPoints.ConversationMemberMe(cid)

    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.GET
    override fun decode(data: String, decoder: Json): ApiResponse {
        // The body is always decoded as GetMember, whatever member state it reports.
        return decoder.decodeFromString<GetMember>(data)
    }
}
