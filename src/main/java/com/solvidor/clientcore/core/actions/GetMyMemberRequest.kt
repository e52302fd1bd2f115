/*
 * Describes a GET request to the ConversationMemberMe endpoint for conversation cid, and parses
 * the response body into a GetMember with the Json decoder it is given.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

data class GetMyMemberRequest(
    val cid: String,
): ApiRequest {
    override val path: CSEndPoints = CSEndPoints.ConversationMemberMe(cid)
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.GET

    override fun decode(data: String, decoder: Json): ApiResponse {
        // Throws a serialization exception if the body is not valid JSON or has no id or state.
        return decoder.decodeFromString<GetMember>(data)
    }
}
