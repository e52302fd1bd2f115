/*
 * Builds a DELETE request to the conversation endpoint for cid; the response is rebuilt from the
 * request's own cid, so the returned data is ignored.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.json.Json

data class ConversationDeleteRequest(val cid: String): ApiRequest {
    /**
     * The path is built once, when the object is constructed from cid.
     */
    override val path: CSEndPoints = CSEndPoints.Conversation(cid)
    override val verb = HTTPClient.HTTPMethod.DELETE
    // A delete request carries no body
    override fun encode(encoder: Json, originatingSessionId: String) = ""
    override fun decode(data: String, decoder: Json): ApiResponse = ConversationDelete(cid)
}
